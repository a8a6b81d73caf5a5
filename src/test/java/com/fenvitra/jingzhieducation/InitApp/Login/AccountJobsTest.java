/*
 * Runs each account flow through the app's own screens, checking results in the Store data behind
 * Screens.store(). The flows are guest start with a version check, login per role and with a wrong
 * password, registration and password reset with SMS codes, password change from each profile, and
 * logout. Helpers chain screens: open() clicks a view and returns the activity it started, and
 * loginScreen() walks from the role picker to the login page. profile() logs in and opens the
 * member-info page, and freshLogin() first drops the stored user and past toasts. ROLES, MAINS and
 * every per-role id array are indexed by the same i, so their orders must agree.
 */
package com.fenvitra.jingzhieducation.InitApp.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.StartAppActivity;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMy.PatriarchMemberInfoFragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.Student.My.StudentMemberInfoFragment;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherMemberInfoFragment;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.zenbeto.edu.me.settings.ExitDialogFragment;
import com.zenbeto.edu.me.settings.version.VersionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

/** Accounts: enter as guest, log in, register, reset and change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The order is student, teacher, parent, matching MAINS and each per-role id array below.
     */
    private static final int[] ROLES = {Store.STUDENT, Store.TEACHER, Store.PARENT};
    private static final Class<?>[] MAINS = {StudentMainActivity.class, TeacherMainActivity.class,
            PatriarchMainActivity.class};

    @Test
    public void logInAsEachRoleAndWithAWrongPassword() throws Exception {
        for (int i = 0; i < ROLES.length; i++) {
            // Each role gets its own phone: i=0 gives 13000000010 and i=2 gives 13000000012.
            String phone = "1300000001" + i;
            Activity main = freshLogin(i, phone, "secret" + i);
            assertSame(MAINS[i], main.getClass());
            // Looks the user up in Store by the ticket the app stored, so client and server are
            // checked together.
            Store.User user = Screens.store().userByTicket(APP.context.getUser_2().getTicket());
            assertEquals(phone, user.Shoujihao);
            assertEquals(ROLES[i], user.userIdentity);
            assertEquals(phone, APP.context.getUser_2().getShoujihao());
        }
        // Clearing the stored user makes the next launch a guest start.
        APP.context.setUser(new UserManager());

        // A guest start checks the app version with the server.
        Activity login = loginScreen(Store.TEACHER);
        // The version info arrives asynchronously, so the test polls until VersionManager has it.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return VersionManager.getVersionInfo() != null;
            }
        });
        assertEquals(Screens.store().appVersion.get("VersionName").getAsString(),
                VersionManager.getVersionInfo().getVersionName());

        // 13000000011 was registered above as the teacher (i=1), so only the password is wrong.
        Screens.type(login, R.id.LoginActivity_edt_phoneNumber, "13000000011");
        Screens.type(login, R.id.LoginActivity_edt_PassWord, "wrong-password");
        login.findViewById(R.id.LoginActivity_btn_commit).performClick();
        Screens.awaitToast("账号或密码错误");
        // A failed login starts no activity and leaves the ticket empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", APP.context.getUser_2().getTicket());
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        String phone = "13000000020";
        Activity register = open(loginScreen(Store.STUDENT), R.id.Title_right_tv);
        assertTrue(register instanceof RegisterActivity);
        Screens.type(register, R.id.RegisterActivity_edt_phoneNumber, phone);
        Screens.type(register, R.id.RegisterActivity_edt_PassWord, "newuser1");
        register.findViewById(R.id.RegisterActivity_btn_GetVCode).performClick();
        Screens.awaitToast("验证码已发送");
        // Store keeps sent codes keyed by phone plus a # suffix: #3 for this registration, #2 for
        // the reset below.
        String code = Screens.store().smsCodes.get(phone + "#3");

        // A wrong code is tried first; it must neither create the user nor move on.
        Screens.type(register, R.id.RegisterActivity_edt_VCode, otherCode(code));
        register.findViewById(R.id.RegisterActivity_btn_commit).performClick();
        Screens.awaitToast("验证码错误");
        assertNull(Screens.store().user(Store.STUDENT, phone));

        Screens.type(register, R.id.RegisterActivity_edt_VCode, code);
        register.findViewById(R.id.RegisterActivity_btn_commit).performClick();
        Screens.awaitToast("注册成功");
        // Store holds the MD5 of the password, so hashes are compared.
        assertEquals(Store.md5("newuser1"), Screens.store().user(Store.STUDENT, phone).mima);
        // After registering, the app moves to the login screen, where the new account logs in as a
        // student.
        Activity login = Screens.next(register);
        assertTrue(login instanceof LoginActivity);
        assertSame(StudentMainActivity.class, logIn(login, phone, "newuser1").getClass());
    }

    @Test
    public void resetAForgottenPasswordThenLogIn() throws Exception {
        String phone = "13000000030";
        // The parent account exists beforehand with the hash of its old password.
        Screens.store().addUser(Store.PARENT, phone, Store.md5("forgotten"));
        Activity forget = open(loginScreen(Store.PARENT), R.id.LoginActivity_tv_forgetpassword);
        assertTrue(forget instanceof ForgetPasswordActivity);
        Screens.type(forget, R.id.ForgetPasswordActivity_edt_phoneNumber, phone);
        Screens.type(forget, R.id.ForgetPasswordActivity_edt_PassWord, "remembered");
        forget.findViewById(R.id.ForgetPasswordActivity_btn_GetVCode).performClick();
        Screens.awaitToast("验证码已发送");
        String code = Screens.store().smsCodes.get(phone + "#2");

        Screens.type(forget, R.id.ForgetPasswordActivity_edt_VCode, otherCode(code));
        forget.findViewById(R.id.ForgetPasswordActivity_btn_commit).performClick();
        Screens.awaitToast("验证码错误");

        Screens.type(forget, R.id.ForgetPasswordActivity_edt_VCode, code);
        forget.findViewById(R.id.ForgetPasswordActivity_btn_commit).performClick();
        Screens.awaitToast("密码已重置，请重新登录");
        Activity login = Screens.next(forget);
        assertTrue(login instanceof LoginActivity);
        assertSame(PatriarchMainActivity.class, logIn(login, phone, "remembered").getClass());
    }

    @Test
    public void changePasswordFromEachProfile() throws Exception {
        // Per-role arrays in ROLES order: the submit button, the old/new/repeat fields, and the
        // member-info row that opens the password page.
        int[] button = {R.id.StudentMyPasswordFragment_btn_Commite, R.id.teacher_myinfo_save_btn,
                R.id.patriarchMyPasswordFragment_btn_Commit};
        int[][] fields = {{R.id.StudentMyPasswordFragment_edt_OldPassword, R.id.StudentMyPasswordFragment_edt_NewPassword_1,
                R.id.StudentMyPasswordFragment_edt_NewPassword_2}, {R.id.teacher_myinfo_oldpsd_edit,
                R.id.teacher_myinfo_newpsd_edit, R.id.teacher_myinfo_renewpsd_edit},
                {R.id.patriarchMyPasswordFragment_edt_OldPassword, R.id.patriarchMyPasswordFragment_edt_NewPassword_1,
                        R.id.patriMyarchPasswordFragment_edt_NewPassword_2}};
        int[] modify = {R.id.layout_student_memberinfo_modifipsd, R.id.layout_teacher_memberinfo_modifipsd,
                R.id.layout_patriarch_memberinfo_modifipsd};
        for (int i = 0; i < ROLES.length; i++) {
            String phone = "1300000004" + i;
            Activity password = open(profile(i, phone, "before" + i), modify[i]);
            // The first attempt uses a wrong old password; the new one is "after"+i+i, e.g.
            // after00 for i=0. The stored hash must stay unchanged.
            Screens.type(password, fields[i][0], "notmine" + i);
            Screens.type(password, fields[i][1], "after" + i + i);
            Screens.type(password, fields[i][2], "after" + i + i);
            password.findViewById(button[i]).performClick();
            Screens.awaitToast("原密码错误");
            assertEquals(Store.md5("before" + i), Screens.store().user(ROLES[i], phone).mima);

            // Only the old-password field is retyped; the new-password fields keep their text from
            // the first attempt.
            Screens.type(password, fields[i][0], "before" + i);
            password.findViewById(button[i]).performClick();
            Screens.awaitToast("密码修改成功");
            assertEquals(Store.md5("after" + i + i), Screens.store().user(ROLES[i], phone).mima);
            if (ROLES[i] == Store.STUDENT) {
                // The student is sent to log in again, with the new password.
                Activity login = Screens.next(password);
                assertTrue(login instanceof LoginActivity);
                assertSame(StudentMainActivity.class, logIn(login, phone, "after" + i + i).getClass());
            } else {
                // Teacher and parent stay logged in, and the password page just finishes.
                assertTrue(password.isFinishing());
            }
        }
    }

    @Test
    public void logOutFromEachProfile() throws Exception {
        int[] exit = {R.id.layout_student_memberinfo_exit, R.id.layout_teacher_memberinfo_exit,
                R.id.layout_patriarch_memberinfo_exit};
        for (int i = 0; i < ROLES.length; i++) {
            Activity profile = profile(i, "1300000005" + i, "logout" + i);
            String ticket = APP.context.getUser_2().getTicket();
            profile.findViewById(exit[i]).performClick();
            Screens.idle();
            // The exit row shows ExitDialogFragment, whose confirm button ends the session.
            DialogFragment dialog = (DialogFragment) fragment(profile, ExitDialogFragment.class);
            Screens.tap(dialog.getView().findViewById(R.id.exit_confirm));
            // The next screen is started from the application context, so the test polls the app's
            // shadow. It keeps the intent in a one-slot array that the anonymous class can write
            // to.
            final Intent[] started = new Intent[1];
            Screens.waitFor(new Screens.Condition() {
                public boolean met() {
                    return (started[0] = shadowOf(APP.context).getNextStartedActivity()) != null;
                }
            });
            // Logout drops the ticket in Store and clears it in the app.
            assertNull(Screens.store().userByTicket(ticket));
            assertEquals("", APP.context.getUser_2().getTicket());
            // Back at the role picker, which stays since no ticket is stored.
            Activity start = Screens.start(started[0]);
            assertTrue(start instanceof StartAppActivity);
            assertFalse(start.isFinishing());
            assertNull(shadowOf(start).getNextStartedActivity());
        }
    }

    /** The login screen a guest of this role reaches from the role picker. */
    private static Activity loginScreen(int role) throws Exception {
        // Launching with no extras and no ticket leaves the role picker open.
        Activity start = Screens.launch(null);
        // A teacher's entry goes straight to login. Students and parents first land on their main
        // screen as guests and reach login from its My tab.
        if (role == Store.TEACHER) {
            return open(start, R.id.StartAppActivity_LinearLayout_teacher);
        }
        Activity main = open(start, role == Store.STUDENT ? R.id.StartAppActivity_LinearLayout_student
                : R.id.StartAppActivity_LinearLayout_parents);
        return open(main, role == Store.STUDENT ? R.id.StudentMainActivity_RadioButton_My
                : R.id.PatriarchMainActivity_RadioButton_My);
    }

    /** Logs in from the role's main screen and opens the profile from the My tab. */
    private static Activity profile(int i, String phone, String password) throws Exception {
        Activity main = freshLogin(i, phone, password);
        Screens.awaitUsable();
        int[] tab = {R.id.StudentMainActivity_RadioButton_My, R.id.TeacherMainActivity_RadioButton_My,
                R.id.PatriarchMainActivity_RadioButton_My};
        int[] row = {R.id.layout_student_StudentMyFragment_memberinfo, R.id.TeacherMyFragment_linearlayout_MyInfo,
                R.id.layout_patriarch_patriarchMyFragment_memberinfo};
        Class<?>[] page = {StudentMemberInfoFragment.class, TeacherMemberInfoFragment.class,
                PatriarchMemberInfoFragment.class};
        main.findViewById(tab[i]).performClick();
        Screens.idle();
        // The member-info row opens a profile activity, which must hold the role's member-info
        // fragment.
        Activity profile = open(main, row[i]);
        assertNotNull(fragment(profile, page[i]));
        return profile;
    }

    /** Screens.login on a device with no stored user, and no toasts shown yet. */
    private static Activity freshLogin(int i, String phone, String password) throws Exception {
        // An empty UserManager removes the ticket left by an earlier loop pass, and resetting
        // toasts leaves no earlier message for a later toast check to match.
        APP.context.setUser(new UserManager());
        ShadowToast.reset();
        return Screens.login(ROLES[i], phone, password);
    }

    private static Activity logIn(Activity login, String phone, String password) throws Exception {
        Screens.type(login, R.id.LoginActivity_edt_phoneNumber, phone);
        Screens.type(login, R.id.LoginActivity_edt_PassWord, password);
        login.findViewById(R.id.LoginActivity_btn_commit).performClick();
        // The next screen starts only after the login request is answered, so it is awaited rather
        // than read at once.
        return Screens.awaitNext(login);
    }

    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return Screens.next(from);
    }

    private static Fragment fragment(Activity activity, Class<?> type) {
        // Returns the first attached fragment of the type, or null if there is none.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** A six-digit code that is not the one sent. */
    private static String otherCode(String code) {
        // Adds one and wraps at a million, so 123456 gives 123457 and 999999 gives 000000. %06d
        // keeps leading zeros; the code must parse as an int.
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }
}
