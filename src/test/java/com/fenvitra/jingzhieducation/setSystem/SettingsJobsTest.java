/*
 * Robolectric tests that drive the settings screen for students, teachers and parents: they log in
 * through the Screens helpers, open the My tab and its settings item, then follow the static web
 * pages, clearing the cache and the version check. The settings and page helpers each assert where
 * they land, so a test can chain them and pass on the screen they return. The version tests
 * replace the server store's appVersion and reset VersionManager's per-process static fields, then
 * put both back in finally blocks so later tests in the same JVM start from the original state.
 * The update test then plays the finished download and checks the installer intent.
 */
package com.fenvitra.jingzhieducation.setSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.Login.JZServiceAgreementActivity;
import com.fenvitra.jingzhieducation.InitApp.Login.RegisterActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.zenbeto.edu.base.WebActivity;
import com.zenbeto.edu.me.settings.version.VersionInfoFragment;
import com.zenbeto.edu.me.settings.version.VersionManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import apiserver.Store;

import com.google.gson.JsonObject;

/** Settings, the static pages, clearing the cache, and checking for a new app version. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Clicks the My tab, runs the main looper so the tab's fragment is in place, then clicks the
     * settings item inside the fragment now in the given container. The next started screen must
     * host SetSystemFragment under fragment id 1 and show the settings title; that host screen is
     * returned for further clicks.
     */
    private static Activity settings(Activity main, int myTab, int container, int item) throws Exception {
        main.findViewById(myTab).performClick();
        // Lets the work queued by the tab click run before the fragment in the container is looked
        // up.
        Screens.idle();
        main.getFragmentManager().findFragmentById(container).getView().findViewById(item).performClick();
        Activity host = Screens.next(main);
        assertTrue(host.getFragmentManager().findFragmentById(1) instanceof SetSystemFragment);
        assertEquals("设置", ((TextView) host.findViewById(R.id.tvTitle)).getText().toString());
        return host;
    }

    /** Opens the page the settings item starts; returns the web screen, checked to load the URL it was given. */
    private static Activity page(Activity host, int item, String title) throws Exception {
        host.findViewById(item).performClick();
        // getNextStartedActivity takes the intent off the queue, so the intent is checked here and
        // then started explicitly with Screens.start.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SystemWebActivity.class.getName(), intent.getComponent().getClassName());
        Activity web = Screens.start(intent);
        assertEquals(title, ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        // The WebView must have loaded exactly the url extra the settings screen put in the
        // intent, with nothing added or rewritten.
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.web_webview)).getLastLoadedUrl());
        return web;
    }

    @Test
    public void studentOpensTheStaticPagesAndClearsTheCache() throws Exception {
        Activity main = Screens.login(Store.STUDENT, "13900000089", "set8989");
        Screens.awaitUsable();
        // The item sits in the student My fragment, which is placed in
        // StudentMainActivity_FrameLayout.
        Activity host = settings(main, R.id.StudentMainActivity_RadioButton_My, R.id.StudentMainActivity_FrameLayout,
                R.id.layout_student_StudentMyFragment_setSystem);
        // The version row shows the app's own version, 1.0, the value the version tests below
        // treat as the installed one.
        assertEquals("1.0", ((TextView) host.findViewById(R.id.setsystem_tv_version_code)).getText().toString());

        Activity about = page(host, R.id.setsystem_tv_about_zenbeto, "关于我们");
        // The about page URL is checked against its path and the student role tag stu.
        Screens.assertH5Url("SystemSet/About", null, "stu", about.getIntent().getStringExtra("url"));
        // The page's back link closes it.
        Screens.js((WebView) about.findViewById(R.id.web_webview), "pageback");
        // The JS back call must finish the web screen.
        assertTrue(about.isFinishing());

        Activity terms = page(host, R.id.setsystem_tv_terms_of_service, "服务条款");
        Screens.assertH5Url("/SystemSet/ServiceAgreement", null, "stu", terms.getIntent().getStringExtra("url"));
        Activity help = page(host, R.id.setsystem_tv_help_doc, "帮助文档");
        // Each static page opens its own SystemWebActivity, always from the same settings host.
        Screens.assertH5Url("SystemSet/HelpDocument", null, "stu", help.getIntent().getStringExtra("url"));

        // 3 KB in the app's cache directory.
        File cached = new File(host.getCacheDir(), "page.cache");
        // 3 * 1024 = 3072 bytes, which the expected toast reports as 3KB.
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[3 * 1024]);
        out.close();
        // The click both measures the cache and deletes it; the toast and the file check below
        // cover each half.
        host.findViewById(R.id.setsystem_tv_clear_cache).performClick();
        assertEquals("已清除缓存3KB", ShadowToast.getTextOfLatestToast());
        // The file itself must be gone, not just left out of the count.
        assertFalse(cached.exists());
    }

    @Test
    public void teacherMorePageAndTheUserAgreement() throws Exception {
        // A guest on the way to register reads the user agreement.
        Activity start = Screens.launch(null);
        start.findViewById(R.id.StartAppActivity_LinearLayout_teacher).performClick();
        Activity login = Screens.next(start);
        // The title's right text on the login screen leads to registration.
        login.findViewById(R.id.Title_right_tv).performClick();
        Activity register = Screens.next(login);
        assertTrue(register instanceof RegisterActivity);
        register.findViewById(R.id.RegisterActivity_tv_Agreement).performClick();
        Activity agreement = Screens.next(register);
        assertTrue(agreement instanceof JZServiceAgreementActivity);
        // The guest's agreement page gets a fixed address without the role tag the logged-in pages
        // carry.
        assertEquals("http://m.learnhub.example/SystemSet/ServiceAgreement",
                shadowOf((WebView) agreement.findViewById(R.id.jzservice_activity_wv)).getLastLoadedUrl());
        // The left title button closes the agreement screen.
        agreement.findViewById(R.id.titleLeft).performClick();
        assertTrue(agreement.isFinishing());

        Activity main = Screens.login(Store.TEACHER, "13900000189", "set18989");
        Screens.awaitUsable();
        main.findViewById(R.id.TeacherMainActivity_RadioButton_My).performClick();
        Screens.idle();
        // The teacher's Add item opens the More page in the generic WebActivity, not
        // SystemWebActivity.
        main.findViewById(R.id.TeacherMyFragment_linearlayout_Add).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The More page URL carries the teacher role tag tea.
        Screens.assertH5Url("Teacher/More", null, "tea", intent.getStringExtra("url"));
        Activity more = Screens.start(intent);
        // As for the static pages, the screen must load the very URL of its intent.
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) more.findViewById(R.id.web_webview)).getLastLoadedUrl());

        // The teacher reaches settings through the same helper; its own assertions are this test's
        // last checks.
        settings(main, R.id.TeacherMainActivity_RadioButton_My, R.id.TeacherMainActivity_FrameLayout,
                R.id.TeacherMyFragment_linearlayout_ic_setsystem);
    }

    /** As in a new process: no version fetched or shown yet (VersionManager keeps both for the process). */
    private static void newProcess() {
        // The fields are set by name through reflection, so renaming them in VersionManager breaks
        // this only when the test runs.
        ReflectionHelpers.setStaticField(VersionManager.class, "versionInfo", null);
        ReflectionHelpers.setStaticField(VersionManager.class, "isShowed", false);
    }

    /** The server offers version 1.1 (the app is 1.0). */
    private static JsonObject offerNewVersion() {
        // own is the object the store holds now; it is returned so the caller can put it back.
        JsonObject own = Screens.store().appVersion;
        // The deep copy keeps every other field of own and leaves own itself unchanged for the
        // restore.
        JsonObject v = own.deepCopy();
        v.addProperty("VersionName", "1.1");
        v.addProperty("VersionCode", 2);
        v.addProperty("Size", "12.5MB");
        v.addProperty("Remark", "修复已知问题");
        v.addProperty("DownloadPath", "http://127.0.0.1/files/app-1.1.apk");
        Screens.store().appVersion = v;
        return own;
    }

    /**
     * Polls until a VersionInfoFragment is attached to the screen and its dialog is showing, then
     * returns it. The one-element array lets the anonymous Condition hand the fragment back, since
     * it may only capture final locals; the loop keeps the last match.
     */
    private static VersionInfoFragment awaitUpdateDialog(final Activity activity) throws Exception {
        final VersionInfoFragment[] dialog = new VersionInfoFragment[1];
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                for (Fragment f : activity.getFragmentManager().getFragments())
                    if (f instanceof VersionInfoFragment) dialog[0] = (VersionInfoFragment) f;
                // Being attached is not enough: the dialog must exist and be on screen before its
                // views are read.
                return dialog[0] != null && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing();
            }
        });
        return dialog[0];
    }

    private static String text(VersionInfoFragment dialog, int id) {
        // The dialog's texts are read through the fragment's view, not the activity's.
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /** A click on an xUtils @Event view: those drop a click within 300 ms of the last one. */
    private static void tap(VersionInfoFragment dialog, int id) throws Exception {
        // Waiting 310 ms first puts this click past the 300 ms window even right after another
        // click.
        Thread.sleep(310);
        dialog.getView().findViewById(id).performClick();
        // Runs the click's follow-up work, such as dismissing the dialog, before the caller checks
        // the result.
        Screens.idle();
    }

    @Test
    public void newVersionOfferedAtStartCanBeIgnored() throws Exception {
        // Clears any version an earlier test fetched, so the launch below checks again and may
        // show the dialog.
        newProcess();
        JsonObject own = offerNewVersion();
        try {
            // Launching the start screen alone triggers the version check and the update dialog.
            Activity start = Screens.launch(null);
            VersionInfoFragment dialog = awaitUpdateDialog(start);
            assertEquals("版本：1.1", text(dialog, R.id.tvVersionName));
            assertEquals("大小：12.5MB", text(dialog, R.id.tvAppSize));
            assertEquals("修复已知问题", text(dialog, R.id.tvVersionContent));
            tap(dialog, R.id.btnIgnore);
            assertFalse(dialog.isAdded());
            DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            // Ignoring must queue no download at all.
            assertEquals(0, ((ShadowDownloadManager) shadowOf(dm)).getRequestCount());

            // Shown once per process: the main screen does not offer it again.
            start.findViewById(R.id.StartAppActivity_LinearLayout_student).performClick();
            Activity main = Screens.next(start);
            assertTrue(main instanceof StudentMainActivity);
            // Every fragment of the new main screen is checked, so a second dialog under any tag
            // would fail.
            for (Fragment f : main.getFragmentManager().getFragments())
                assertFalse(f instanceof VersionInfoFragment);
        } finally {
            // Puts the store's version back and clears VersionManager, even when an assertion
            // above failed.
            Screens.store().appVersion = own;
            newProcess();
        }
    }

    @Test
    public void parentChecksTheVersionThenDownloadsAndInstallsTheUpdate() throws Exception {
        Activity main = Screens.login(Store.PARENT, "13900000090", "ver9090");
        Screens.awaitUsable();
        Activity host = settings(main, R.id.PatriarchMainActivity_RadioButton_My, R.id.PatriarchMainActivity_FrameLayout,
                R.id.layout_patriarch_patriarchMyFragment_setsystem);
        // With the store's own version the check ends in the up-to-date toast and no dialog.
        host.findViewById(R.id.setsystem_layout_version_code).performClick();
        Screens.awaitToast("当前已是最新版本");

        JsonObject own = offerNewVersion();
        try {
            // The same row, now with 1.1 on offer, opens the update dialog on the settings host.
            host.findViewById(R.id.setsystem_layout_version_code).performClick();
            VersionInfoFragment dialog = awaitUpdateDialog(host);
            tap(dialog, R.id.btnUpdate);
            // Update closes the dialog; the download itself is checked after the restore below.
            assertFalse(dialog.isAdded());
        } finally {
            Screens.store().appVersion = own;
            newProcess();
        }
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = (ShadowDownloadManager) shadowOf(dm);
        // VersionManager saves the DownloadManager request id in its shared preferences; -1 is
        // only the default when nothing was saved.
        long id = RuntimeEnvironment.getApplication().getSharedPreferences(VersionManager.DOWNLOAD_FILE, Context.MODE_PRIVATE)
                .getLong(VersionManager.REQUEST_ID, -1);
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals("http://127.0.0.1/files/app-1.1.apk", shadowOf(request).getUri().toString());
        // The APK goes to Download/zj.apk under whatever base the destination has.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/zj.apk"));

        // The download finishes: DownloadManager marks it and broadcasts, InstallReceiver opens the installer.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the request's id, so a receiver can tell which download finished.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Screens.idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the URI DownloadManager gives for this finished download and the
        // package archive MIME type.
        assertEquals(dm.getUriForDownloadedFile(id), install.getData());
        // Exactly one activity is started, so the installer is not opened twice.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
