// Replaces KJFrame's API for this app: short toasts from anywhere.
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.kymjs.kjframe.utils.KJLoger;

public class ViewInject {

    public static void toast(final String msg) {
        final Context context = appContext();
        if (context == null) {
            KJLoger.debug("toast without context: " + msg);
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } catch (RuntimeException e) {
                    KJLoger.debug("toast failed: " + e);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** The top KJActivity's application, else the process's application. */
    private static Context appContext() {
        Activity top = KJActivityStack.create().topActivity();
        if (top != null) {
            return top.getApplicationContext();
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
