package com.fenvitra.jingzhieducation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.InitApp.TestAPP;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

/** Test helper: starts screens the way Android does, follows the ones they start, waits for answers. */
public class Screens {

    public interface Condition {
        boolean met() throws Exception;
    }

    /** The manifest's MAIN/LAUNCHER activity, started with the launcher's intent (plus extras). */
    public static Activity launch(Intent extras) throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (extras != null) {
            launch.putExtras(extras);
        }
        return start(launch);
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity that {@code from} started last, now started. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return start(intent);
    }

    /** Waits (running the main looper) until {@code from} starts an activity, then starts it. */
    public static Activity awaitNext(final Activity from) throws Exception {
        final Intent[] seen = new Intent[1];
        waitFor(new Condition() {
            public boolean met() {
                return (seen[0] = shadowOf(from).getNextStartedActivity()) != null;
            }
        });
        return start(seen[0]);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    public static void waitFor(Condition condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.met()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /** Waits until a toast with this text has been shown. */
    public static void awaitToast(final String text) throws Exception {
        waitFor(new Condition() {
            public boolean met() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    public static Store store() {
        return TestAPP.server.store;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A registered user of this role logs in the way a user does: the role picker, then (student and
     * parent through the My tab) the login screen. Returns the role's main screen.
     */
    public static Activity login(int role, String phone, String password) throws Exception {
        if (store().user(role, phone) == null) {
            store().addUser(role, phone, Store.md5(password));
        }
        // Started activities are queued app-wide: drop what earlier steps of the test left there.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Activity start = launch(null);
        Activity login;
        if (role == Store.TEACHER) {
            start.findViewById(R.id.StartAppActivity_LinearLayout_teacher).performClick();
            login = next(start);
        } else {
            start.findViewById(role == Store.STUDENT ? R.id.StartAppActivity_LinearLayout_student
                    : R.id.StartAppActivity_LinearLayout_parents).performClick();
            Activity main = next(start);
            main.findViewById(role == Store.STUDENT ? R.id.StudentMainActivity_RadioButton_My
                    : R.id.PatriarchMainActivity_RadioButton_My).performClick();
            login = next(main);
        }
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.LoginActivity_edt_phoneNumber, phone);
        type(login, R.id.LoginActivity_edt_PassWord, password);
        login.findViewById(R.id.LoginActivity_btn_commit).performClick();
        Activity main = awaitNext(login);
        awaitUsable();
        return main;
    }

    /** Clicks a view the way a user does after a pause: xUtils' @Event drops clicks within 300 ms of the last one. */
    public static void tap(android.view.View view) throws Exception {
        java.lang.reflect.Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler")
                .getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        view.performClick();
        idle();
    }

    /**
     * {@code activity} shown again after a screen it started has closed, as Android does it: paused
     * and stopped meanwhile, then restarted and resumed (so its onResume runs again).
     */
    public static void backTo(Activity activity) {
        ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(activity), "controller");
        controller.pause().stop().restart().resume();
        idle();
    }

    /** {@code activity} destroyed and built anew from its saved state, as Android does on rotation; returns the new one. */
    public static Activity recreate(Activity activity) {
        ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(activity), "controller");
        controller.recreate();
        idle();
        return controller.get();
    }

    /** The first fragment of this class the activity holds, looking into child fragments too; null if none. */
    public static <T extends android.app.Fragment> T fragment(Activity activity, Class<T> cls) {
        return find(activity.getFragmentManager(), cls);
    }

    private static <T extends android.app.Fragment> T find(android.app.FragmentManager fm, Class<T> cls) {
        for (android.app.Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Asserts that url is the app's signed address of an H5 page (NetConfig.getH5URL) for this user
     * and role ("stu", "tea", "par"), with this keyid (none when null). Returns what the caller added.
     */
    public static String assertH5(String url, String path, String keyid, Store.User user, String role) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(
                "http://m.learnhub.example/" + path + "?" + (keyid == null ? "" : "keyid=" + keyid + "&"))
                + "customerkey=(\\w{32})/" + user.YonghuKey + "/" + role + "/(\\d+)(.*)").matcher(url);
        assertTrue(url, m.matches());
        org.junit.Assert.assertEquals(Store.md5(user.YonghuKey + "-" + role + "-123456-" + m.group(2)), m.group(1));
        return m.group(3);
    }

    /**
     * Waits until no wait dialog shows (the app's ProgressDialog is modal and not cancelable: under it
     * a user can touch nothing), e.g. a main screen's first data after login.
     */
    public static void awaitUsable() throws Exception {
        waitFor(new Condition() {
            public boolean met() {
                for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                    if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * The page's call window.JZSoft.Jzmobile(args...) on this WebView's JavaScript bridge, as the
     * page makes it (it knows only the name and the arguments).
     */
    public static void js(android.webkit.WebView webView, String... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("JZSoft");
        assertNotNull("no JZSoft bridge", bridge);
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals("Jzmobile") && m.getParameterTypes().length == args.length
                    && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                m.invoke(bridge, (Object[]) args);
                idle();
                return;
            }
        }
        throw new AssertionError("no Jzmobile bridge call with " + args.length + " arguments");
    }

    /**
     * Checks an address of the web site as NetConfig.getH5URL builds it for the logged-in user:
     * page?[keyid=K&]customerkey=MD5(key-role-123456-time)/key/role/time.
     */
    public static void assertH5Url(String page, String keyid, String role, String url) {
        String key = com.fenvitra.jingzhieducation.InitApp.APP.context.getUser_2().getYonghuKey();
        String prefix = "http://m.learnhub.example/" + page + "?" + (keyid == null ? "" : "keyid=" + keyid + "&") + "customerkey=";
        assertTrue(url, url.startsWith(prefix));
        String[] parts = url.substring(prefix.length()).split("/");
        assertTrue(url, parts.length == 4 && parts[1].equals(key) && parts[2].equals(role));
        assertTrue(url, parts[0].equals(Store.md5(key + "-" + role + "-123456-" + parts[3])));
        assertTrue(url, Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(parts[3])) < 60);
    }

    /**
     * Clicks a view the way a user does; xUtils' @Event drops a click (or item click) within 300 ms
     * of the previous one, so its guard is reset first.
     */
    public static void click(android.view.View view) throws Exception {
        resetClickGuard();
        view.performClick();
        idle();
    }

    /** Taps row {@code position} of a list or grid. */
    public static void clickItem(android.widget.AdapterView<?> list, int position) throws Exception {
        resetClickGuard();
        android.view.View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    private static void resetClickGuard() throws Exception {
        java.lang.reflect.Field f = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler")
                .getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.set(null, 0L);
    }
}
