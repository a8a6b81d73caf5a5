/*
 * Robolectric tests drive the test (ceping) screens against the apiserver Store. Static helpers
 * put tests of three items, teachers and marked papers into the store. Each test then launches the
 * app or logs in, waits until a list page (a TestPagerFragment) has loaded a wanted title, and
 * clicks rows or the page's Jzmobile links. pages() finds list pages in the order the fragment
 * manager lists them. awaitTitles must run before row or clickRow, because those read getData()
 * without a null check. An opened page is checked by the URL its WebView last loaded, through
 * Screens.assertH5.
 */
package com.fenvitra.jingzhieducation.ceping;

import static com.fenvitra.jingzhieducation.Screens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.homework.RecordHomeWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

/** Browse and search tests, take one, buy one, my tests, a parent's test reports. */
@RunWith(RobolectricTestRunner.class)
public class TestJobsTest {

    /** A test of three items, as a teacher puts it on the web site. */
    static Store.Ceping test(Store.User teacher, String title, String amount, int subject) {
        // The store's lock covers each newId call and the put into tests. GradeID 8 and Level 1
        // are fixed, so only the title, subject and Amount vary between tests. Amount stays a
        // string: the tests use "0" for a free test and a price such as "9.90" for a paid one.
        Store.Ceping c = new Store.Ceping();
        synchronized (store()) {
            c.ID = store().newId();
            c.teacher = teacher.YonghuId;
            c.Title = title;
            c.Amount = amount;
            c.GradeID = 8;
            c.SubjectID = subject;
            c.Level = 1;
            c.Keywords = "单元测试";
            c.CreatedTime = "2024-06-01 09:00:00";
            // Every test gets exactly three items, each with its own id and a title ending in 第1题,
            // 第2题 or 第3题. The bought-test row later expects question_num formatted with 3, taken
            // from this count.
            for (int i = 1; i <= 3; i++) {
                Store.Item item = new Store.Item();
                item.ID = store().newId();
                item.Title = title + " 第" + i + "题";
                c.items.add(item);
            }
            // The test is stored under its id only after all its items are in place.
            store().tests.put(c.ID, c);
        }
        return c;
    }

    static Store.User teacher(String phone) {
        // Every teacher gets the same password hash. The nickname ends with the phone from index
        // 9, so an 11-digit phone gives its last two digits.
        Store.User t = store().addUser(Store.TEACHER, phone, Store.md5("pass1234"));
        t.Nicheng = "王老师" + phone.substring(9);
        return t;
    }

    /** A paper the student handed in on the test page, marked. */
    static Store.Paper handIn(Store.Ceping c, Store.User student, int correct) {
        // The paper is stored already marked and keyed by the student's id in the test's papers
        // map. A second hand-in by the same student replaces the first. With correct 2 and three
        // items, the done-tests row shows "2/3".
        Store.Paper p = new Store.Paper();
        p.time = "2024-06-02 10:00:00";
        p.marked = true;
        p.correct = correct;
        c.papers.put(student.YonghuId, p);
        return p;
    }

