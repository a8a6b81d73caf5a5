/*
 * Walks a parent through every school page reached from a teacher's card: intro and location,
 * bulletins and news, freshman enrollment, activities, competitions, faculty, courses and classes.
 * schoolPage() sets up the shared school-5 teacher once, adds a fresh parent per phone number with
 * that teacher as a friend, logs in and navigates to the school page, which every test starts
 * from. The sign-up tests fill forms field by field, first submitting incomplete forms to check
 * each validation toast, then read the submitted form from the last Store entry. Paged lists are
 * waited on by counting rows without header and footer, and a server failure is forced by setting
 * a Store list to null while holding its lock.
 */
package com.fenvitra.jingzhieducation.datacard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.course.CourseJobsTest;
import com.fenvitra.jingzhieducation.course.CoursePagerFragment;
import com.fenvitra.jingzhieducation.course.School_teacherPagerFragment;
import com.zenbeto.edu.banji.Banji;
import com.zenbeto.edu.banji.detail.School_BanjiDetailActivity;
import com.zenbeto.edu.banji.topic.School_xsrxBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.Store;

/** School pages, reached by a parent from a teacher's card in the parent's circle. */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {

    /**
     * Logins use this plain text; the Store keeps its md5, as addUser is given in schoolPage.
     */
    private static final String PASSWORD = "school1";

    @Test
    public void schoolIntroAndLocationWithContactsAndPhotos() throws Exception {
        Activity school = schoolPage("13800000101");
        assertEquals("朝阳实验中学", text(school, R.id.tvTitle));
        // School 5 is the teacher's XuexiaoId, so the page shows that school's name.
        awaitText(school, R.id.my_info_name, "朝阳实验中学");

        school.findViewById(R.id.school_Location).performClick();
        Activity location = Screens.next(school);
        assertNotNull(Screens.fragment(location, About_school_activity.class));
        // The location screen's fields are compared with the Store's page for school 5, the
        // teacher's school.
        Store.SchoolPage page = Screens.store().schoolPage(5);
        awaitText(location, R.id.tv_address, page.Address);
        assertEquals(page.SchoolType, text(location, R.id.tv_schoolname));
        assertEquals(page.ResponsibleName, text(location, R.id.tv_p));
        assertEquals(page.Telephone, text(location, R.id.tv_pho));
        assertEquals(page.Intro, text(location, R.id.neirong));
        AdapterView<?> photos = (AdapterView<?>) location.findViewById(R.id.product_list);
        assertEquals(Screens.store().schoolPhotos(5).size(), photos.getAdapter().getCount());
        // Guards the count comparison above against both sides being zero.
        assertTrue(photos.getAdapter().getCount() > 0);
        // The screen turns (its loading dialog gone): built anew, it shows the school's address again.
        Screens.awaitUsable();
        awaitText(Screens.recreate(location), R.id.tv_address, page.Address);
    }

    @Test
    public void schoolBulletinsAndCampusNews() throws Exception {
        Activity school = schoolPage("13800000102");
        int[] rows = {R.id.school_information_bulletin, R.id.school_Campus_Information};
        String[] titles = {"清明节放假通知", "我校学生在市数学竞赛中获奖"};
        for (int i = 0; i < rows.length; i++) {
            school.findViewById(rows[i]).performClick();
            Activity list = Screens.next(school);
            ListView items = awaitRows(list, 1);
            // Adapter position 0 is the list header, so item 1 is the first bulletin or news item.
            assertEquals(titles[i], ((School_xsrxBean) items.getAdapter().getItem(1)).getTitle());
            if (i == 0) {
                // An empty next page leaves the bulletin shown and tappable.
                more(items);
                Screens.awaitUsable();
                assertEquals(titles[i], ((School_xsrxBean) items.getAdapter().getItem(1)).getTitle());
            }
            // Opening the first item must land on the shared detail screen, titled with that
            // item's title.
            items.performItemClick(null, 1, 0);
            Activity detail = Screens.next(list);
            assertTrue(detail instanceof Teacher_school_x_detail_activity);
            assertEquals(titles[i], text(detail, R.id.tvTitle));
        }
    }

    @Test
    public void freshmanEnrollmentBrowseAndApply() throws Exception {
        Activity school = schoolPage("13800000103");
        school.findViewById(R.id.school_newborn_matriculation).performClick();
        Activity list = Screens.next(school);
        ListView plans = awaitRows(list, 1);
        School_xsrxBean plan = (School_xsrxBean) plans.getAdapter().getItem(1);
        assertEquals("2025年初一新生招生", plan.getTitle());
        plans.performItemClick(null, 1, 0);
        Activity detail = Screens.next(list);
        assertEquals(plan.getContent(), text(detail, R.id.layout_back));
        detail.findViewById(R.id.send).performClick();
        Activity join = Screens.next(detail);
        assertTrue(join instanceof Teacher_school_xsrx_join_activity);

        join.findViewById(R.id.send).performClick();
        // Submitting with no name stops at the first check, the name.
        Screens.awaitToast("请输入姓名");
        Screens.type(join, R.id.etBanjiName, "王小宝");
        // Months count from 0, so month 8 is September and the field reads the ninth month, first
        // day.
        pickDate(join, R.id.tv_time, 2013, 8, 1);
        assertEquals("2013-09-01", text(join, R.id.tv_time));
        join.findViewById(R.id.send).performClick();
        // Name and birth date pass; the next check is the ethnicity field.
        Screens.awaitToast("输入民族");
        // Nine form fields, filled in this order from the values below; the last one carries the
        // previous school, checked later in the eduexperience field.
        int[] fields = {R.id.ed_mingzhu, R.id.banji, R.id.guojia, R.id.fuqing_xueli, R.id.muqing_xueli, R.id.ed_address,
                R.id.huji_address, R.id.ed_fa_name, R.id.tv_name0};
        String[] values = {"汉族", "初一", "中国", "本科", "硕士", "朝阳路1号", "北京市朝阳区", "王大明", "朝阳第一小学"};
        for (int i = 0; i < fields.length; i++) {
            Screens.type(join, fields[i], values[i]);
        }
        // The no choice sets the health field, read back from the entry as 否.
        join.findViewById(R.id.img_no).performClick();
        join.findViewById(R.id.send).performClick();
        Screens.awaitToast("提交成功");
        assertTrue(Screens.next(join) instanceof Teacher_school_finish_activity);
        // The entry just written holds the plan's ID and the form as the screen sent it.
        Store.Entry entry = lastEntry();
        assertEquals(plan.getID(), entry.ItemID);
        assertEquals("王小宝", entry.form.get("name").getAsString());
        assertEquals("2013-09-01", entry.form.get("birthday").getAsString());
        assertEquals("否", entry.form.get("health").getAsString());
        assertTrue(entry.form.get("eduexperience").getAsString().contains("朝阳第一小学"));
    }

    @Test
    public void schoolActivitiesBrowseAndSignUp() throws Exception {
        Activity school = schoolPage("13800000106");
        school.findViewById(R.id.school_school_activity).performClick();
        Activity list = Screens.next(school);
        // Two activities are listed; item 1, after the header, is the first one.
        ListView activities = awaitRows(list, 2);
        School_xsrxBean activity = (School_xsrxBean) activities.getAdapter().getItem(1);
        assertEquals("春季科技节", activity.getTitle());
        activities.performItemClick(null, 1, 0);
        Activity detail = Screens.next(list);
        assertEquals(activity.getContent(), text(detail, R.id.layout_back));
        detail.findViewById(R.id.send).performClick();
        Activity join = Screens.next(detail);
        assertTrue(join instanceof Teacher_school_xyhd_join_activity);

        // The parent is in no class yet: the class field says so.
        Screens.awaitUsable();
        // Screens.tap opens the class choice; with no class the screen only shows a toast instead.
        Screens.tap(join.findViewById(R.id.etBanjiName));
        Screens.awaitToast("您还没有加入班级");

        // In a class, the parent signs up for the class.
        Store.Banji banji = banji("初一(2)班", Screens.store().user(Store.PARENT, "13800000106"));
        detail.findViewById(R.id.send).performClick();
        join = Screens.next(detail);
        Screens.awaitUsable();
        Screens.type(join, R.id.etBanjiName, "王小宝");
        join.findViewById(R.id.send).performClick();
        Screens.awaitToast("请输入联系电话");
        // Typing the phone into tv_time follows the ids this form uses for its fields.
        Screens.type(join, R.id.tv_time, "13800000106");
        int entries = Screens.store().entries.size();
        assertTrue(join.findViewById(R.id.send).isShown());
        join.findViewById(R.id.send).performClick();
        Screens.awaitToast("请选择班级");
        // A form with no class chosen is refused and writes no entry.
        assertEquals(entries, Screens.store().entries.size());
        Screens.tap(join.findViewById(R.id.etBanjiName));
        ((ListView) popup().getContentView()).performItemClick(null, 0, 0);
        assertEquals("初一(2)班(初一)", text(join, R.id.tv_jiankang));
        join.findViewById(R.id.send).performClick();
        Screens.awaitToast("提交成功");
        assertTrue(Screens.next(join) instanceof Teacher_school_finish_activity);
        Store.Entry entry = lastEntry();
        assertEquals(activity.getID(), entry.ItemID);
        // The chosen class goes into the entry as classid.
        assertEquals(banji.ClassID, entry.form.get("classid").getAsInt());
        assertEquals("王小宝", entry.form.get("name").getAsString());
    }

    @Test
    public void competitionBrowseAndEnter() throws Exception {
        // Ten more competitions: the eleventh is on the second page.
        for (int i = 0; i < 10; i++) {
            Store.SchoolItem item = new Store.SchoolItem();
            item.ID = Screens.store().newId();
            item.Kind = "competition";
            item.Title = "班级篮球赛" + i;
            Screens.store().schoolPage(5).items.add(item);
        }
        Activity school = schoolPage("13800000104");
        school.findViewById(R.id.school_Sport_Entries).performClick();
        Activity list = Screens.next(school);
        // The first page shows ten rows; the eleventh waits for the next page.
        ListView competitions = awaitRows(list, 10);
        // The server fails once (HTTP 500): the next tap asks for page 2 again.
        List<Store.SchoolItem> items;
        synchronized (Screens.store()) {
            items = Screens.store().schoolPage(5).items;
            // A null item list makes the server fail the page 2 request.
            Screens.store().schoolPage(5).items = null;
        }
        more(competitions);
        Screens.awaitUsable();
        synchronized (Screens.store()) {
            Screens.store().schoolPage(5).items = items;
        }
        more(competitions);
        awaitRows(list, 11);
        // Item 1 is still the school's first competition, so the ten added ones follow it in the
        // list.
        School_xsrxBean competition = (School_xsrxBean) competitions.getAdapter().getItem(1);
        assertEquals("校园田径运动会", competition.getTitle());
        competitions.performItemClick(null, 1, 0);
        Activity detail = Screens.next(list);
        detail.findViewById(R.id.send).performClick();
        Activity join = Screens.next(detail);
        assertTrue(join instanceof Teacher_school_jsbm_join_activity);

        Screens.type(join, R.id.etBanjiName, "王小宝");
        join.findViewById(R.id.send).performClick();
        // After the name, the next check is the certificate number.
        Screens.awaitToast("请输入证件号码");
        Screens.type(join, R.id.tv_time, "110105201309010011");
        Screens.type(join, R.id.tv_mingzhu, "13800000104");
        // Tapping the female choice gives sex 女 in the entry.
        join.findViewById(R.id.img_sex_nv).performClick();
        join.findViewById(R.id.send).performClick();
        Screens.awaitToast("提交成功");
        assertTrue(Screens.next(join) instanceof Teacher_school_finish_activity);
        Store.Entry entry = lastEntry();
        assertEquals(competition.getID(), entry.ItemID);
        assertEquals("女", entry.form.get("sex").getAsString());
        assertEquals("110105201309010011", entry.form.get("certificatesno").getAsString());
    }

    @Test
    public void schoolFacultyCoursesAndClasses() throws Exception {
        Activity school = schoolPage("13800000105");
        school.findViewById(R.id.school_faculty).performClick();
        Activity faculty = Screens.next(school);
        assertNotNull(Screens.fragment(faculty, Teacher_school_course_teachaerFragment.class));
        final School_teacherPagerFragment pager = Screens.fragment(faculty,
                School_teacherPagerFragment.class);
        // The Store's count of school-5 teachers is what the pager must list.
        final int count = teachersOfSchool(5);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return pager.getAdapter().getCount() == count;
            }
        });
        int row = -1;
        // Finds the shared teacher's row by nickname; if several rows match, the last one wins.
        for (int i = 0; i < count; i++) {
            if (pager.getData().get(i).getNickName().equals("周老师")) {
                row = i;
            }
        }
        assertEquals("数学", pager.getData().get(row).getSubjectName());
        ListView teachers = (ListView) pager.getView().findViewById(R.id.pager_listview);
        // The pager list has a header, so data row r sits at list position r + 1.
        teachers.performItemClick(null, row + 1, 0);
        Activity card = Screens.next(faculty);
        awaitText(card, R.id.fragment_teacherinfo_tv_name, "周老师");
        // The screen turns (its loading dialog gone): built anew, it lists the school's teachers again.
        Screens.awaitUsable();
        // Recreating after the loading dialog is gone must reload the same count of teachers.
        awaitShownRows(Screens.recreate(faculty), count);

        // The courses of the school's teachers, not those of another school's.
        CourseJobsTest.publish(Screens.store().user(Store.TEACHER, "13800000100"), "有理数", 7, 2, 0, "数轴");
        // A teacher of school 6 with their own course: that course must stay out of school 5's
        // list.
        Store.User other = Screens.store().addUser(Store.TEACHER, "13800000107", Store.md5(PASSWORD));
        other.XuexiaoId = "6";
        CourseJobsTest.publish(other, "勾股定理", 8, 2, 0, "直角三角形");
        school.findViewById(R.id.school_school_curriculum).performClick();
        Activity courses = Screens.next(school);
        assertNotNull(Screens.fragment(courses, Teacher_school_courseFragment.class));
        final CoursePagerFragment coursePager = Screens.fragment(courses, CoursePagerFragment.class);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return coursePager.getAdapter().getCount() > 0;
            }
        });
        List<String> titles = new ArrayList<String>();
        for (JB_HuoquKecheng c : coursePager.getData()) {
            titles.add(c.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("有理数") && !titles.contains("勾股定理"));
        // The screen turns (its loading dialog gone): built anew, it lists the school's courses again.
        Screens.awaitUsable();
        awaitShownRows(Screens.recreate(courses), titles.size());

        // The school's classes; a tap opens the class.
        Store.Banji banji = banji("初一(5)班", null);
        school.findViewById(R.id.school_Class_style).performClick();
        Activity classes;
        // Holding the Store lock stalls the server, so the screen is recreated while its load is
        // still pending, and the list must still fill afterwards.
        synchronized (Screens.store()) { // the classes come slowly: the screen turns while it loads them
            classes = Screens.recreate(Screens.next(school));
        }
        assertTrue(classes instanceof School_MemberActivity);
        final ListView list = (ListView) classes.findViewById(R.id.lvData);
        final int classCount = classesOfSchool(5);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return list.getAdapter().getCount() == classCount;
            }
        });
        // Clicks the row whose class ID matches the class made above, wherever the server placed
        // it.
        for (int i = 0; i < classCount; i++) {
            if (((Banji) list.getAdapter().getItem(i)).getClassID() == banji.ClassID) {
                list.performItemClick(null, i, 0);
            }
        }
        Activity detail = Screens.next(classes);
        assertTrue(detail instanceof School_BanjiDetailActivity);
        awaitText(detail, R.id.tvSchoolName, "朝阳实验中学");
    }

    /** A class of 朝阳实验中学 (grade 初一) run by its teacher, with this parent as a member unless null. */
    private static Store.Banji banji(String name, Store.User parent) {
        // The school-5 teacher must exist already, as schoolPage creates it.
        Store.User teacher = Screens.store().user(Store.TEACHER, "13800000100");
        Store.Banji b = new Store.Banji();
        b.ClassID = Screens.store().newId();
        b.ClassName = name;
        b.GradeID = 7;
        b.GradeName = "初一";
        b.SchoolID = 5;
        b.SchoolName = "朝阳实验中学";
        b.CustomerID = teacher.YonghuId;
        // The teacher is always a member; the parent is added only when given.
        for (Store.User u : parent == null ? new Store.User[]{teacher} : new Store.User[]{teacher, parent}) {
            Store.Member m = new Store.Member();
            m.ID = Screens.store().newId();
            m.CustomerID = u.YonghuId;
            m.CustomerType = u.userIdentity;
            // Status 1 puts each member in as approved.
            m.AuditStatus = 1;
            b.members.add(m);
        }
        // Stored by class ID, the class is found by ID lookups and counted by classesOfSchool.
        Screens.store().banji.put(b.ClassID, b);
        return b;
    }

    private static int classesOfSchool(int school) {
        int n = 0;
        // Counts every class in the Store whose SchoolID matches, including those of earlier tests
        // in the same Store.
        for (Store.Banji b : Screens.store().banji.values()) {
            if (b.SchoolID == school) {
                n++;
            }
        }
        return n;
    }

    private static int teachersOfSchool(int school) {
        int n = 0;
        for (Store.User u : Screens.store().users.values()) {
            // XuexiaoId is a string, so the school number is compared in string form.
            if (u.userIdentity == Store.TEACHER && u.XuexiaoId.equals(String.valueOf(school))) {
                n++;
            }
        }
        return n;
    }

    /**
     * A parent whose circle holds a teacher of 朝阳实验中学 opens the teacher's card from it, then the
     * page about the teacher's school.
     */
    private static Activity schoolPage(String phone) throws Exception {
        Store.User teacher = Screens.store().user(Store.TEACHER, "13800000100");
        // The teacher is made only when the Store does not hold it yet, so every call in one Store
        // shares a single teacher with one photo and one maths class.
        if (teacher == null) {
            teacher = Screens.store().addUser(Store.TEACHER, "13800000100", Store.md5(PASSWORD));
            teacher.Nicheng = "周老师";
            teacher.XuexiaoId = "5";
            teacher.Xuexiao = "朝阳实验中学";
            teacher.photoWall.add(new Store.Photo("http://127.0.0.1/files/school-photo.png"));
            Store.ClassInfo maths = new Store.ClassInfo();
            maths.Xueke = 2;
            maths.XuekeMingcheng = "数学";
            teacher.classes.add(maths);
        }
        // Each test passes its own phone so it gets its own parent; addUser is called every time.
        Store.User parent = Screens.store().addUser(Store.PARENT, phone, Store.md5(PASSWORD));
        Store.Friend friend = new Store.Friend();
        friend.ID = Screens.store().newId();
        friend.owner = parent.YonghuId;
        friend.friend = teacher.YonghuId;
        // The friend link is stored in group 2.
        friend.group = 2;
        Screens.store().friends.add(friend);

        Activity main = Screens.login(Store.PARENT, phone, PASSWORD);
        main.findViewById(R.id.PatriarchMainActivity_RadioButton_My).performClick();
        // Letting the main looper run lets the My tab build before its classbook entry is clicked.
        Screens.idle();
        main.findViewById(R.id.layout_patriarch_patriarchMyFragment_classbook).performClick();
        Activity zoon = Screens.next(main);
        final ExpandableListView friends = (ExpandableListView) zoon.findViewById(R.id.patriarchzoon_contacts_list);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The contacts list has no adapter until the friends have loaded.
                return friends.getExpandableListAdapter() != null;
            }
        });
        friends.expandGroup(1);
        // With only group 1 expanded, flat position 0 is group 0, 1 is group 1 and 2 is its first
        // child, the teacher.
        friends.performItemClick(null, 2, 0);
        Activity card = Screens.next(zoon);
        awaitText(card, R.id.fragment_teacherinfo_tv_name, "周老师");
        card.findViewById(R.id.fragment_teacherinfo_tv_about_school).performClick();
        Activity school = Screens.next(card);
        assertNotNull(Screens.fragment(school, AboutTeacherInfo_schoolFragment.class));
        return school;
    }

    private static PopupWindow popup() {
        // The latest popup shown in the application, here the class choice list.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks a date in the date dialog the view opens (month from 0). */
    private static void pickDate(Activity activity, int id, int year, int month, int day) throws Exception {
        Screens.tap(activity.findViewById(id));
        // The tap must open a DatePickerDialog; the cast fails otherwise.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the dialog's callback write the date into the view before it is
        // read.
        Screens.idle();
    }

    private static Store.Entry lastEntry() {
        // Fails with an index error when no entry has been written.
        return Screens.store().entries.get(Screens.store().entries.size() - 1);
    }

    /** Waits until the list of a school screen shows this many rows (between its header and footer). */
    private static ListView awaitRows(Activity activity, final int rows) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.ClassTopic);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The adapter can be null before the first load, and the count must exclude header
                // and footer, so a list of n items matches rows = n.
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows;
            }
        });
        return list;
    }

    /** Waits until the paged list the screen shows holds this many rows (between its header and footer). */
    private static void awaitShownRows(Activity activity, final int rows) throws Exception {
        // Paged screens keep their list under pager_listview rather than ClassTopic.
        final ListView list = (ListView) activity.findViewById(R.id.pager_listview);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows;
            }
        });
    }

    /** Scrolls to the list's end and taps its 查看更多 footer (shown only while more pages may follow). */
    private static void more(ListView list) throws Exception {
        // Scrolls by half a screen at a time, at most 50 times, until the last position is
        // visible.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight() / 2);
        // Builds the adapter's last row, the footer, and takes its first child as the load-more
        // hint.
        View hint = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        // The hint must be shown; a list with no more pages fails here.
        assertTrue(hint.isShown());
        Screens.click(hint);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitText(final Activity activity, final int id, final String text) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Polls until the view's text equals the expected text exactly.
                return text.equals(text(activity, id));
            }
        });
    }
}
