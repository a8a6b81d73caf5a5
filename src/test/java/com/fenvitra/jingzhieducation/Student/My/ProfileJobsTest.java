/*
 * Walks a student, and once a teacher, through editing the profile under Robolectric with native
 * graphics, so the bitmaps written and downloaded hold real pixels. Each test logs in afresh
 * through studentProfile, opens a profile row and drives the screen it starts. It then checks the
 * Store record and, after logging in again, what the profile shows. Photo picking is played out by
 * answering the album and crop intents by hand: pickPhoto writes a solid-colour PNG to the crop's
 * output file, and assertColour later checks the centre of the uploaded picture. Some steps
 * recreate an activity to show that state survives rotation.
 */
package com.fenvitra.jingzhieducation.Student.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.Student.My.realname.RealNameActivity;
import com.fenvitra.jingzhieducation.Student.My.realname.SetUserNameFragment;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherMemberInfoFragment;
import com.fenvitra.jingzhieducation.setphonenumber.SetMyTelenumFragment;
import com.fenvitra.jingzhieducation.setphonenumber.VerifyPhoneNumberFragmnet;
import com.zenbeto.edu.school.AddSchoolActivity;
import com.zenbeto.edu.school.SelectSchoolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import apiserver.Store;

/** The student's profile: phone, real name, avatar/nickname/gender/birthday, grade, class, school. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    /**
     * One password serves every login. Screens.login registers the user with its MD5 the first
     * time a phone is used.
     */
    private static final String PASSWORD = "secret123";

    /** The phone has its storage card in: photos are cropped into files on it. */
    @Before
    public void storageCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Logs in afresh (the profile comes from the server) and opens the student's profile. */
    private static Activity studentProfile(String phone) throws Exception {
        // A fresh UserManager drops whatever user an earlier step left behind, so the main screen
        // loads everything from the Store again.
        APP.context.setUser(new UserManager());
        Activity main = Screens.login(Store.STUDENT, phone, PASSWORD);
        Screens.awaitUsable();
        main.findViewById(R.id.StudentMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.findViewById(R.id.layout_student_StudentMyFragment_memberinfo).performClick();
        Activity profile = Screens.next(main);
        assertTrue(fragment(profile) instanceof StudentMemberInfoFragment);
        return profile;
    }

    private static Fragment fragment(Activity host) {
        // Profile screens are host activities that put their single fragment in the container with
        // id 1.
        return host.getFragmentManager().findFragmentById(1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void changePhoneNumber() throws Exception {
        Activity profile = studentProfile("13100000601");
        profile.findViewById(R.id.layout_student_memberinfo_telephonenum).performClick();
        Activity verify = Screens.next(profile);
        assertTrue(fragment(verify) instanceof VerifyPhoneNumberFragmnet);
        verify.findViewById(R.id.VerifyPhoneNumberFragmnet_button_GetQcode).performClick();
        Screens.awaitToast("验证码已发送");
        // The code the store kept for this phone under its "#7" key.
        String code = Screens.store().smsCodes.get("13100000601#7");
        // Types a code that surely differs from the real one: 111111 if the sent code happens to
        // be 000000, otherwise 000000.
        Screens.type(verify, R.id.VerifyPhoneNumberFragmnet_edt_Qcode, code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.VerifyPhoneNumberFragmnet_but_next).performClick();
        Screens.awaitToast("验证码不正确");
        Screens.type(verify, R.id.VerifyPhoneNumberFragmnet_edt_Qcode, code);
        verify.findViewById(R.id.VerifyPhoneNumberFragmnet_but_next).performClick();
        // The right code moves on to the screen for the new number.
        Activity setNew = Screens.next(verify);
        assertTrue(fragment(setNew) instanceof SetMyTelenumFragment);

        Screens.type(setNew, R.id.StudentMyTelenumFragment_edt_phoneNumber, "13100000602");
        setNew.findViewById(R.id.student_mytelemum_button_GetQcode).performClick();
        // The code request finishes on another thread, so the test polls until the store holds a
        // code for the new number.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return Screens.store().smsCodes.containsKey("13100000602#4");
            }
        });
        Screens.type(setNew, R.id.StudentMyTelenumFragment_edt_Qcode, Screens.store().smsCodes.get("13100000602#4"));
        setNew.findViewById(R.id.StudentMyTelenumFragment_but_commit).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return setNew.isFinishing();
            }
        });
        // Committing the new number also closes the verify screen underneath it.
        assertTrue(verify.isFinishing());
        assertEquals("13100000602", Screens.store().user(Store.STUDENT, "13100000602").Shoujihao);
        // The profile shows the number masked, so 13100000602 becomes 131****0602.
        assertEquals("131****0602", text(studentProfile("13100000602"), R.id.student_memberinfo_tv_shoujihao));
    }

    /** The user taps this row of the list in the popup the screen opened last. */
    private static void choose(int position) {
        // The popup's content is either the list itself or a layout that holds Popup_listview_lv.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) (content instanceof ListView ? content : content.findViewById(R.id.Popup_listview_lv));
        // The row view is passed as null, and the position also serves as the item id.
        list.performItemClick(null, position, position);
    }

    /**
     * The user picks a photo in the menu the screen opened: album, then the crop tool, which writes
     * the cropped picture (a solid square of this colour) to the file the screen asked for.
     */
    private static void pickPhoto(Activity host, int color) throws Exception {
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBrowseAlbum).performClick();
        // The menu's album button starts a pick for a result. Answering it with a media URI makes
        // the app go on to the crop step.
        IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names its output file in EXTRA_OUTPUT. The test writes that file itself,
        // as the crop tool would.
        File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap square = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        square.eraseColor(color);
        FileOutputStream file = new FileOutputStream(out);
        // PNG is lossless, so the quality argument is ignored and the file holds exactly the
        // chosen colour.
        square.compress(Bitmap.CompressFormat.PNG, 100, file);
        file.close();
        // The crop result carries an empty Intent; the app reads the picture from the file it
        // named.
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** The user taps a view on the screen. */
    private static void tap(View view) {
        // Fails if the view is not visible, so a tap can only reach what a user could see.
        assertTrue(view.isShown());
        view.performClick();
    }

    /** The picture the API server replacement serves at url. */
    private static Bitmap download(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies the stream until read returns -1, then decodes all the bytes at once.
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        in.close();
        return BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
    }

    /** The centre of the (JPEG-compressed) picture has about this colour. */
    private static void assertColour(int expected, Bitmap picture) {
        // Samples the centre pixel, away from any edge effects of scaling or compression.
        int actual = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // Allows each channel to differ by up to 15 to absorb JPEG loss. For example, red read
        // back as (250, 3, 8) still passes, while orange would fail on green.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void realNameVerification() throws Exception {
        Activity profile = studentProfile("13100000701");
        profile.findViewById(R.id.layout_student_memberinfo_username).performClick();
        Activity form = Screens.awaitNext(profile);
        assertTrue(fragment(form) instanceof SetUserNameFragment);
        // The form turns before it is filled in: built anew, it is filled in and sent as below.
        form = Screens.recreate(form);
        Screens.type(form, R.id.SetUserNameFragment_edt_realName, "李明");
        form.findViewById(R.id.SetUserNameFragment_tv_idType).performClick();
        // Picks the second row of the ID-type popup, which the form then shows as 护照.
        choose(1);
        assertEquals("护照", text(form, R.id.SetUserNameFragment_tv_idType));
        Screens.type(form, R.id.SetUserNameFragment_edt_idTypeNum, "E12345678");
        form.findViewById(R.id.SetUserNameFragment_btn_commit).performClick();
        // Name, type and number alone are refused until photos are added.
        Screens.awaitToast("请上传证件照片");

        form.findViewById(R.id.SetUserNameFragment_iv_idCard_1).performClick();
        pickPhoto(form, Color.RED);
        // A second photo started and cancelled in the album, then the first one picked again:
        // still one photo, and the second slot waits for one.
        tap(form.findViewById(R.id.SetUserNameFragment_iv_idCard_2));
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBrowseAlbum).performClick();
        // A cancelled album pick returns RESULT_CANCELED with no data; the slot must stay empty.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Started once more and the menu closed with the back key.
        Screens.idle();
        tap(form.findViewById(R.id.SetUserNameFragment_iv_idCard_2));
        Screens.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Closes the photo menu with the back key, without choosing anything.
        ShadowDialog.getLatestDialog().onBackPressed();
        Screens.idle();
        tap(form.findViewById(R.id.SetUserNameFragment_iv_idCard_1));
        pickPhoto(form, Color.RED);
        // ivDelete2 stays hidden while the second slot has no photo.
        assertEquals(View.GONE, form.findViewById(R.id.ivDelete2).getVisibility());
        form.findViewById(R.id.SetUserNameFragment_iv_idCard_2).performClick();
        pickPhoto(form, Color.BLUE);
        // The first photo tapped and the menu's Cancel taken: that photo is still sent.
        Screens.idle();
        tap(form.findViewById(R.id.SetUserNameFragment_iv_idCard_1));
        Screens.idle();
        // Cancel in the menu keeps the first photo as it was.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        form.findViewById(R.id.SetUserNameFragment_btn_commit).performClick();
        Screens.awaitToast("操作成功");
        assertTrue(form.isFinishing());
        // TupianList keeps slot order: index 0 is the red first photo, index 1 the blue second.
        Store.RealName saved = Screens.store().user(Store.STUDENT, "13100000701").realName;
        assertEquals("E12345678", saved.Haoma);
        assertColour(Color.RED, download(saved.TupianList.get(0)));
        assertColour(Color.BLUE, download(saved.TupianList.get(1)));

        profile = studentProfile("13100000701");
        profile.findViewById(R.id.layout_student_memberinfo_username).performClick();
        Activity card = Screens.awaitNext(profile);
        // Once a real name is on record, the same row opens a read-only card and no longer the
        // form.
        assertTrue(card instanceof RealNameActivity);
        assertEquals("李明", text(card, R.id.tv_name));
        assertEquals("护照", text(card, R.id.tv_idType));
        assertEquals("E12345678", text(card, R.id.tv_idTypeNum));
        assertEquals("李明", text(profile, R.id.student_memberinfo_tv_username));
    }

    /** The notice the real-name form shows in its dialog, once it shows. */
    private static android.app.Dialog notice(final Activity form) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The notice is a DialogFragment added under the tag "Reservation" after the
                // server answers; the test polls until it is there.
                return form.getFragmentManager().findFragmentByTag("Reservation") != null;
            }
        });
        // Waiting for the progress dialog to close leaves the notice as the dialog on top.
        Screens.awaitUsable();
        return ((android.app.DialogFragment) form.getFragmentManager().findFragmentByTag("Reservation")).getDialog();
    }

    @Test
    public void realNameUnderReviewTurnsWithItsNotice() throws Exception {
        Activity profile = studentProfile("13100000702");
        Store.RealName sent = new Store.RealName();
        sent.ID = Screens.store().newId();
        sent.Xingming = "王芳";
        sent.Status = 2; // sent in, not reviewed yet
        Screens.store().user(Store.STUDENT, "13100000702").realName = sent;
        profile.findViewById(R.id.layout_student_memberinfo_username).performClick();
        Activity form = Screens.awaitNext(profile);
        assertTrue(notice(form).isShowing());
        // The form turns with its notice open: built anew, it shows the notice once, and the
        // notice's button closes it.
        form = Screens.recreate(form);
        android.app.Dialog notice = notice(form);
        assertEquals(form.getString(R.string.hint_shenHe_zhengzaishenhe),
                ((TextView) notice.findViewById(R.id.StudentDialog_publishok_tv_content)).getText().toString());
        // Counts dialogs still showing. After recreation exactly one should show, not a restored
        // notice plus a new one.
        int showing = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) showing++;
        assertEquals(1, showing);
        tap(notice.findViewById(R.id.StudentDialog_publishok_btn_true));
        Screens.idle();
        assertTrue(!notice.isShowing());
        assertEquals("王芳", text(form, R.id.SetUserNameFragment_edt_realName));
    }

    @Test
    public void editAvatarNicknameGenderBirthday() throws Exception {
        final Activity profile = studentProfile("13100000901");
        profile.findViewById(R.id.layout_student_memberinfo_headphoto).performClick();
        pickPhoto(profile, Color.GREEN);
        final Store.User user = Screens.store().user(Store.STUDENT, "13100000901");
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The avatar URL is empty until the upload answer comes back on another thread.
                return !APP.context.getUser_2().getTouxiang().isEmpty();
            }
        });
        assertEquals(user.Touxiang, APP.context.getUser_2().getTouxiang());
        Bitmap avatar = download(user.Touxiang);
        // The upload keeps the 60×60 size that pickPhoto wrote.
        assertEquals(60, avatar.getWidth());
        assertColour(Color.GREEN, avatar);

        profile.findViewById(R.id.layout_student_memberinfo_nickname).performClick();
        Activity nick = Screens.next(profile);
        nick.findViewById(R.id.StudentMyNickName_btn_setNickName).performClick();
        Screens.awaitToast("请输入昵称");
        Screens.type(nick, R.id.StudentMyNickName_edt_setNickName, "小明同学");
        nick.findViewById(R.id.StudentMyNickName_btn_setNickName).performClick();
        Screens.awaitToast("昵称修改成功");
        assertTrue(nick.isFinishing());

        profile.findViewById(R.id.student_textview_sex).performClick();
        // The second gender row is stored as "2" and later shown as 女.
        choose(1);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return "2".equals(user.Xingbie) && "2".equals(APP.context.getUser_2().getXingbie());
            }
        });
        // Kept for the next start of the app, which reads the stored user back.
        UserManager stored = ReflectionHelpers.callInstanceMethod(APP.context, "loadUser");
        assertEquals("2", stored.getXingbie());

        profile.findViewById(R.id.layout_student_memberinfo_birthday).performClick();
        Activity birthday = Screens.next(profile);
        birthday.findViewById(R.id.student_mybirthday_button_save).performClick();
        Screens.awaitToast("请选择生日");
        birthday.findViewById(R.id.student_mybirthday_edittext_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the field reads 20080506.
        picker.updateDate(2008, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("20080506", text(birthday, R.id.student_mybirthday_edittext_date));
        birthday.findViewById(R.id.student_mybirthday_button_save).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return birthday.isFinishing();
            }
        });
        assertEquals("20080506", user.Shengri);

        Activity reloaded = studentProfile("13100000901");
        assertEquals("小明同学", text(reloaded, R.id.student_memberinfo_tv_nicheng));
        assertEquals("女", text(reloaded, R.id.student_textview_sex));
        assertEquals("20080506", text(reloaded, R.id.student_memberinfo_tv_shengri));
        assertEquals(user.Touxiang, APP.context.getUser_2().getTouxiang());
    }

    @Test
    public void setGrade() throws Exception {
        Activity profile = studentProfile("13100001001");
        profile.findViewById(R.id.layout_student_memberinfo_grade).performClick();
        final Activity grades = Screens.next(profile);
        final GridView junior = (GridView) grades.findViewById(R.id.Student_My_nianji_GridView_Class_XX);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The junior grade grid fills after a server answer; three entries means it has
                // loaded.
                return junior.getAdapter().getCount() == 3;
            }
        });
        // The second junior grade is stored as Nianji "8" and shown as 初二.
        junior.performItemClick(junior.getAdapter().getView(1, null, junior), 1, 1);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return grades.isFinishing();
            }
        });
        assertEquals("8", Screens.store().user(Store.STUDENT, "13100001001").Nianji);
        assertEquals("初二", text(studentProfile("13100001001"), R.id.student_memberinfo_tv_nianji));
    }

    @Test
    public void setClassName() throws Exception {
        Activity profile = studentProfile("13100001101");
        profile.findViewById(R.id.layout_student_memberinfo_class).performClick();
        Activity banji = Screens.next(profile);
        banji.findViewById(R.id.StudentMyClassFragment_btn_commit).performClick();
        Screens.awaitToast("请设置班级");
        Screens.type(banji, R.id.StudentMyClassFragment_edt_class, "三班");
        banji.findViewById(R.id.StudentMyClassFragment_btn_commit).performClick();
        Screens.awaitToast("修改班级成功啦!");
        assertTrue(banji.isFinishing());
        assertEquals("三班", Screens.store().user(Store.STUDENT, "13100001101").BanjiMingcheng);
        assertEquals("三班", text(studentProfile("13100001101"), R.id.student_memberinfo_tv_Banji));
    }

    /** A user's pace between taps: the xUtils-bound screens drop a tap within 300 ms of the last one. */
    private static void pause() throws InterruptedException {
        // Sleeps 350 ms, just over the 300 ms within which xUtils drops a repeated tap.
        Thread.sleep(350);
    }

    /** Province, city and district rows, then maybe a school, tapped as a user taps them. */
    private static void pickRegion(Activity select, String... names) throws Exception {
        final ListView lv = (ListView) select.findViewById(R.id.lv);
        for (final String name : names) {
            // A one-element array, so the anonymous Condition can hand back the row it found.
            final int[] row = {-1};
            Screens.waitFor(new Screens.Condition() {
                public boolean met() {
                    // Each level's rows arrive from the server, so the list is scanned again on
                    // every poll. If several rows match, the last one is kept.
                    for (int i = 0; i < lv.getAdapter().getCount(); i++)
                        if (name.equals(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.simple_textview)).getText().toString()))
                            row[0] = i;
                    return row[0] >= 0;
                }
            });
            pause();
            lv.performItemClick(lv.getAdapter().getView(row[0], null, lv), row[0], row[0]);
        }
    }

    @Test
    public void studentChoosesSchool() throws Exception {
        Activity profile = studentProfile("13100001201");
        profile.findViewById(R.id.layout_student_memberinfo_school).performClick();
        // Turned (recreated) at once, the picker still hands the school back.
        final Activity select = Screens.recreate(Screens.next(profile));
        assertTrue(select instanceof SelectSchoolActivity);
        pickRegion(select, "北京市", "北京市", "东城区", "东城实验中学");
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return select.isFinishing();
            }
        });
        // A final copy for the anonymous Condition below.
        final Activity shown = profile;
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The profile shows the school only after the picker's result arrives, hence the
                // polling.
                return "东城实验中学".equals(text(shown, R.id.student_memberinfo_tv_xuexiao));
            }
        });
        assertEquals("东城实验中学", Screens.store().user(Store.STUDENT, "13100001201").Xuexiao);
        assertEquals("东城实验中学", text(studentProfile("13100001201"), R.id.student_memberinfo_tv_xuexiao));
    }

    @Test
    public void teacherAddsSchool() throws Exception {
        Activity main = Screens.login(Store.TEACHER, "13100001202", PASSWORD);
        main.findViewById(R.id.TeacherMyFragment_linearlayout_MyInfo).performClick();
        Activity profile = Screens.next(main);
        assertTrue(fragment(profile) instanceof TeacherMemberInfoFragment);
        profile.findViewById(R.id.layout_teacher_memberinfo_school).performClick();
        final Activity select = Screens.next(profile);
        // Stops at the district without choosing a school. The title's right button then opens the
        // form for adding one.
        pickRegion(select, "上海市", "上海市", "徐汇区");
        pause();
        select.findViewById(R.id.Title_right_tv).performClick();
        final Activity add = Screens.next(select);
        assertTrue(add instanceof AddSchoolActivity);
        pause();
        // An empty school name is refused before anything is sent.
        add.findViewById(R.id.btnSet).performClick();
        Screens.awaitToast("请输入学校名称");
        Screens.type(add, R.id.etSchool, "徐汇新星学校");
        pause();
        add.findViewById(R.id.btnSet).performClick();
        Screens.awaitToast("设置成功");
        // The add screen's result code and data are handed to the select screen by hand. The
        // select screen closes when it receives them.
        shadowOf(select).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(add.isFinishing() && select.isFinishing());
        Store.User user = Screens.store().user(Store.TEACHER, "13100001202");
        assertEquals("徐汇新星学校", user.Xuexiao);
        assertEquals(310104, Screens.store().school(Integer.parseInt(user.XuexiaoId)).Diqu);

        // Logs out and back in, so the school shown comes from the server and not from memory.
        APP.context.setUser(new UserManager());
        main = Screens.login(Store.TEACHER, "13100001202", PASSWORD);
        main.findViewById(R.id.TeacherMyFragment_linearlayout_MyInfo).performClick();
        assertEquals("徐汇新星学校", text(Screens.next(main), R.id.teacher_memberinfo_tv_school));
    }
}
