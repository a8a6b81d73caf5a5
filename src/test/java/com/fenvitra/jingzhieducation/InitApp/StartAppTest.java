/*
 * Robolectric tests that drive the app's start screen and the three role main screens through the
 * shared Screens helper. pick launches the start activity with no intent, checks it and its
 * Application, taps a role button and returns the activity that Screens.next reports after the
 * click. The tests then check which main activity or login screen opened, which identity was
 * stored on APP.context's user, and which fragment fills the main container. One test stores a
 * user with a ticket before launching, so the start screen forwards straight to that role's main
 * screen and passes the push extras on. Another walks every bottom tab of each role through tabs,
 * which first stores a logged-in user of that role.
 */
package com.fenvitra.jingzhieducation.InitApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage.PatriarchHomePageFragment;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMy.PatriarchMyFragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.Student.My.StudentMyFragment;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Student.homepage.StudentHomepageFragment;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherMyFragment;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;
import com.fenvitra.jingzhieducation.ceping.CepingTabFragment;
import com.fenvitra.jingzhieducation.course.CourseFragment;
import com.fenvitra.jingzhieducation.homework.TeacherHomeworkFragment;
import com.fenvitra.jingzhieducation.live.LiveFragment;
import com.fenvitra.jingzhieducation.qa.QuestionFragment;
import com.fenvitra.jingzhieducation.qa.QuestionParentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: APP and the role picker from the manifest, the stored-ticket jump, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * A null intent takes the plain start path with no push extras. The caller gets whatever
     * screen the tapped role button leads to, either a main activity or the login screen.
     */
    private Activity pick(int button) throws Exception {
        Activity start = Screens.launch(null);
        assertTrue(start instanceof StartAppActivity);
        // The Application must be an APP because every test reads and replaces the user through
        // the static APP.context.
        assertTrue(start.getApplication() instanceof APP);
        start.findViewById(button).performClick();
        return Screens.next(start);
    }

    @Test
    public void roleButtonsOpenGuestMainScreensOrLogin() throws Exception {
        Activity student = pick(R.id.StartAppActivity_LinearLayout_student);
        assertTrue(student instanceof StudentMainActivity);
        // The student button records STUDENT as the identity at once, with no login in between, so
        // a guest student lands directly on its main screen.
        assertEquals(UserManager.STUDENT, APP.context.getUser_2().getUserIdentity());
        assertTrue(tab(student, R.id.StudentMainActivity_FrameLayout) instanceof StudentHomepageFragment);

        Activity parent = pick(R.id.StartAppActivity_LinearLayout_parents);
        assertTrue(parent instanceof PatriarchMainActivity);
        assertTrue(tab(parent, R.id.PatriarchMainActivity_FrameLayout) instanceof PatriarchHomePageFragment);
        // A guest parent is sent to log in from every tab but home.
        parent.findViewById(R.id.PatriarchMainActivity_RadioButton_My).performClick();
        assertTrue(Screens.next(parent) instanceof LoginActivity);

        // Teachers get no guest main screen: the button opens LoginActivity, yet the TEACHER
        // identity is already stored on the user when the login screen appears.
        assertTrue(pick(R.id.StartAppActivity_LinearLayout_teacher) instanceof LoginActivity);
        assertEquals(UserManager.TEACHER, APP.context.getUser_2().getUserIdentity());
    }

    @Test
    public void storedTicketGoesStraightToTheRoleMainScreen() throws Exception {
        // A teacher with a non-empty ticket counts as a remembered login. It is set on APP.context
        // before the launch so the start screen already sees it when it decides where to go.
        UserManager user = new UserManager();
        user.setUserIdentity(UserManager.TEACHER);
        user.setTicket("stored-ticket");
        APP.context.setUser(user);
        // The tiaozhuan value must reach the main screen unchanged, which the assertion below
        // checks. keyid is supplied but never asserted.
        Intent push = new Intent().putExtra("tiaozhuan", "laoshi/xiaoxi").putExtra("keyid", "k1");

        Activity start = Screens.launch(push);
        // getNextStartedActivity returns the intent the start screen fired without running that
        // activity, so the checks read its target class and extras.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(TeacherMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("laoshi/xiaoxi", next.getStringExtra("tiaozhuan"));
        // The start screen finishes itself after forwarding, so it does not stay in the back
        // stack.
        assertTrue(start.isFinishing());
    }

    @Test
    public void bottomTabsSwitchToTheirFragments() throws Exception {
        // After the role and the container id come pairs of radio button id and expected fragment
        // class. The student and parent lists end on the home tab, which checks that switching
        // back works.
        tabs(UserManager.STUDENT, StudentMainActivity.class, R.id.StudentMainActivity_FrameLayout,
                R.id.StudentMainActivity_RadioButton_Appraisal, CepingTabFragment.class,
                R.id.StudentMainActivity_RadioButton_Study, CourseFragment.class,
                R.id.StudentMainActivity_RadioButton_Dialogist, QuestionFragment.class,
                R.id.StudentMainActivity_RadioButton_My, StudentMyFragment.class,
                R.id.StudentMainActivity_RadioButton_HomePage, StudentHomepageFragment.class);
        tabs(UserManager.TEACHER, TeacherMainActivity.class, R.id.TeacherMainActivity_FrameLayout,
                R.id.TeacherMainActivity_RadioButton_Questions, QuestionFragment.class,
                R.id.TeacherMainActivity_RadioButton_Course, CourseFragment.class,
                R.id.TeacherMainActivity_RadioButton_WorkBook, TeacherHomeworkFragment.class,
                R.id.TeacherMainActivity_RadioButton_ReplenishLessons, MyBukeFragment.class,
                R.id.TeacherMainActivity_RadioButton_My, TeacherMyFragment.class);
        tabs(UserManager.PARENT, PatriarchMainActivity.class, R.id.PatriarchMainActivity_FrameLayout,
                R.id.PatriarchMainActivity_RadioButton_Task, TeacherHomeworkFragment.class,
                R.id.PatriarchMainActivity_RadioButton_Live, LiveFragment.class,
                R.id.PatriarchMainActivity_RadioButton_Dialogist, QuestionParentFragment.class,
                R.id.PatriarchMainActivity_RadioButton_My, PatriarchMyFragment.class,
                R.id.PatriarchMainActivity_RadioButton_HomePage, PatriarchHomePageFragment.class);
    }

    /**
     * Stores a logged-in user of the role with the ticket "ticket-" plus the role number, starts
     * the main activity directly, then clicks each tab in order. After each click it asserts the
     * button is checked and that the container's fragment class is exactly the expected one:
     * assertSame on Class objects fails for a subclass.
     */
    private void tabs(int role, Class<? extends Activity> main, int container, Object... tabs) throws Exception {
        UserManager user = new UserManager();
        user.setUserIdentity(role);
        user.setTicket("ticket-" + role);
        APP.context.setUser(user);
        Activity activity = Screens.start(new Intent(APP.context, main));
        // Screens.awaitUsable runs before any view is touched, and again after each click below,
        // so the tab's work settles before its checks.
        Screens.awaitUsable();
        for (int i = 0; i < tabs.length; i += 2) {
            // The varargs are untyped: even positions must hold Integer ids and odd positions
            // Class objects, or the casts and the pairing fail. An odd count would throw at tabs[i
            // + 1].
            RadioButton button = (RadioButton) activity.findViewById((Integer) tabs[i]);
            button.performClick();
            Screens.awaitUsable();
            assertTrue(button.isChecked());
            assertSame(tabs[i + 1], tab(activity, container).getClass());
        }
    }

    /**
     * Uses the platform android.app FragmentManager. An empty container yields null, which makes
     * the instanceof checks fail rather than throw.
     */
    private static android.app.Fragment tab(Activity activity, int container) {
        return activity.getFragmentManager().findFragmentById(container);
    }
}
