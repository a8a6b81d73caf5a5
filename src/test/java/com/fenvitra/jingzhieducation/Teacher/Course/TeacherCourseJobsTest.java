package com.fenvitra.jingzhieducation.Teacher.Course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.JB_PublicData;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.course.CourseJobsTest;
import com.fenvitra.jingzhieducation.course.CoursePagerFragment;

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
        activity.findViewById(id).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = (ListView) pop.getContentView().findViewById(R.id.Popup_listview_lv);
        for (int i = 0; i < lv.getCount(); i++)
            if (((JB_PublicData) lv.getItemAtPosition(i)).getName().equals(name)) lv.performItemClick(null, i, i);
        assertEquals(name, ((TextView) activity.findViewById(id)).getText().toString());
    }

    private static void confirm(Activity activity) {
        activity.findViewById(R.id.Title_right_tv).performClick();
        CourseJobsTest.dialog(activity, "publicCourses").findViewById(R.id.Dialog_tv_confirm).performClick();
        Screens.idle();
    }

    @Test
    public void publishACourse() throws Exception {
        Activity main = Screens.login(Store.TEACHER, "13400003701", "pw123456");
        final Store.User me = Screens.store().user(Store.TEACHER, "13400003701");
        main.findViewById(R.id.TeacherMainActivity_RadioButton_Course).performClick();
        Screens.idle();
        main.findViewById(R.id.titleAdd).performClick();
        final Activity add = Screens.next(main);
        final TeacherAddCourseFragment form = CourseJobsTest.fragment(add, TeacherAddCourseFragment.class);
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
        for (Store.Course x : Screens.store().courses.values()) if (x.teacherId == me.YonghuId) c = x;
        assertEquals("酸碱中和反应", c.Title);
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
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("酸碱中和反应", ((TextView) row.findViewById(R.id.item_StudentStudyFragment_tv_KeChengMingCheng)).getText().toString());
        assertEquals("￥12.50", ((TextView) row.findViewById(R.id.item_StudentStudyFragment_tv_KeChengShouFei)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_student_course_bottom_LinearLayout).getVisibility());
    }
}
