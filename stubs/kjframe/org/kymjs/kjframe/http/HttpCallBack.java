// Replaces KJFrame's API for this app: request callbacks, all delivered on the main thread.
package org.kymjs.kjframe.http;

import java.nio.charset.Charset;

public abstract class HttpCallBack {

    /** Called on the calling thread before the request starts. */
    public void onPreStart() {
    }

    public void onLoading(long count, long current) {
    }

    /** The raw answer; passes it on as UTF-8 text. */
    public void onSuccess(byte[] t) {
        if (t != null) {
            onSuccess(new String(t, Charset.forName("UTF-8")));
        }
    }

    public void onSuccess(String t) {
    }

    /** errorNo is the HTTP status, or -1 when no answer came. */
    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
