/*
 * Tests HttpTools against a local HttpServer bound to a free loopback port. Its one handler
 * records the method, raw query, sign, timestamp and ticket headers and the body into seen, then
 * answers 500 for paths ending in /Broken and a fixed JSON success otherwise. Each test sends one
 * request, waitFor runs the Robolectric main looper until the Result callback reports onFinish,
 * and the test then checks what the server saw and what the callback got. seen is volatile because
 * the server's thread writes it and the test thread reads it.
 */
package com.fenvitra.jingzhieducation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.robolectric.RobolectricTestRunner;

/** HttpTools signs each request and hands the answer or the failure to the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {

    private HttpServer server;
    private String base;
    private volatile Map<String, String> seen;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Services/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> m = new HashMap<String, String>();
                m.put("method", ex.getRequestMethod());
                m.put("query", ex.getRequestURI().getRawQuery());
                m.put("sign", ex.getRequestHeaders().getFirst("sign"));
                m.put("timestamp", ex.getRequestHeaders().getFirst("timestamp"));
                m.put("ticket", ex.getRequestHeaders().getFirst("ticket"));
                m.put("body", read(ex.getRequestBody()));
                // The map is filled first and only then published, so a reader sees all six
                // entries at once.
                seen = m;
                if (ex.getRequestURI().getPath().endsWith("/Broken")) {
                    reply(ex, 500, "server error");
                } else {
                    // Any path other than /Broken gets the same success body, which the first test
                    // expects back word for word.
                    reply(ex, 200, "{\"BOOL\":true,\"Info\":\"成功\",\"Result\":\"\"}");
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/Services/";
    }

    @After
    public void stopServer() {
        // Stopping with delay 0 closes the server at once; stopping it a second time follows the
        // unreachable test's own stop.
        server.stop(0);
    }

    @Test
    public void postSendsJsonAndHeadersAndAnswerReachesOnSuccess() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("na", "张三");
        map.put("pageindex", 2);
        Result result = new Result();
        // The map values are a String and an int; the body assertions below check both types
        // survive as JSON.
        HttpTools.jsonRequestPost(base + "YonghuService.svc/XiugaiXinxi/Nicheng", map, "T-1", false, result);
        // onPreStart has already run on the calling thread, before any answer arrives.
        assertTrue("onPreStart runs before the request method returns", result.started);
        waitFor(result);

        assertEquals("POST", seen.get("method"));
        JSONObject body = new JSONObject(seen.get("body"));
        assertEquals("张三", body.getString("na"));
        assertEquals(2, body.getInt("pageindex"));
        assertSigned("T-1");
        // The body passes to onSuccess unchanged, and onFailure is never called, so errorNo stays
        // 0.
        assertEquals("{\"BOOL\":true,\"Info\":\"成功\",\"Result\":\"\"}", result.success);
        assertEquals(0, result.errorNo);
    }

    @Test
    public void getSendsParamsAndTicketAndServerErrorReachesOnFailure() throws Exception {
        HttpParams params = new HttpParams();
        params.put("pagesize", 10);
        params.put("pageindex", 1);
        Result result = new Result();
        HttpTools.jsonRequestGet(base + "WendaService.svc/Broken", params, "T-2", result);
        waitFor(result);

        assertEquals("GET", seen.get("method"));
        // The assertion expects the parameters in the order they were put, joined with &.
        assertEquals("pagesize=10&pageindex=1", seen.get("query"));
        assertSigned("T-2");
        assertNull(result.success);
        // The HTTP status reaches onFailure as errorNo, and onSuccess is never called.
        assertEquals(500, result.errorNo);
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        // The server is stopped before the request, so the connection itself fails; errorNo -1 is
        // expected.
        server.stop(0);
        Result result = new Result();
        HttpTools.jsonRequestPost(base + "YonghuService.svc/XiugaiMima", new HashMap<String, Object>(), "T-3", result);
        waitFor(result);

        assertNull(result.success);
        assertEquals(-1, result.errorNo);
    }

    /** sign = MD5_32Big("access_id=…timestamp=<seconds>") of the second sent in the timestamp header (or the one before). */
    private void assertSigned(String ticket) {
        assertEquals(ticket, seen.get("ticket"));
        // The timestamp header holds whole seconds and must lie within 60 s of the test's clock.
        long ts = Long.parseLong(seen.get("timestamp"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000L - ts) < 60);
        String sign = seen.get("sign");
        // Two seconds are accepted: with a header of 1000, the sign may be built from
        // timestamp=1000 or timestamp=999.
        assertTrue("sign " + sign, sign.equals(expectedSign(ts)) || sign.equals(expectedSign(ts - 1)));
    }

    private static String expectedSign(long ts) {
        // The xUtils MD5 result is uppercased before comparing with the sign header.
        return org.xutils.common.util.MD5.md5("access_id=YOUR_ACCESS_ID" + "timestamp=" + ts).toUpperCase();
    }

    private static void waitFor(Result result) throws InterruptedException {
        // Gives the request up to 20 seconds; each pass runs the main looper, where the callbacks
        // are delivered, then sleeps 10 ms.
        long deadline = System.currentTimeMillis() + 20000;
        while (!result.finished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with a message instead of letting null fields fail later.
        assertTrue("no answer before the deadline", result.finished);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        // Reads until end of stream and decodes as UTF-8, so the Chinese name in the body
        // survives.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The exact byte length is sent with the headers before the body; closing the stream ends
        // the exchange.
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Records each callback; success stays null and errorNo 0 when the matching callback never
     * runs, which the failure and success tests use.
     */
    private static class Result extends HttpCallBack {
        boolean started;
        String success;
        int errorNo;
        boolean finished;

        @Override
        public void onPreStart() {
            started = true;
        }

        @Override
        public void onSuccess(String t) {
            success = t;
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            this.errorNo = errorNo;
        }

        @Override
        public void onFinish() {
            // Set last, so waitFor stops only after the other callbacks have had their turn.
            finished = true;
        }
    }
}
