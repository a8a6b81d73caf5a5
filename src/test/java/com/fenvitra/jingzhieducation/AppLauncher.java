/*
 * Boots the manifest's application under Robolectric and starts ApiServer. It publishes the
 * server's base URL and upload host as the api.base and qiniu.up system properties before any
 * activity exists. It then builds the package's launcher activity, lets the main looper settle,
 * and prints the visible text and clickable views of the first screen as an indented tree.
 */
package com.fenvitra.jingzhieducation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.fenvitra.jingzhieducation.InitApp.APP;

import apiserver.ApiServer;

/**
 * Starts the app the way Android does, under Robolectric as its host: the manifest's Application,
 * then its MAIN/LAUNCHER activity; prints what the first screen shows. Run with
 * mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = APP.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The port comes from the api.port system property, or 0 when it is unset.
        ApiServer server = ApiServer.start(Integer.getInteger("api.port", 0));
        System.setProperty("api.base", server.getBaseUrl());
        System.setProperty("qiniu.up", server.getUploadHost());
        System.out.println("API server replacement at " + server.getBaseUrl());
        // Resolves the start activity from the package's MAIN/LAUNCHER entry, as the home screen
        // does; getLaunchIntentForPackage gives null if the manifest declares none.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs the queued main-looper tasks so work posted during setup finishes before the screen
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + cls.getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Depth-first dump: an invisible view is skipped along with its whole subtree. Children of a
     * clickable group are indented one more level, so they show as that button's contents.
     */
    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text prints that text, prefixed with [button] when clickable; a view
        // with a click listener but no text prints just [button].
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + (v.isClickable() ? "[button] " : "") + ((TextView) v).getText());
        } else if (v.hasOnClickListeners()) {
            System.out.println(indent + "[button]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), v.hasOnClickListeners() ? indent + "  " : indent);
            }
        }
    }
}
