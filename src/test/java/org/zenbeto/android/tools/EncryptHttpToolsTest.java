/*
 * Tests EncryptHttpTools.jsonRequest against a local JDK HttpServer that is started before each
 * test and stopped after it. The /echo handler records the sign header and body and answers 200;
 * /missing answers 404. Each test passes a Result callback and then calls waitFor, which runs the
 * main looper until onFinish sets finished, so callbacks posted to the main thread get delivered.
 * Result records what arrived and whether every callback ran on the main looper.
 */
package org.zenbeto.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.http.HttpCallBack;
import org.robolectric.RobolectricTestRunner;

/** EncryptHttpTools posts JSON with a sign header through KJHttp and gets answers on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class EncryptHttpToolsTest {

    private HttpServer server;
    private String base;
    /**
     * volatile, because the server's handler thread writes these fields and the test thread reads
     * them.
     */
    private volatile String seenSign;
    private volatile String seenBody;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                seenSign = ex.getRequestHeaders().getFirst("sign");
                seenBody = read(ex.getRequestBody());
                reply(ex, 200, "{\"BOOL\":true}");
            }
        });
        server.createContext("/missing", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                reply(ex, 404, "not here");
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void answerArrivesInOnSuccessOnMainThread() throws Exception {
        Result result = new Result();
        // The body holds non-ASCII text, so the equality check on seenBody also checks that the
        // UTF-8 decoding in read gets the text back unchanged.
        EncryptHttpTools.jsonRequest(base + "/echo", "{\"name\":\"张三\"}", "abc123", result);
        waitFor(result);

        assertEquals("abc123", seenSign);
        assertEquals("{\"name\":\"张三\"}", seenBody);
        assertEquals("{\"BOOL\":true}", result.success);
        assertTrue(result.onMainThread);
        assertTrue(result.finished);
    }

    @Test
    public void httpErrorArrivesInOnFailureWithStatus() throws Exception {
        Result result = new Result();
        EncryptHttpTools.jsonRequest(base + "/missing", "{}", "abc123", result);
        waitFor(result);

        assertEquals(404, result.errorNo);
        // success stays null, so the 404 never reached onSuccess.
        assertEquals(null, result.success);
        assertTrue(result.onMainThread);
    }

    private static void waitFor(Result result) throws InterruptedException {
        // Each pass of the loop, for up to ten seconds, runs the tasks pending on the main looper,
        // where the callbacks are delivered. It then sleeps so the request thread can make
        // progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (!result.finished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer before the deadline", result.finished);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length given must be the byte count, not the character count, since the Chinese text
        // takes more bytes than characters.
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static class Result extends HttpCallBack {
        String success;
        int errorNo;
        /**
         * Starts true and is ANDed in each callback, so a single callback off the main thread
         * leaves it false. If no callback runs, it stays true.
         */
        boolean onMainThread = true;
        boolean finished;

        @Override
        public void onSuccess(String t) {
            success = t;
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            this.errorNo = errorNo;
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFinish() {
            // This is the only flag waitFor polls, so a test waits until onFinish has run.
            finished = true;
        }
    }
}