    /** The list pages (TestPagerFragment) of the activity, in the order they were added. */
    static List<TestPagerFragment> pages(Activity activity) {
        List<TestPagerFragment> l = new ArrayList<>();
        // Only fragments of the framework FragmentManager are scanned. Fragments of other types
        // are skipped, so index i counts list pages only.
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof TestPagerFragment) {
                l.add((TestPagerFragment) f);
            }
        }
        return l;
    }

    /** Waits until page i of the activity has loaded rows, and returns their titles. */
    static List<String> awaitTitles(final Activity activity, final int i, final String expected) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                List<TestPagerFragment> l = pages(activity);
                // The condition needs page i to exist, its data to be loaded, and the expected
                // title among its rows. A page that first loads without that title keeps the wait
                // going.
                return l.size() > i && l.get(i).getData() != null && titles(l.get(i)).contains(expected);
            }
        });
        // Pages are looked up again after the wait rather than reusing the list built inside the
        // condition.
        return titles(pages(activity).get(i));
    }

    static List<String> titles(TestPagerFragment page) {
        List<String> l = new ArrayList<>();
        for (JB_TestData d : page.getData()) {
            l.add(d.getTitle());
        }
        return l;
    }

    static View row(TestPagerFragment page, String title) {
        // indexOf returns -1 when the title is absent. This index goes to the fragment's adapter,
        // whose positions count data rows only, so no header offset is added here.
        int index = titles(page).indexOf(title);
        return page.getAdapter().getView(index, null, page.getListView());
    }

    static void clickRow(TestPagerFragment page, String title) {
        ListView lv = page.getListView();
        // ListView positions count header views before data rows. With one header, the first data
        // row is position 1.
        int position = titles(page).indexOf(title) + lv.getHeaderViewsCount();
        // performItemClick runs the list's item-click listener as a tap would, with the adapter's
        // id for that position.
        lv.performItemClick(lv, position, lv.getItemIdAtPosition(position));
    }

    /** The test tab of the student's main screen, once that is usable. */
    static Activity testTab(Activity main) throws Exception {
        // The tab is clicked only once the main screen is usable. idle() then lets the tab's
        // fragments attach before the caller looks for pages.
        Screens.awaitUsable();
        main.findViewById(R.id.StudentMainActivity_RadioButton_Appraisal).performClick();
        Screens.idle();
        return main;
    }

    @Test
    public void guestBrowsesFreeAndPaidTestsAndSearches() throws Exception {
        Store.User teacher = teacher("13500000490");
        test(teacher, "勾股定理小测", "0", 2);
        test(teacher, "勾股定理提高卷", "9.90", 2);
        test(teacher, "现代文阅读", "0", 1);
        // Launched with no logged-in user, the start screen's student entry leads to the main
        // screen as a guest.
        Activity start = Screens.launch(null);
        start.findViewById(R.id.StartAppActivity_LinearLayout_student).performClick();
        Activity main = testTab(Screens.next(start));

        // Page 0 lists the free tests: both tests with Amount "0" appear there, and the 9.90 test
        // does not.
        List<String> free = awaitTitles(main, 0, "勾股定理小测");
        assertTrue(free.contains("现代文阅读"));
        assertFalse(free.contains("勾股定理提高卷"));
        ((RadioButton) main.findViewById(R.id.titleRadioRight)).setChecked(true);
        // Checking titleRadioRight brings up page 1, which lists only the paid test.
        List<String> paid = awaitTitles(main, 1, "勾股定理提高卷");
        assertFalse(paid.contains("勾股定理小测"));
        View paidRow = row(pages(main).get(1), "勾股定理提高卷");
        // The price cell formats the rmb resource with the stored Amount string as it is, "9.90".
        assertEquals(main.getString(R.string.rmb, "9.90"), ((TextView) paidRow.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals(View.VISIBLE, paidRow.findViewById(R.id.tvBuy).getVisibility());

        // A guest who opens a test is asked to log in.
        clickRow(pages(main).get(1), "勾股定理提高卷");
        assertTrue(Screens.next(main) instanceof LoginActivity);

        // Search among the paid tests.
        main.findViewById(R.id.titleSearch).performClick();
        Activity search = Screens.next(main);
        Screens.type(search, R.id.etSearch, "提高");
        search.findViewById(R.id.btSearch).performClick();
        Screens.idle();
        // The search activity has its own pages. Its first page must start with the one test
        // titled with 提高, and every row it lists must contain that word.
        assertEquals("勾股定理提高卷", awaitTitles(search, 0, "勾股定理提高卷").get(0));
        for (String title : titles(pages(search).get(0))) {
            assertTrue(title, title.contains("提高"));
        }
    }

    @Test
    public void studentTakesATest() throws Exception {
        Store.User teacher = teacher("13500000501");
        Store.Ceping c = test(teacher, "一次函数单元测", "0", 2);
        // The store's user record is read after login so its keys can be compared with those in
        // the loaded URL.
        Activity main = testTab(Screens.login(Store.STUDENT, "13500000500", "pass1234"));
        Store.User student = store().user(Store.STUDENT, "13500000500");

        awaitTitles(main, 0, "一次函数单元测");
        clickRow(pages(main).get(0), "一次函数单元测");
        Activity detail = Screens.next(main);
        // The detail page must load the TestPaperDetial H5 path for this test's KeyID, with the
        // student's keys and role "stu".
        Screens.assertH5(shadowOf((WebView) detail.findViewById(R.id.WebView)).getLastLoadedUrl(),
                "/Evaluation/TestPaperDetial", c.KeyID, student, "stu");
        ExercisesTestFragment_WebView page = Screens.fragment(detail, ExercisesTestFragment_WebView.class);

        // The page's links: the teacher's card, a worked solution to an item, the knowledge points
        // of a wrong answer, and back when the test is handed in.
        page.Jzmobile("teacher", String.valueOf(teacher.YonghuId));
        assertTrue(Screens.fragment(Screens.next(detail), com.fenvitra.jingzhieducation.datacard.TeacherInfoFragment.class) != null);
        // "uploadfile" with an item id and the test id opens RecordHomeWorkActivity, which carries
        // the test id as the "testpaperid" extra.
        page.Jzmobile("uploadfile", String.valueOf(c.items.get(0).ID), String.valueOf(c.ID));
        Activity record = Screens.next(detail);
        assertTrue(record instanceof RecordHomeWorkActivity);
        assertEquals(String.valueOf(c.ID), record.getIntent().getStringExtra("testpaperid"));
        // A single argument that is not one of the action words is taken as knowledge points. The
        // precise-study fragment receives it unchanged as zhishidian.
        page.Jzmobile("一次函数,斜率");
        Screens.idle();
        com.fenvitra.jingzhieducation.Student.Study.StudentPreciseStudyFragment study = Screens.fragment(Screens.next(detail),
                com.fenvitra.jingzhieducation.Student.Study.StudentPreciseStudyFragment.class);
        assertEquals("一次函数,斜率", study.zhishidian);
        // "ceping" finishes the detail activity.
        page.Jzmobile("ceping");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void studentSeesDoneAndPaidTests() throws Exception {
        Activity main = Screens.login(Store.STUDENT, "13500000520", "pass1234");
        Store.User student = store().user(Store.STUDENT, "13500000520");
        Store.User teacher = teacher("13500000521");
        // There are three tests: one handed in, one bought and one untouched. Each "my tests" page
        // must list exactly one row, so the untouched test appears on neither page.
        Store.Ceping done = test(teacher, "二次根式测验", "0", 2);
        Store.Paper paper = handIn(done, student, 2);
        Store.Ceping bought = test(teacher, "压轴题专练", "19.00", 2);
        bought.buyers.add(student.YonghuId);
        test(teacher, "没做的卷子", "0", 2);

        main.findViewById(R.id.StudentMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.findViewById(R.id.layout_student_StudentMyFragment_test).performClick();
        Activity mine = Screens.next(main);
        assertEquals(1, awaitTitles(mine, 0, "二次根式测验").size());
        // The result cell shows the correct count over the item count: 2 correct of 3 items gives
        // "2/3".
        assertEquals("2/3", ((TextView) row(pages(mine).get(0), "二次根式测验").findViewById(R.id.tvResult)).getText().toString());
        clickRow(pages(mine).get(0), "二次根式测验");
        Activity result = Screens.next(mine);
        // The done-test row opens TestPaperResult keyed by the paper's KeyID, not the test's.
        Screens.assertH5(shadowOf((WebView) result.findViewById(R.id.WebView)).getLastLoadedUrl(),
                "/Evaluation/TestPaperResult", paper.KeyID, student, "stu");

        ((RadioButton) mine.findViewById(R.id.titleRadioRight)).setChecked(true);
        assertEquals(1, awaitTitles(mine, 1, "压轴题专练").size());
        View paidRow = row(pages(mine).get(1), "压轴题专练");
        // The bought row's total is question_num formatted with 3, the test's item count.
        assertEquals(mine.getString(R.string.question_num, 3), ((TextView) paidRow.findViewById(R.id.tvTotal)).getText().toString());
        clickRow(pages(mine).get(1), "压轴题专练");
        Activity paperPage = Screens.next(mine);
        Screens.assertH5(shadowOf((WebView) paperPage.findViewById(R.id.WebView)).getLastLoadedUrl(),
                "/Evaluation/TestPaperDetial", bought.KeyID, student, "stu");
    }

    @Test
    public void parentSeesTheChildsTestReports() throws Exception {
        Activity main = Screens.login(Store.PARENT, "13500000530", "pass1234");
        Store.User parent = store().user(Store.PARENT, "13500000530");
        Store.User child = store().addUser(Store.STUDENT, "13500000531", Store.md5("pass1234"));
        // Adding the child's id to the parent's children is what puts the child's paper into the
        // parent's report list.
        parent.children.add(child.YonghuId);
        Store.Ceping c = test(teacher("13500000532"), "欧姆定律测验", "0", 4);
        Store.Paper paper = handIn(c, child, 3);

        main.findViewById(R.id.PatriarchMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.findViewById(R.id.layout_patriarch_patriarchMyFragment_test).performClick();
        Activity reports = Screens.next(main);
        assertEquals(1, awaitTitles(reports, 0, "欧姆定律测验").size());
        View report = row(pages(reports).get(0), "欧姆定律测验");
        // With 3 correct of 3 items the report shows "3/3", next to the child's nickname.
        assertEquals("3/3", ((TextView) report.findViewById(R.id.item_patriarch_appraisal_tv_JieGuo)).getText().toString());
        assertEquals(child.Nicheng, ((TextView) report.findViewById(R.id.item_patriarch_appraisal_tv_xueshengnicheng)).getText().toString());

        clickRow(pages(reports).get(0), "欧姆定律测验");
        Activity result = Screens.next(reports);
        Screens.assertH5(shadowOf((WebView) result.findViewById(R.id.WebView)).getLastLoadedUrl(),
                "/Evaluation/TestPaperResult", paper.KeyID, parent, "par");

        // The details button does not open the same page as a row click: it opens
        // MyTestPaperDetial, expected here without a leading slash.
        report.findViewById(R.id.item_patriarch_appraisal_btn_ChaKanXiangQing).performClick();
        Activity details = Screens.next(reports);
        Screens.assertH5(shadowOf((WebView) details.findViewById(R.id.WebView)).getLastLoadedUrl(),
                "Evaluation/MyTestPaperDetial", paper.KeyID, parent, "par");
        // The report list turns: built anew, it lists the report again.
        reports = Screens.recreate(reports);
        // After recreation, the rebuilt activity's pages are looked up again. The last one found
        // is read, since recreation may change how many pages the manager lists.
        assertEquals(1, awaitTitles(reports, pages(reports).size() - 1, "欧姆定律测验").size());
        // The report's pages turn too: built anew, each loads its page again.
        Screens.assertH5(shadowOf((WebView) Screens.recreate(result).findViewById(R.id.WebView)).getLastLoadedUrl(),
                "/Evaluation/TestPaperResult", paper.KeyID, parent, "par");
        Screens.assertH5(shadowOf((WebView) Screens.recreate(details).findViewById(R.id.WebView)).getLastLoadedUrl(),
                "Evaluation/MyTestPaperDetial", paper.KeyID, parent, "par");
    }

    @Test
    public void studentBuysAPaidTestAtTheCheckout() throws Exception {
        Store.Ceping c = test(teacher("13500000511"), "浮力综合卷", "9.90", 4);
        Activity main = testTab(Screens.login(Store.STUDENT, "13500000510", "pass1234"));
        Store.User student = store().user(Store.STUDENT, "13500000510");
        ((RadioButton) main.findViewById(R.id.titleRadioRight)).setChecked(true);
        awaitTitles(main, 1, "浮力综合卷");

        // The row's buy button opens the checkout directly, without opening the test.
        row(pages(main).get(1), "浮力综合卷").findViewById(R.id.tvBuy).performClick();
        Activity pay = Screens.next(main);
        // The checkout formats pay_money with the test's Amount string, "9.90".
        assertEquals(pay.getString(R.string.pay_money, "9.90"),
                ((TextView) pay.findViewById(R.id.PayFragment_tv_jine)).getText().toString());
        // This payment option ends on PayResultActivity showing pay_failure.
        pay.findViewById(R.id.PayFragment_LinearLayout_zhifubao).performClick();
        Activity result = Screens.awaitNext(pay);
        assertTrue(result instanceof com.fenvitra.jingzhieducation.Pay.PayResultActivity);
        assertEquals(pay.getString(R.string.pay_failure),
                ((TextView) result.findViewById(R.id.result_tv_pay_result)).getText().toString());
        Store.Order order = null;
        // The student's order is found by comparing the buyer object with ==. If there are several
        // matches, the last one iterated wins.
        for (Store.Order o : store().orders.values()) {
            if (o.buyer == student) {
                order = o;
            }
        }
        // The order keeps ot 9 and an amount of 9.9, compared within 0.001. It stays unpaid, so
        // the test's buyers must not gain the student.
        assertEquals(9, order.ot);
        assertEquals(9.9, order.amount, 0.001);
        assertFalse(order.paid);
        assertFalse(c.buyers.contains(student.YonghuId));

        // The test page offers the same checkout.
        clickRow(pages(main).get(1), "浮力综合卷");
        Activity detail = Screens.next(main);
        // "cpzhifu" with the test id and its Amount string opens a checkout showing the same
        // formatted price as the row's buy button.
        Screens.fragment(detail, ExercisesTestFragment_WebView.class).Jzmobile("cpzhifu", String.valueOf(c.ID), c.Amount);
        Activity checkout = Screens.next(detail);
        assertEquals(pay.getString(R.string.pay_money, "9.90"),
                ((TextView) checkout.findViewById(R.id.PayFragment_tv_jine)).getText().toString());
    }
}
