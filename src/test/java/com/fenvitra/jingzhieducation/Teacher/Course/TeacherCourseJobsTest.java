/*
 * Robolectric tests of the teacher's course screens: publishing a course through its form,
 * uploading a course video, and uploading, opening and deleting courseware. Each test logs in
 * through `Screens`, opens the course tab and drives the screens by clicks, chosen files and
 * dialogs. It then checks both the views and what the fake server stored. `pick` and `confirm`
 * drive the publish form, and `choose` and `file` supply files to the chooser. `courseButton` and
 * `shown` wait for list rows to be laid out before touching them, and `files` reads the uploaded
 * records back from `Store`.
 */
package com.fenvitra.jingzhieducation.Teacher.Course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.JB_PublicData;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.course.CourseJobsTest;
import com.fenvitra.jingzhieducation.course.CoursePagerFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

/** The teacher's courses: publish one, upload its video and courseware. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TeacherCourseJobsTest {

    /** Picks the row with this name in the drop-down the text view opens. */
    private static void pick(Activity activity, int id, String name) {
        // The click opens the drop-down; the application shadow gives the most recent popup. Every
        // row whose name matches is clicked, then the text view must show that name.
        activity.findViewById(id).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = (ListView) pop.getContentView().findViewById(R.id.Popup_listview_lv);
        for (int i = 0; i < lv.getCount(); i++)
            if (((JB_PublicData) lv.getItemAtPosition(i)).getName().equals(name)) lv.performItemClick(null, i, i);
        assertEquals(name, ((TextView) activity.findViewById(id)).getText().toString());
    }

    private static void confirm(Activity activity) {
        // The title's confirm button opens a dialog found by its tag "publicCourses"; after its
        // confirm is clicked, idling runs the work it posted.
        activity.findViewById(R.id.Title_right_tv).performClick();
        CourseJobsTest.dialog(activity, "publicCourses").findViewById(R.id.Dialog_tv_confirm).performClick();
        Screens.idle();
    }

    @Test
    public void publishACourse() throws Exception {
        Activity main = Screens.login(Store.TEACHER, "13400003701", "pw123456");
        Screens.awaitUsable();
        final Store.User me = Screens.store().user(Store.TEACHER, "13400003701");
        main.findViewById(R.id.TeacherMainActivity_RadioButton_Course).performClick();
        Screens.idle();
        main.findViewById(R.id.titleAdd).performClick();
        final Activity add = Screens.next(main);
        final TeacherAddCourseFragment form = CourseJobsTest.fragment(add, TeacherAddCourseFragment.class);
        // Polls until the form's own wait dialog is gone before any field is picked or typed.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return !form.Dialog_Wait.isShowing();
            }
        });
        pick(add, R.id.TeacherAddCourse_tv_LessonClass, "初三");
        pick(add, R.id.TeacherAddCourse_tv_LessonSubject, "化学");
        Screens.type(add, R.id.TeacherAddCourse_edt_LessonKnowledgePoint, "酸碱中和");
        Screens.type(add, R.id.TeacherAddCourse_edt_LessonFee, "12.5");
        Screens.type(add, R.id.TeacherAddCourse_edt_LessonIntroduction, "中和反应的原理与实验");

        // Without a name the form says so and sends nothing.
        confirm(add);
        assertEquals("请输入课程名称", ShadowToast.getTextOfLatestToast());

        Screens.type(add, R.id.TeacherAddCourse_edt_LessonName, "酸碱中和反应");
        confirm(add);
        Activity courses = Screens.awaitNext(add);
        assertTrue(courses instanceof TeacherMainActivity);
        assertTrue(add.isFinishing());
        Store.Course c = null;
        // Keeps the last stored course whose teacher is this user.
        for (Store.Course x : Screens.store().courses.values()) if (x.teacherId == me.YonghuId) c = x;
        assertEquals("酸碱中和反应", c.Title);
        // The test expects the picks to be stored as grade 9 for 初三 and subject 5 for 化学, and the
        // typed fee "12.5" as 12.5.
        assertEquals(9, c.GradeID);
        assertEquals(5, c.SubjectID);
        assertEquals("酸碱中和", c.Keywords);
        assertEquals(12.5, c.Amount, 0);

        // Back on the course tab: the new course, with its upload buttons.
        CoursePagerFragment list = CourseJobsTest.fragment(courses, CoursePagerFragment.class);
        final CoursePagerFragment pager = list;
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return pager.getData().size() == 1;
            }
        });
        ListView lv = list.getListView();
        // Position `getHeaderViewsCount()` is the first data row below any header views.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("酸碱中和反应", ((TextView) row.findViewById(R.id.item_StudentStudyFragment_tv_KeChengMingCheng)).getText().toString());
        // The fee is shown with the yuan sign and two decimals: 12.5 becomes ￥12.50.
        assertEquals("￥12.50", ((TextView) row.findViewById(R.id.item_StudentStudyFragment_tv_KeChengShouFei)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_student_course_bottom_LinearLayout).getVisibility());
        // The screen turns (its loading dialog gone): built anew, the course tab lists the course again.
        Screens.awaitUsable();
        // `recreate` rebuilds the activity as a screen turn would, so the list is looked up in the
        // new activity and `shown` waits for its row to be laid out.
        lv = (ListView) Screens.recreate(courses).findViewById(R.id.pager_listview);
        assertEquals("酸碱中和反应", ((TextView) shown(lv, lv.getHeaderViewsCount(), R.id.item_StudentStudyFragment_tv_KeChengMingCheng)).getText().toString());
    }

    /** The teacher's course tab with this course listed; returns the course row's button, once it shows. */
    private static View courseButton(Activity main, final Store.Course c, int id) throws Exception {
        // The row's list position is the course's index among the pager's titles plus the header
        // count; for example, the first course under one header is position 1.
        main.findViewById(R.id.TeacherMainActivity_RadioButton_Course).performClick();
        final CoursePagerFragment pager = CourseJobsTest.fragment(main, CoursePagerFragment.class);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return CourseJobsTest.titles(pager).contains(c.Title);
            }
        });
        ListView lv = pager.getListView();
        return shown(lv, CourseJobsTest.titles(pager).indexOf(c.Title) + lv.getHeaderViewsCount(), id);
    }

    /** The view with this id in the list's row at position, as laid out on screen, once it shows. */
    private static View shown(final ListView lv, final int position, final int id) throws Exception {
        // Only laid-out rows are children, so the child index is `position` minus the first
        // visible position (position 3 with row 2 first visible is child 1). The wait ends when
        // that row exists and the view is shown.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
                return row != null && row.findViewById(id).isShown();
            }
        });
        return lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(id);
    }

    /** The user picks this file in the file chooser the screen opened. */
    private static void choose(Activity activity, File file) {
        // Takes the intent the screen started for a result and answers it with `RESULT_OK` and the
        // file's URI, as the user's pick would. The screen must have just started an activity for
        // a result.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Screens.idle();
    }

    private static File file(String name, String content) throws Exception {
        // Writes the content as UTF-8 into the app's external files directory, creating the
        // directory if needed and overwriting any earlier file of that name.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    private static List<Store.FileDetail> files(Store.Course c, int type) {
        List<Store.FileDetail> l = new ArrayList<>();
        // Reads under the store's lock and copies matching records into a new list. A missing
        // entry under "course:" plus the ID gives an empty list; the tests use type 1 for the
        // video and 2 for courseware.
        synchronized (Screens.store()) {
            List<Store.FileDetail> all = Screens.store().upFiles.get("course:" + c.ID);
            if (all != null) for (Store.FileDetail f : all) if (f.Type == type) l.add(f);
        }
        return l;
    }

    @Test
    public void uploadTheCourseVideo() throws Exception {
        Store.User me = CourseJobsTest.teacher("13400003801");
        // The course exists before login, so the course tab can list it.
        final Store.Course c = CourseJobsTest.publish(me, "浮力原理", 8, 4, 0, "浮力");
        Activity main = Screens.login(Store.TEACHER, "13400003801", "pw123456");
        Screens.awaitUsable();
        courseButton(main, c, R.id.item_student_course_bottom_tv_UploadVideo).performClick();
        Activity upload = Screens.next(main);
        CourseJobsTest.fragment(upload, TeacherUpLoadVideoFragment.class);

        // Nothing chosen yet.
        upload.findViewById(R.id.Title_right_tv).performClick();
        assertEquals("请选择要上传的视频", ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.Teacher_Uplode_iv_Video).performClick();
        // The video image opened the file chooser; the chosen file is fed back to it here.
        choose(upload, file("lesson8.mp4", "视频数据"));
        upload.findViewById(R.id.Title_right_tv).performClick();
        Screens.awaitToast("上传成功");
        assertTrue(upload.isFinishing());
        List<Store.FileDetail> videos = files(c, 1);
        assertEquals(1, videos.size());
        assertEquals("lesson8.mp4", videos.get(0).Biaoti);
        // The bytes stored under the record's key must equal what `file` wrote.
        assertEquals("视频数据", new String(Screens.store().files.get(videos.get(0).Key), "UTF-8"));
    }

    /** Picks this file on the files screen, names it in the dialog and uploads it from its row. */
    private static void addFile(Activity upload, ListView lv, int position, File f, String name) throws Exception {
        // The title button opens the chooser, then the naming dialog tagged "Reservation" appears.
        // The named row must show before its own upload button is tapped.
        upload.findViewById(R.id.Title_right_tv).performClick();
        choose(upload, f);
        View dialog = CourseJobsTest.dialog(upload, "Reservation");
        ((TextView) dialog.findViewById(R.id.dialog_upload_edt_setname)).setText(name);
        dialog.findViewById(R.id.dialog_upload_tv_confirm).performClick();
        assertEquals(name, ((TextView) shown(lv, position, R.id.item_uploadfile_tv_fileName)).getText().toString());
        // Clears earlier toasts so `awaitToast` can only match this upload's toast.
        ShadowToast.reset();
        shown(lv, position, R.id.item_uploadfile_tv_upload).performClick();
        Screens.awaitToast("上传成功");
    }

    @Test
    public void uploadAndDeleteCourseFiles() throws Exception {
        Store.User me = CourseJobsTest.teacher("13400003901");
        final Store.Course c = CourseJobsTest.publish(me, "光的折射", 8, 4, 0, "折射");
        Activity main = Screens.login(Store.TEACHER, "13400003901", "pw123456");
        Screens.awaitUsable();
        courseButton(main, c, R.id.item_student_course_bottom_tv_UploadFile).performClick();
        Activity upload = Screens.next(main);
        CourseJobsTest.fragment(upload, TeacherUpLoadFileFragment.class);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_nodata).getVisibility());

        // A file of a kind that is no courseware.
        upload.findViewById(R.id.Title_right_tv).performClick();
        // An mp4 file is refused on the files screen with a toast, before any naming dialog.
        choose(upload, file("clip.mp4", "x"));
        assertEquals("不支持该文件格式", ShadowToast.getTextOfLatestToast());

        // A handout and a worksheet, each named, listed and uploaded from its row.
        ListView lv = (ListView) upload.findViewById(R.id.Teacher_Uplode_LinearLayout_lv_file);
        addFile(upload, lv, 0, file("handout.pdf", "折射定律讲义"), "折射讲义");
        File sheet = file("sheet.txt", "折射练习题");
        addFile(upload, lv, 1, sheet, "折射练习");
        assertEquals(2, files(c, 2).size());
        // The stored title is the given name plus the chosen file's extension: 折射讲义 and .pdf make
        // 折射讲义.pdf.
        assertEquals("折射讲义.pdf", files(c, 2).get(0).Biaoti);
        // Once uploaded, the row's upload button is gone.
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_uploadfile_tv_upload).getVisibility());

        // The uploaded worksheet, tapped, opens from the phone, where it is, with the phone's viewer.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.viewer";
        viewer.activityInfo.name = "org.example.viewer.ViewActivity";
        shadowOf(upload.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(sheet), MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt")), viewer);
        shadowOf(upload).clearNextStartedActivities();
        View row = shown(lv, 1, R.id.item_uploadfile_tv_fileName);
        assertTrue(row.isShown());
        lv.performItemClick(row, 1, 1);
        Intent open = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(sheet), open.getData());

        // The handout deleted on the same screen: the server drops it, the worksheet stays.
        shown(lv, 0, R.id.item_uploadfile_tv_removefile).performClick();
        Screens.awaitToast("课件已删除");
        assertEquals(1, files(c, 2).size());
        assertEquals("折射练习.txt", files(c, 2).get(0).Biaoti);
        assertEquals(1, lv.getCount());

        // Back to the list, refreshed: the course's files screen lists the worksheet; delete it there.
        upload.findViewById(R.id.titleLeft).performClick();
        assertTrue(upload.isFinishing());
        final CoursePagerFragment pager = CourseJobsTest.fragment(main, CoursePagerFragment.class);
        // `onRefresh` reloads the course list; the wait ends when the one course carries one
        // attachment name.
        pager.onRefresh();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return pager.getData().size() == 1 && pager.getData().get(0).getFujianName().length == 1;
            }
        });
        // A freshly opened files screen must list the worksheet still kept on the server.
        courseButton(main, c, R.id.item_student_course_bottom_tv_UploadFile).performClick();
        upload = Screens.next(main);
        CourseJobsTest.fragment(upload, TeacherUpLoadFileFragment.class);
        lv = (ListView) upload.findViewById(R.id.Teacher_Uplode_LinearLayout_lv_file);
        assertEquals("折射练习.txt", ((TextView) shown(lv, 0, R.id.item_uploadfile_tv_fileName)).getText().toString());
        // Clears the first deletion's toast so the wait below matches only the second deletion's
        // toast.
        ShadowToast.reset();
        shown(lv, 0, R.id.item_uploadfile_tv_removefile).performClick();
        Screens.awaitToast("课件已删除");
        assertEquals(0, files(c, 2).size());
        // With the last file deleted, the empty-list image shows again.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_nodata).getVisibility());
    }
}
