/*
 * Drives the teacher's own profile screens end to end under Robolectric: the self-intro,
 * certificates with photos, classes taught, tutoring subjects with prices, the QR card and the
 * photo wall. Each test logs in through Screens.login, clicks its way to a screen, types and
 * submits, then waits with Screens.waitFor for the asynchronous answer. It checks the result
 * twice: in the user record that Screens.store() keeps, and in the rows the screens show once they
 * reload. The helpers share no state. profile and ownCard both need the main activity that a login
 * returned, and takePhoto needs the photo menu to be opening on the given host.
 */
package com.fenvitra.jingzhieducation.Teacher.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.Teacher.My.LICENSE.AddLICENSEFragment;
import com.fenvitra.jingzhieducation.Teacher.My.LICENSE.LICENSEFragment;
import com.fenvitra.jingzhieducation.datacard.AboutTeacherInfoFragment;
import com.fenvitra.jingzhieducation.datacard.SetTeacherInfoPhotoFragment;
import com.fenvitra.jingzhieducation.datacard.TeacherInfoFragment;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.me.personal.teacher.AddEditBukeInfoActivity;
import com.zenbeto.edu.me.personal.teacher.AddEditClassInfoActivity;
import com.zenbeto.edu.me.personal.teacher.BukeInfoActivity;
import com.zenbeto.edu.me.personal.teacher.ClassInfoActivity;
import com.zenbeto.edu.pager.PagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import apiserver.Store;

/** The teacher's self-intro, certificates, classes taught, tutoring prices, QR card, photo wall. */
@RunWith(RobolectricTestRunner.class)
public class TeacherProfileJobsTest {

    /** The fragment a SupportBaseActivity shows. */
    private static Fragment shown(Activity host) {
        // Looks up the fragment in container id 1, where the host activity puts its content; if
        // nothing is there the result is null, and the instanceof checks in the tests fail.
        return host.getFragmentManager().findFragmentById(1);
    }

    private static Activity profile(Activity main) throws Exception {
        // The My tab's info row opens the member info screen; Screens.next returns the activity
        // that main started, and the assertion stops the test at once if a different screen came
        // up.
        main.findViewById(R.id.TeacherMyFragment_linearlayout_MyInfo).performClick();
        Activity host = Screens.next(main);
        assertTrue(shown(host) instanceof TeacherMemberInfoFragment);
        return host;
    }

    /** A click on an xUtils @Event view: those drop a click within 300 ms of the last one, as a user would not. */
    private static void tap(View view) throws InterruptedException {
        // 310 ms is just over the 300 ms guard, so two taps in a row on the same screen are not
        // swallowed; Screens.idle then runs the queued main-thread work so the click's effects can
        // be checked.
        Thread.sleep(310);
        view.performClick();
        Screens.idle();
    }

