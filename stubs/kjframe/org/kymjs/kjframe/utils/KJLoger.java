// Replaces KJFrame's API for this app: debug logging through android.util.Log.
package org.kymjs.kjframe.utils;

import android.util.Log;

import java.util.IllegalFormatException;

public class KJLoger {

    private static final String TAG = "debug";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg, Object... args) {
        if (args == null || args.length == 0) {
            debug(msg);
            return;
        }
        String text;
        try {
            text = String.format(msg, args);
        } catch (IllegalFormatException e) {
            text = msg;
        }
        if (text != null && text.equals(msg)) {
            StringBuilder sb = new StringBuilder(String.valueOf(msg));
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            text = sb.toString();
        }
        debug(text);
    }
}
