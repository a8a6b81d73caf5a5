/*
 * Checks each role's push entry points end to end. push() launches the start screen with
 * tiaozhuan/keyid extras and follows it to the role's main screen, and opened() follows a main
 * screen to the activity it started and reads the page in its fragment slot. broadcast() covers
 * pushes while the app runs, by sending the main screen's action and idling. pushHint() sets the
 * umRecord flag and refreshes every registered UMManager, after which the tests check which red
 * dots show and that opening the page clears them. Each test first logs in with Screens.login, so
 * the stored ticket routes every later launch to that role.
 */
package com.fenvitra.jingzhieducation.InitApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.fenvitra.jingzhieducation.Message.MyMessageFragment;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchTask.PatriarchTaskDetailsFragment_WebView;
import com.fenvitra.jingzhieducation.Pay.purse.MyPurseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.Student.My.StudentMyTaskDetailsFragment_WebView;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;
import com.fenvitra.jingzhieducation.ceping.TestResultfragment;
import com.fenvitra.jingzhieducation.course.CourseFragment;
import com.fenvitra.jingzhieducation.homework.TeacherHomeworkFragment;
import com.fenvitra.jingzhieducation.qa.QuestionParentFragment;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import apiserver.Store;

/**
 * The push entry points: a notification opens the launcher with tiaozhuan / keyid (the stored ticket
 * takes it to the role's main screen, which opens the linked page), a push while the app runs comes
 * as the main screen's broadcast, and pushes leave red-dot hints until the page is seen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /** The app opened by tapping a push notification; returns the role's main screen it went to. */
    private static Activity push(String tiaozhuan, String keyid) throws Exception {
        // With a stored ticket, the start screen must finish itself; Screens.next then gives the
        // activity it started, the role's main screen.
        Activity start = Screens.launch(new Intent().putExtra("tiaozhuan", tiaozhuan).putExtra("keyid", keyid));
        assertTrue(start.isFinishing());
        return Screens.next(start);
    }

    /** A push arriving while the app runs: the push handler's broadcast to the main screens. */
    private static void broadcast(String action, String tiaozhuan, String keyid) {
        // The action names the main screen that should react, e.g. StudentMainActivity; idling
        // lets its receiver run and start the page before the test looks.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("tiaozhuan", tiaozhuan).putExtra("keyid", keyid));
        Screens.idle();
    }

    /** The page the main screen opened in its own SupportBaseActivity. */
    private static Fragment opened(Activity main) throws Exception {
        Activity host = Screens.next(main);
        // Linked pages sit in a host whose fragment container has the literal id 1, not a resource
        // id.
        return host.getFragmentManager().findFragmentById(1);
    }

    private static String webUrl(Fragment page) {
        // Reads the last URL handed to the page's WebView through Robolectric's shadow, so the H5
        // link is checked without loading it.
        return shadowOf((WebView) page.getView().findViewById(R.id.WebView)).getLastLoadedUrl();
    }

    private static Fragment tab(Activity main, int container) {
        // The page currently shown in a main screen's tab container, or null when no tab page was
        // added.
        return main.getFragmentManager().findFragmentById(container);
    }

    private static void assertWallet(Activity main) {
        // getNextStartedActivity consumes the recorded intent, so each wallet check uses up one
        // start. The wallet must get the stored user's ticket.
        Intent purse = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPurseActivity.class.getName(), purse.getComponent().getClassName());
        assertEquals(APP.context.getUser_2().getTicket(), purse.getStringExtra("ticket"));
    }

    /** What the push handler does with a hint: marks it, and refreshes the screens that show hints. */
    private static void pushHint(String key) {
        // commit() writes synchronously, so the flag is stored before setManager reads it.
        APP.context.getSharedPreferences("umRecord", Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
        // The HashSet refreshes each screen once even if map holds it under several keys.
        for (UMManager screen : new HashSet<>(APP.context.map.values())) screen.setManager();
        Screens.idle();
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean shown(Fragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void studentPushes() throws Exception {
        Activity main = Screens.login(Store.STUDENT, "13900000191", "push9191");
        Screens.awaitUsable();
        // The tutoring-list link opens MyBukeFragment in a separate host activity.
        assertTrue(opened(push("xuesheng/wodebukeliebiao", null)) instanceof MyBukeFragment);
        Fragment task = opened(push("xuesheng/wodezuoyexiangxi", "HW191"));
        assertTrue(task instanceof StudentMyTaskDetailsFragment_WebView);
        // Checks the homework H5 URL for key HW191 with role code stu.
        Screens.assertH5Url("/Evaluation/TestPaperDetial", "HW191", "stu", webUrl(task));
        Fragment courses = opened(push("xuesheng/wodekechengliebiao", null));
        assertTrue(courses instanceof CourseFragment);
        // The course list is given a type through its courseType field, read here by reflection: 2
        // for a student's link (a parent's gives 4 below).
        assertEquals(2, (int) (Integer) ReflectionHelpers.getField(courses, "courseType"));
        assertTrue(opened(push("xuesheng/xiaoxi", null)) instanceof MyMessageFragment);
        assertWallet(push("xuesheng/qianbao", null));
        // An unknown link shows the 推送未识别 toast, trailing space included, and leaves the student
        // tab container empty.
        Activity unknown = push("xuesheng/nothing", null);
        assertEquals("推送未识别 ", ShadowToast.getTextOfLatestToast());
        assertTrue(tab(unknown, R.id.StudentMainActivity_FrameLayout) == null);

        // While the app runs.
        broadcast("StudentMainActivity", "xuesheng/xiaoxi", null);
        // A running main screen opens the messages page itself from the broadcast.
        assertTrue(opened(main) instanceof MyMessageFragment);

        // Red dots: a new tutoring notice shows on the bottom bar, and on the My page until the list is opened.
        pushHint(APP.xuesheng_wodebukeliebiao);
        // On the Study tab the bottom-bar dot shows. Switching to My hides it, while the My page
        // shows its tutoring dot and not the homework dot.
        main.findViewById(R.id.StudentMainActivity_RadioButton_Study).performClick();
        Screens.idle();
        assertTrue(shown(main, R.id.new_message_tips));
        main.findViewById(R.id.StudentMainActivity_RadioButton_My).performClick();
        Screens.idle();
        assertTrue(!shown(main, R.id.new_message_tips));
        Fragment my = tab(main, R.id.StudentMainActivity_FrameLayout);
        assertTrue(shown(my, R.id.new_message_tips_miss));
        assertTrue(!shown(my, R.id.new_message_tips_zuoye));
        // A homework push while the My page is shown marks it at once.
        pushHint(APP.xuesheng_wodezuoyexiangxi);
        assertTrue(shown(my, R.id.new_message_tips_zuoye));
        // Opening the tutoring list from the My page clears only its own dot; after coming back,
        // the homework dot still shows.
        my.getView().findViewById(R.id.layout_student_StudentMyFragment_miss).performClick();
        assertTrue(opened(main) instanceof MyBukeFragment);
        Screens.backTo(main);
        assertTrue(!shown(my, R.id.new_message_tips_miss));
        assertTrue(shown(my, R.id.new_message_tips_zuoye));
    }

    @Test
    public void teacherPushes() throws Exception {
        Activity main = Screens.login(Store.TEACHER, "13900000192", "push9292");
        Screens.awaitUsable();
        // For a teacher, tutoring and homework links switch tabs inside the main screen instead of
        // opening a host activity: the matching radio is checked and its fragment fills the
        // container.
        Activity buke = push("laoshi/bukeliebiao", null);
        assertTrue(((RadioButton) buke.findViewById(R.id.TeacherMainActivity_RadioButton_ReplenishLessons)).isChecked());
        assertTrue(tab(buke, R.id.TeacherMainActivity_FrameLayout) instanceof MyBukeFragment);
        Activity work = push("laoshi/zuoyexiangxi", "HW192");
        assertTrue(((RadioButton) work.findViewById(R.id.TeacherMainActivity_RadioButton_WorkBook)).isChecked());
        assertTrue(tab(work, R.id.TeacherMainActivity_FrameLayout) instanceof TeacherHomeworkFragment);
        assertTrue(opened(push("laoshi/xiaoxi", null)) instanceof MyMessageFragment);
        assertWallet(push("laoshi/qianbao", null));

        // A running teacher main screen opens the wallet from the broadcast, with the same ticket
        // check.
        broadcast("TeacherMainActivity", "laoshi/qianbao", null);
        assertWallet(main);
        // A broadcast without a link shows the My page.
        broadcast("TeacherMainActivity", "", null);
        // With an empty tiaozhuan, the My radio ends up checked.
        assertTrue(((RadioButton) main.findViewById(R.id.TeacherMainActivity_RadioButton_My)).isChecked());

        // The tutoring hint shows on the bottom bar of the main screen opened last, until the tutoring tab is opened.
        Activity current = (Activity) APP.context.map.get(APP.laoshi_bukeliebiao);
        pushHint(APP.laoshi_bukeliebiao);
        assertTrue(shown(current, R.id.new_message_tips));
        current.findViewById(R.id.TeacherMainActivity_RadioButton_ReplenishLessons).performClick();
        Screens.idle();
        assertTrue(!shown(current, R.id.new_message_tips));
        // Opening the tab also clears the stored umRecord flag, not just the dot.
        assertTrue(!APP.context.getumRecordHint(APP.laoshi_bukeliebiao));
    }

    @Test
    public void parentPushes() throws Exception {
        Activity main = Screens.login(Store.PARENT, "13900000193", "push9393");
        Screens.awaitUsable();
        Fragment courses = opened(push("jiazhang/kechengliebiao", null));
        // A parent's course link gives course type 4.
        assertEquals(4, (int) (Integer) ReflectionHelpers.getField(courses, "courseType"));
        assertTrue(opened(push("jiazhang/wentiliebiao", null)) instanceof QuestionParentFragment);
        assertTrue(opened(push("jiazhang/bukeliebiao", null)) instanceof MyBukeFragment);
        Fragment result = opened(push("jiazhang/cepingjieguo", "TP193"));
        assertTrue(result instanceof TestResultfragment);
        // The test-result URL must carry key TP193 and role code par.
        Screens.assertH5Url("/Evaluation/TestPaperResult", "TP193", "par", webUrl(result));
        Activity work = push("jiazhang/zuoyexiangxi", "HW193");
        assertTrue(((RadioButton) work.findViewById(R.id.PatriarchMainActivity_RadioButton_Task)).isChecked());
        assertTrue(tab(work, R.id.PatriarchMainActivity_FrameLayout) instanceof TeacherHomeworkFragment);
        // For a parent homework link, the task tab is selected first, and the detail page then
        // opens from it as a further activity.
        Fragment detail = opened(work);
        assertTrue(detail instanceof PatriarchTaskDetailsFragment_WebView);
        String url = webUrl(detail);
        // The URL ends with an empty StudentCustomerKeyID parameter, so only the part before the
        // last & is checked as a normal H5 URL.
        assertTrue(url.endsWith("&StudentCustomerKeyID="));
        Screens.assertH5Url("/Evaluation/FamilyHomeworkDetial", "HW193", "par", url.substring(0, url.lastIndexOf('&')));
        assertWallet(push("jiazhang/qianbao", null));

        broadcast("PatriarchMainActivity", "jiazhang/wentiliebiao", null);
        // A parent main screen reacts to a running broadcast by opening the questions page.
        assertTrue(opened(main) instanceof QuestionParentFragment);

        // Hints (on the main screen opened last): test results and tutoring on the My tab, homework on the task tab.
        Activity current = (Activity) APP.context.map.get("Pmain");
        pushHint("jiazhang_cepingjieguo");
        pushHint("jiazhang_zuoyexiangxi");
        assertTrue(shown(current, R.id.new_message_tips_my));
        assertTrue(shown(current, R.id.new_message_tips_zuoye));
        // Opening the task tab clears the homework dot and its stored flag. The My dot stays until
        // My is opened, where the test-result dot shows and the tutoring dot does not.
        current.findViewById(R.id.PatriarchMainActivity_RadioButton_Task).performClick();
        Screens.idle();
        assertTrue(!shown(current, R.id.new_message_tips_zuoye));
        assertTrue(!APP.context.getumRecordHint("jiazhang_zuoyexiangxi"));
        current.findViewById(R.id.PatriarchMainActivity_RadioButton_My).performClick();
        Screens.idle();
        assertTrue(!shown(current, R.id.new_message_tips_my));
        Fragment my = tab(current, R.id.PatriarchMainActivity_FrameLayout);
        assertTrue(shown(my, R.id.new_message_tips_ceping));
        assertTrue(!shown(my, R.id.new_message_tips_miss));
    }
}