    private static void waitFinished(final Activity activity) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The submit screens finish themselves after a successful answer, so this is the
                // point after which the Store record can be read.
                return activity.isFinishing();
            }
        });
    }

    private static String text(View root, int id) {
        // Kept as two overloads because View and Activity share no findViewById supertype; the
        // cast fails if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The teacher's own data card, opened from the avatar on My, once the server has answered. */
    private static Activity ownCard(Activity main) throws Exception {
        main.findViewById(R.id.TeacherMyFragment_Iv_HeadPortrait).performClick();
        final Activity host = Screens.next(main);
        assertTrue(shown(host) instanceof TeacherInfoFragment);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The card's fields stay empty until the teacher's data has loaded, so a non-empty
                // name is the signal that the rest of the card can be read.
                return ((TextView) host.findViewById(R.id.fragment_teacherinfo_tv_name)).length() > 0;
            }
        });
        return host;
    }

    /** The user picks "take photo" in the photo menu; the camera writes a w x h picture where asked, the crop keeps it. */
    private static void takePhoto(Activity host, int w, int h) throws Exception {
        // Lets the photo menu dialog appear before it is fetched with getLatestDialog.
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTakePhoto).performClick();
        // Two passes, first the camera and then the crop. Each one reads the EXTRA_OUTPUT path the
        // app asked for, writes a plain w by h PNG there and returns RESULT_OK with an empty
        // intent, so the app has to pick the picture up from its own path rather than from the
        // result data.
        for (int step = 0; step < 2; step++) {
            Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
            File file = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            // The folder of the requested path may not exist yet in the test file system, and
            // ImageIO.write would fail without it.
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
            shadowOf(host).receiveResult(intent, Activity.RESULT_OK, new Intent());
            Screens.idle();
        }
    }

    @Test
    public void selfIntroIsSavedAndShownOnTheCard() throws Exception {
        // Each test logs in with its own phone number, so the Store records of different tests do
        // not collide.
        Activity main = Screens.login(Store.TEACHER, "13200000013", "pass1313");
        Activity info = profile(main);
        info.findViewById(R.id.layout_teacher_memberinfo_intro).performClick();
        Activity intro = Screens.next(info);
        assertTrue(shown(intro) instanceof TeacherMyselfIntroFragment);

        // Submitting with the field still empty must only raise the validation toast.
        intro.findViewById(R.id.TeacherMyselfIntroFragment_btn_commit).performClick();
        assertEquals("请输入个人简介", ShadowToast.getTextOfLatestToast());

        // The padding spaces check that only the trimmed text reaches the server (asserted two
        // lines down).
        Screens.type(intro, R.id.TeacherMyselfIntroFragment_edt_introduce, "  教初中数学十年  ");
        intro.findViewById(R.id.TeacherMyselfIntroFragment_btn_commit).performClick();
        waitFinished(intro);
        assertEquals("教初中数学十年", Screens.store().user(Store.TEACHER, "13200000013").GerenJianjie);

        // The card is opened from main, not from the intro screen, so the text shown on the about
        // page comes back from the Store rather than from the form.
        Activity card = ownCard(main);
        card.findViewById(R.id.fragment_teacherinfo_tv_about_teacher).performClick();
        Activity about = Screens.next(card);
        assertTrue(shown(about) instanceof AboutTeacherInfoFragment);
        assertEquals("教初中数学十年", text(about, R.id.fragment_teacherinfo_tv_content));
    }

    @Test
    public void certificatesAreAddedEditedAndDeleted() throws Exception {
        // Marks external storage mounted before any screen opens, so the camera and crop paths
        // that takePhoto writes to are available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = Screens.login(Store.TEACHER, "13200000014", "pass1414");
        // The Store changes this same object, so later assertions read its certs list directly.
        Store.User teacher = Screens.store().user(Store.TEACHER, "13200000014");
        Activity info = profile(main);
        info.findViewById(R.id.layout_teacher_memberinfo_LICENSE).performClick();
        final Activity list = Screens.next(info);
        assertTrue(shown(list) instanceof LICENSEFragment);
        final ListView lv = (ListView) list.findViewById(R.id.LICENSEFragment_lv);

        list.findViewById(R.id.Title_right_Iv).performClick();
        final Activity add = Screens.next(list);
        assertTrue(shown(add) instanceof AddLICENSEFragment);
        add.findViewById(R.id.Title_right_tv).performClick();
        // Name is the first field checked, so an empty form reports it.
        assertEquals("请输入证书名称", ShadowToast.getTextOfLatestToast());

        Screens.type(add, R.id.add_LICENSE_edt_Name, "教师资格证");
        Screens.type(add, R.id.add_LICENSE_edt_kind, "初级中学");
        Screens.type(add, R.id.add_LICENSE_edt_Number, "20151100001");
        Screens.type(add, R.id.add_LICENSE_edt_AwardingBody, "市教育局");
        add.findViewById(R.id.add_LICENSE_edt_AwardingDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 5 appears as 06 in the yyyyMMdd text
        // checked below.
        date.getDatePicker().updateDate(2015, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("20150601", text(add, R.id.add_LICENSE_edt_AwardingDate));
        add.findViewById(R.id.add_LICENSE_iv_photo1).performClick();
        takePhoto(add, 60, 40);
        add.findViewById(R.id.Title_right_tv).performClick();
        waitFinished(add);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        assertEquals(1, teacher.certs.size());
        Store.Cert cert = teacher.certs.get(0);
        assertEquals("20150601", cert.BanfaRiqi);
        assertEquals(1, cert.ZhengshuZhaopianList.size());
        String photo = cert.ZhengshuZhaopianList.get(0);
        // The last path segment of the stored photo URL is the key under which the upload sits in
        // the Store's files, which shows that the picture really arrived.
        assertTrue(Screens.store().files.containsKey(photo.substring(photo.lastIndexOf('/') + 1)));

        Screens.backTo(list);
        // The list reloads asynchronously after the add screen closes, so the test waits for the
        // row rather than reading the adapter at once.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return lv.getAdapter().getCount() == 1;
            }
        });
        // A null convertView makes the adapter build a fresh row from its current data.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("教师资格证", text(row, R.id.item_LICENSE_tv_Name));
        // A newly added certificate shows the pending-review state.
        assertEquals("待审核", text(row, R.id.item_LICENSE_tv_state));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_LICENSE_iv_photo1).getVisibility());

        // Edit: the form comes filled in, its photo downloaded again from the server.
        row.findViewById(R.id.item_LICENSE_tv_update).performClick();
        final Activity edit = Screens.next(list);
        assertEquals("20151100001", text(edit, R.id.add_LICENSE_edt_Number));
        // The photo counts as downloaded once the ImageView holds a BitmapDrawable; saving before
        // that would send the form without its picture in place.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return ((ImageView) edit.findViewById(R.id.add_LICENSE_iv_photo1)).getDrawable() instanceof BitmapDrawable;
            }
        });
        Screens.type(edit, R.id.add_LICENSE_edt_Name, "高级中学教师资格证");
        edit.findViewById(R.id.Title_right_tv).performClick();
        waitFinished(edit);
        // The Store updates the existing Cert in place, so the reference taken before the edit
        // sees the new name.
        assertEquals("高级中学教师资格证", cert.ZhengshuMingcheng);
        assertEquals(1, cert.ZhengshuZhaopianList.size());
        // Still one photo, but the old file key is gone: the edit uploads the downloaded photo
        // again and the server drops the old file.
        assertTrue(!Screens.store().files.containsKey(photo.substring(photo.lastIndexOf('/') + 1)));

        Screens.backTo(list);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Both conditions are checked because the old row can still be counted as one
                // before the reload brings the new name.
                return lv.getAdapter().getCount() == 1 && text(lv.getAdapter().getView(0, null, lv),
                        R.id.item_LICENSE_tv_Name).equals("高级中学教师资格证");
            }
        });

        // No confirmation step follows the delete tap; the test waits straight for the list to
        // empty.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_LICENSE_tv_delete).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return lv.getAdapter().getCount() == 0;
            }
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(teacher.certs.isEmpty());
    }

    /** The paged list of a ClassInfoActivity / BukeInfoActivity once it holds {@code count} rows. */
    private static ListAdapter rows(final Activity activity, final int count) throws Exception {
        // The paged list sits in R.id.container. The wait is for an exact count, and with 0 it can
        // pass before the first load has even arrived.
        final PagerFragment<?> pager = (PagerFragment<?>) activity.getFragmentManager().findFragmentById(R.id.container);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return pager.getAdapter().getCount() == count;
            }
        });
        return pager.getAdapter();
    }

    /** Picks grade and subject by name in the add/edit screen's grids. */
    private static void choose(Activity form, String grade, String subject) throws Exception {
        for (int i = 0; i < 2; i++) {
            // Pass 0 works on the grade grid and pass 1 on the subject grid.
            GridView grid = (GridView) form.findViewById(i == 0 ? R.id.gvGrade : R.id.gvCourse);
            String name = i == 0 ? grade : subject;
            int position = -1;
            // A linear search by Zidian name; when several items match, the last one wins.
            for (int p = 0; p < grid.getAdapter().getCount(); p++)
                if (name.equals(((Zidian) grid.getAdapter().getItem(p)).getName()))
                    position = p;
            // The name is the failure message, so a missing dictionary entry says which one.
            assertTrue(name, position >= 0);
            // The same 310 ms pause as tap, so the second grid's click is not dropped by the
            // guard.
            Thread.sleep(310);
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
    }

    @Test
    public void classesTaughtAreAddedEditedAndDeleted() throws Exception {
        // The teacher is created directly with a school set, because each class record takes its
        // school name from the teacher (asserted below).
        Store.User teacher = Screens.store().addUser(Store.TEACHER, "13200000015", Store.md5("pass1515"));
        Store.School school = Screens.store().dict.schools.get(0);
        teacher.XuexiaoId = String.valueOf(school.Value);
        teacher.Xuexiao = school.Name;
        Activity info = profile(Screens.login(Store.TEACHER, "13200000015", "pass1515"));
        info.findViewById(R.id.layout_teacher_memberinfo_class).performClick();
        Activity classes = Screens.next(info);
        assertTrue(classes instanceof ClassInfoActivity);
        rows(classes, 0);
        final View nodata = classes.findViewById(R.id.pager_nodata_view);
        // rows(classes, 0) alone may pass before the first load, so the no-data view showing is
        // the real sign that loading ended empty.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return nodata.isShown();
            }
        });

        tap(classes.findViewById(R.id.Title_right_Iv));
        // Unlike Screens.next, awaitNext waits for the started activity to appear.
        Activity add = Screens.awaitNext(classes);
        assertTrue(add instanceof AddEditClassInfoActivity);
        // Turned (recreated), the form still offers the grades and subjects.
        add = Screens.recreate(add);
        assertTrue(add.findViewById(R.id.gvGrade).isShown());
        tap(add.findViewById(R.id.Title_right_tv));
        // Grade is checked first, so a form with nothing chosen reports it.
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
        choose(add, "初二", "数学");
        Screens.type(add, R.id.etClass, "3班");
        tap(add.findViewById(R.id.Title_right_tv));
        waitFinished(add);
        // Hands the finished form's result code and intent to the list screen, so its
        // onActivityResult runs and reloads the rows.
        shadowOf(classes).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        assertEquals(1, teacher.classes.size());
        assertEquals("初二", teacher.classes.get(0).NianjiMingcheng);
        assertEquals(school.Name, teacher.classes.get(0).XuexiaoMingcheng);
        ListView lv = (ListView) classes.findViewById(R.id.pager_listview);
        // Waits until the reload shows one row, then builds it against the pager's ListView.
        View row = rows(classes, 1).getView(0, null, lv);
        assertEquals("初二", text(row, R.id.tvGrade));
        assertEquals("数学", text(row, R.id.tvCourse));
        assertEquals("3班", text(row, R.id.tvClass));

        tap(row.findViewById(R.id.ibModify));
        // The edit form is recreated at once, so the prefilled class name below has to survive
        // recreation.
        Activity edit = Screens.recreate(Screens.awaitNext(classes));
        assertEquals("3班", text(edit, R.id.etClass));
        choose(edit, "初三", "数学");
        Screens.type(edit, R.id.etClass, "5班");
        tap(edit.findViewById(R.id.Title_right_tv));
        waitFinished(edit);
        shadowOf(classes).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("5班", teacher.classes.get(0).BanjiMingcheng);
        assertEquals("初三", teacher.classes.get(0).NianjiMingcheng);
        row = rows(classes, 1).getView(0, null, lv);
        assertEquals("初三", text(row, R.id.tvGrade));
        assertEquals("5班", text(row, R.id.tvClass));

        // Deleting needs no confirmation; rows(classes, 0) waits for the reload to empty the list.
        tap(row.findViewById(R.id.ibDelete));
        rows(classes, 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(teacher.classes.isEmpty());
    }

    @Test
    public void tutoringSubjectsAndPricesAreAddedEditedAndDeleted() throws Exception {
        Activity info = profile(Screens.login(Store.TEACHER, "13200000016", "pass1616"));
        Store.User teacher = Screens.store().user(Store.TEACHER, "13200000016");
        info.findViewById(R.id.layout_teacher_memberinfo_missset).performClick();
        final Activity buke = Screens.next(info);
        assertTrue(buke instanceof BukeInfoActivity);
        // Starts from an empty list for this new teacher.
        rows(buke, 0);

        tap(buke.findViewById(R.id.Title_right_Iv));
        Activity add = Screens.awaitNext(buke);
        assertTrue(add instanceof AddEditBukeInfoActivity);
        choose(add, "高一", "物理");
        tap(add.findViewById(R.id.Title_right_tv));
        // Grade and subject are already chosen here, so the amount is the field that is missing.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        Screens.type(add, R.id.etMoney, "80");
        tap(add.findViewById(R.id.Title_right_tv));
        waitFinished(add);
        shadowOf(buke).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(1, teacher.buke.size());
        // A delta of 0 demands exactly 80, which a typed whole number parses to.
        assertEquals(80.0, teacher.buke.get(0).KemuDanjia, 0);

        final ListView lv = (ListView) buke.findViewById(R.id.pager_listview);
        View row = rows(buke, 1).getView(0, null, lv);
        assertEquals("高一", text(row, R.id.tvGrade));
        assertEquals("物理", text(row, R.id.tvCourse));
        // The row shows the price as a whole number per half hour: 80.0 is shown as 80.
        assertEquals("80元/半小时", text(row, R.id.tvMoney));

        tap(row.findViewById(R.id.ivModify));
        Activity edit = Screens.recreate(Screens.awaitNext(buke));
        // The edit form shows the stored double in its default text form, 80.0.
        assertEquals("80.0", text(edit, R.id.etMoney));
        Screens.type(edit, R.id.etMoney, "120");
        tap(edit.findViewById(R.id.Title_right_tv));
        waitFinished(edit);
        shadowOf(buke).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(120.0, teacher.buke.get(0).KemuDanjia, 0);
        Screens.waitFor(new Screens.Condition() {
            // Declared to throw because rows can throw while it waits; the reload comes after the
            // result is delivered, hence the polling.
            public boolean met() throws Exception {
                return text(rows(buke, 1).getView(0, null, lv), R.id.tvMoney).equals("120元/半小时");
            }
        });

        // The delete tap goes on a freshly built row, because the earlier one belongs to the list
        // before the edit.
        tap(rows(buke, 1).getView(0, null, lv).findViewById(R.id.ivDelete));
        rows(buke, 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(teacher.buke.isEmpty());
    }

    @Test
    public void qrCardEncodesTheDataCardUrl() throws Exception {
        Activity main = Screens.login(Store.TEACHER, "13200000019", "pass1919");
        main.findViewById(R.id.TeacherMyFragment_Iv_2DCode).performClick();
        // Tapping the QR icon shows a popup window rather than a new activity, so Robolectric's
        // latest popup is the one to inspect.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        ImageView qr = (ImageView) popup.getContentView().findViewById(R.id.qrcode_show_ScaleImageView);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels into an ARGB int array, the form RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // A drawn code, not a photo of one, read as such: the search for a code in a photo misses about
        // 1 key in 100.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // YonghuKey is the teacher's key as the Store holds it.
        String key = Screens.store().user(Store.TEACHER, "13200000019").YonghuKey;
        // The decoded URL must point at the data card page with keyid set to that key and role=3;
        // the trailing dev value is not checked.
        assertTrue(url, url.startsWith("http://m.learnhub.example/Shared/DataCard?keyid=" + key + "&role=3&dev="));
        // The logged-in user object of the app holds the same key, so the code matches the current
        // session.
        assertEquals(key, APP.context.getUser_2().getYonghuKey());
    }

    @Test
    public void photoWallIsEditedFromTheOwnCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = Screens.login(Store.TEACHER, "13200000020", "pass2020");
        Store.User teacher = Screens.store().user(Store.TEACHER, "13200000020");
        Activity card = ownCard(main);
        final ViewPager banner = (ViewPager) card.findViewById(R.id.fragment_teacherinfo_viewpager);
        // Lets the banner's pager lay out its pages before their count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(banner.getChildCount() > 0);
        // Tapping the first banner page opens the photo wall editor.
        banner.getChildAt(0).performClick();
        Activity wall = Screens.next(card);
        assertTrue(shown(wall) instanceof SetTeacherInfoPhotoFragment);

        wall.findViewById(R.id.Title_right_tv).performClick();
        // Submitting with no new picture only raises a toast.
        assertEquals("没有设置新的图片", ShadowToast.getTextOfLatestToast());
        // The camera cancelled on the empty slot leaves no photo slot behind.
        assertTrue(wall.findViewById(R.id.add_teacherinfo_iv_photo1).isShown());
        wall.findViewById(R.id.add_teacherinfo_iv_photo1).performClick();
        Screens.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnTakePhoto).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTakePhoto).performClick();
        // A cancelled camera returns null data, which must not add a slot.
        shadowOf(wall).receiveResult(shadowOf(wall).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Screens.backTo(wall);
        // No delete icon and no second slot are shown, so the cancelled attempt left nothing
        // behind.
        assertEquals(View.GONE, wall.findViewById(R.id.ivDelete1).getVisibility());
        assertEquals(View.GONE, wall.findViewById(R.id.add_teacherinfo_iv_photo2).getVisibility());
        wall.findViewById(R.id.add_teacherinfo_iv_photo1).performClick();
        // The two photos have different shapes, 80 by 40 and 60 by 60, so their sizes can be told
        // apart in the banner below.
        takePhoto(wall, 80, 40);
        wall.findViewById(R.id.add_teacherinfo_iv_photo2).performClick();
        takePhoto(wall, 60, 60);
        // The first photo tapped and the menu's Cancel taken: both photos are still sent.
        wall.findViewById(R.id.add_teacherinfo_iv_photo1).performClick();
        Screens.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        wall.findViewById(R.id.Title_right_tv).performClick();
        waitFinished(wall);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Both pictures were saved as two entries in the Store's photo wall.
        assertEquals(2, teacher.photoWall.size());

        Screens.backTo(card);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Waits for the reload to give the banner four pages.
                return banner.getAdapter().getCount() == 4;
            }
        });
        // Both photos come back from the server's URLs into the banner (fitted to its 320 px width).
        final Set<String> sizes = new TreeSet<>();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Each poll moves the main looper on by 50 ms, so Glide's fade transitions and
                // loads can complete.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                sizes.clear();
                for (int i = 0; i < banner.getChildCount(); i++) {
                    Drawable d = ((ImageView) banner.getChildAt(i)).getDrawable();
                    // Layer 1 of the TransitionDrawable is the loaded image; pages that are still
                    // loading or show no photo are skipped.
                    if (d instanceof TransitionDrawable && ((TransitionDrawable) d).getDrawable(1) instanceof GlideBitmapDrawable) {
                        Bitmap b = ((GlideBitmapDrawable) ((TransitionDrawable) d).getDrawable(1)).getBitmap();
                        sizes.add(b.getWidth() + "x" + b.getHeight());
                    }
                }
                // The set holds sizes, not pages, so two entries mean both photos have loaded at
                // their final size.
                return sizes.size() == 2;
            }
        });
        // TreeSet sorts the strings, so 180x180 comes before 320x160; the 80 by 40 photo scaled
        // four times to the 320 px width gives 320x160.
        assertEquals("[180x180, 320x160]", sizes.toString());
    }
}
