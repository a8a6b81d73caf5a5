/*
 * Robolectric tests, run in the zh-rCN locale so that the Chinese texts they compare match, cover
 * the course screens against the apiserver Store. publish and teacher seed data under the store's
 * lock. The list helpers read a CoursePagerFragment's loaded data and build row views through the
 * list's adapter. bridge replays an H5 page's call to a fragment's Jzmobile on a separate thread
 * named "JavaBridge", then idles the main looper so the screens the call started can be checked. A
 * course page is checked by the URL its WebView last loaded; assertCoursePage splits the
 * customerkey part and recomputes its digest with Store.md5. Each test seeds the store, logs in,
 * waits with Screens.waitFor for data to arrive, then clicks and asserts on screens and store
 * records.
 */
package com.fenvitra.jingzhieducation.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.InitApp.TestAPP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.buke.BukeFragment;
import com.fenvitra.jingzhieducation.datacard.TeacherInfoFragment;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.filter.keyword.KeywordSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

/** Courses: browse, filter, search and open one; the course page's bridge (notes, comments, teacher, tutoring). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CourseJobsTest {

    /** A course the teacher published earlier. */
    public static Store.Course publish(Store.User teacher, String title, int grade, int subject, double amount, String points) {
        // The lock covers newId and the put into courses. Grade and subject names are read from
        // store.zidian, group 2 for grades and group 7 for subjects. The tutoring bar's
        // getSelectedValue(2) and getSelectedValue(7) later read the same two groups. Amount is a
        // double, so 20 is shown as "￥20.00".
        Store store = Screens.store();
        synchronized (store) {
            Store.Course c = new Store.Course();
            c.ID = store.newId();
            c.KeyID = Store.newKey();
            c.teacherId = teacher.YonghuId;
            c.GradeID = grade;
            c.GradeName = store.zidian(2, grade).Name;
            c.SubjectID = subject;
            c.SubjectName = store.zidian(7, subject).Name;
            c.Title = title;
            c.Keywords = points;
            c.Content = title + "的简介";
            c.Amount = amount;
            c.CreatedTime = "2026-01-01 10:00:00";
            store.courses.put(c.ID, c);
            return c;
        }
    }

    public static Store.User teacher(String phone) {
        Store store = Screens.store();
        synchronized (store) {
            // A teacher already stored under this phone is returned as it is. Tests that pass the
            // same phone therefore share one user rather than adding a second.
            Store.User t = store.user(Store.TEACHER, phone);
            return t != null ? t : store.addUser(Store.TEACHER, phone, Store.md5("pw123456"));
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T fragment(Activity activity, Class<T> cls) {
        // idle() first, so pending fragment transactions are committed. isInstance also matches
        // subclasses, and the first match in manager order is returned. If nothing matches, an
        // AssertionError fails the test.
        Screens.idle();
        for (Fragment f : activity.getFragmentManager().getFragments())
            if (cls.isInstance(f)) return (T) f;
        throw new AssertionError("no " + cls.getSimpleName() + " in " + activity);
    }

    public static List<String> titles(CoursePagerFragment pager) {
        List<String> l = new ArrayList<>();
        // Titles come from the pager's loaded data in data order, not from views on screen.
        for (JB_HuoquKecheng k : pager.getData()) l.add(k.getTitle());
        return l;
    }

    /** The text a list row shows in the view with this id. */
    public static String rowText(ListView lv, int index, int id) {
        // The index is a data index, and the header count is added to get the ListView position. A
        // fresh row is built by the adapter with no view to reuse, so the text is what the adapter
        // binds, not what is drawn.
        View row = lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void clickRow(ListView lv, int index) {
        int position = index + lv.getHeaderViewsCount();
        // A freshly built row view is passed as the clicked view, and the position doubles as the
        // row id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** The course page's web view was pointed at this H5 page of the course, with the user's keys. */
    public static void assertCoursePage(Activity page, Store.Course c, Store.User user, String path, String role) {
        WebView web = (WebView) page.findViewById(R.id.StudentStudyDetailsFragment_Web_WebView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must start with H5_IP, the path, keyid set to the course's KeyID, and
        // customerkey. Anything after the checked part is not compared.
        String prefix = NetConfig.H5_IP + path + "?keyid=" + c.KeyID + "&customerkey=";
        assertTrue(url, url.startsWith(prefix));
        // customerkey runs up to the next '&' and splits on '/' into at least four parts. Part 0
        // is a digest, part 1 the user's key, part 2 the role, and part 3 a value used only in the
        // digest.
        String[] keys = url.substring(prefix.length()).split("&")[0].split("/");
        assertEquals(user.YonghuKey, keys[1]);
        assertEquals(role, keys[2]);
        // The digest must equal Store.md5 of the user key, the role, a fixed segment and part 3,
        // joined with '-'. A URL built for another user or role fails here even though its prefix
        // matches.
        assertEquals(Store.md5(user.YonghuKey + "-" + role + "-123456-" + keys[3]), keys[0]);
    }

    /**
     * The page calls the app's bridge object window.JZSoft: the WebView runs such calls on its
     * "JavaBridge" thread, a thread with its own looper.
     */
    public static void bridge(final Runnable call) throws Exception {
        // A one-element array carries a throwable out of the handler thread. The latch holds the
        // test thread until the posted call has run.
        final Throwable[] error = new Throwable[1];
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // Each call gets a fresh looper thread, so Jzmobile runs off the main thread, as a call
        // from the page would.
        android.os.HandlerThread thread = new android.os.HandlerThread("JavaBridge");
        thread.start();
        new android.os.Handler(thread.getLooper()).post(new Runnable() {
            public void run() {
                try {
                    call.run();
                } catch (Throwable e) {
                    error[0] = e;
                }
                // countDown follows the catch, so the latch opens whether the call returned or
                // threw. Without it, await would not return.
                done.countDown();
            }
        });
        done.await();
        // A failure inside the call is rethrown on the test thread. idle() then runs whatever the
        // call posted to the main looper, such as starting an activity or showing a dialog.
        if (error[0] != null) throw new AssertionError(error[0]);
        Screens.idle();
    }

    /** A logged-in student on the Study tab opens this course (it is listed first: the newest). */
    public static Activity openCourse(Activity main, Store.Course c) throws Exception {
        main.findViewById(R.id.StudentMainActivity_RadioButton_Study).performClick();
        // The click on the Study tab is followed by a wait for the course title, because the list
        // loads asynchronously.
        CoursePagerFragment pager = awaitTitles(main, c.Title);
        clickRow(pager.getListView(), titles(pager).indexOf(c.Title));
        return Screens.next(main);
    }

    /** The view of the dialog fragment shown with this tag. */
    public static View dialog(Activity activity, String tag) {
        Screens.idle();
        // Returns null when no fragment has this tag or it is no longer added. Tests use that null
        // to wait for or confirm a closed dialog.
        DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return d == null || !d.isAdded() ? null : d.getView();
    }

    private static CoursePagerFragment awaitTitles(Activity activity, final String... expected) throws Exception {
        // The pager is looked up once, before the wait, and a pager that replaces it later is not
        // followed. The condition needs every expected title, in any order.
        final CoursePagerFragment pager = fragment(activity, CoursePagerFragment.class);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                List<String> l = titles(pager);
                for (String s : expected) if (!l.contains(s)) return false;
                return true;
            }
        });
        return pager;
    }

    @Test
    public void browseFilterSearchAndOpenACourse() throws Exception {
        Store.User t = teacher("13400003201");
        Store.Course maths = publish(t, "勾股定理精讲", 8, 2, 20, "勾股定理,直角三角形");
        Store.Course poems = publish(t, "唐诗鉴赏课", 8, 1, 0, "唐诗");
        Activity main = Screens.login(Store.STUDENT, "13400003202", "pw123456");
        Screens.awaitUsable();
        Store.User me = Screens.store().user(Store.STUDENT, "13400003202");
        main.findViewById(R.id.StudentMainActivity_RadioButton_Study).performClick();
        // Both published courses must be listed before the row texts are read.
        CoursePagerFragment pager = awaitTitles(main, maths.Title, poems.Title);
        ListView lv = pager.getListView();
        int row = titles(pager).indexOf(maths.Title);
        // The price cell shows the double amount 20 as "￥20.00". The subject cell shows 数学, the
        // zidian group 7 name for subject 2, and the teacher cell shows the nickname.
        assertEquals("￥20.00", rowText(lv, row, R.id.item_StudentStudyFragment_tv_KeChengShouFei));
        assertEquals("数学", rowText(lv, row, R.id.item_StudentStudyFragment_tv_KeChengKeMu));
        assertEquals(t.Nicheng, rowText(lv, row, R.id.item_StudentStudyFragment_tv_KeChengJiaoKeLaoShi));

        // Filter by subject: the second tab of the filter bar, then 语文.
        final FilterBarFragment bar = fragment(main, FilterBarFragment.class);
        final ViewGroup tabs = (ViewGroup) bar.getView().findViewById(R.id.tabBody);
        // The filter bar builds its tabs asynchronously, so the test waits for exactly two before
        // clicking the second.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return tabs.getChildCount() == 2;
            }
        });
        tabs.getChildAt(1).performClick();
        Screens.idle();
        // The open tab's choices are the first child of fragmentBody, a ListView of Zidian
        // entries.
        ListView subjects = (ListView) ((ViewGroup) bar.getView().findViewById(R.id.fragmentBody)).getChildAt(0);
        for (int i = 0; i < subjects.getCount(); i++)
            if (((Zidian) subjects.getItemAtPosition(i)).getName().equals("语文")) subjects.performItemClick(null, i, i);
        final CoursePagerFragment filtered = pager;
        // The filter reloads the same pager: the test waits until the language course is in and
        // the maths course is out.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return titles(filtered).contains(poems.Title) && !titles(filtered).contains(maths.Title);
            }
        });
        // Every remaining row must carry the subject name 语文, not just the expected title.
        for (JB_HuoquKecheng k : pager.getData()) assertEquals("语文", k.getSubjectName());

        // Search by a word of the title.
        main.findViewById(R.id.titleSearch).performClick();
        Activity search = Screens.awaitNext(main);
        KeywordSearchFragment searchFragment = fragment(search, KeywordSearchFragment.class);
        Screens.type(search, R.id.etSearch, "定理精讲");
        search.findViewById(R.id.btSearch).performClick();
        // The search activity holds its own pager, and only one course title contains 定理精讲.
        CoursePagerFragment found = awaitTitles(search, maths.Title);
        assertEquals(1, found.getData().size());
        // The keyword fragment is still added after the search has run.
        assertTrue(searchFragment.isAdded());

        // Open it: the course page of the student, with the user's keys.
        clickRow(found.getListView(), 0);
        Activity page = Screens.next(main);
        CourseDetailsFragment details = fragment(page, CourseDetailsFragment.class);
        assertEquals(maths.Title, ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        // A student opening a course gets the Student/CourseDetail path and role "stu" in its key
        // part.
        assertCoursePage(page, maths, me, "Student/CourseDetail", "stu");
        assertTrue(details.isAdded());
    }

    @Test
    public void takeANoteAndLeaveACommentOnTheCoursePage() throws Exception {
        Store.User t = teacher("13400003401");
        final Store.Course c = publish(t, "三角函数入门", 10, 2, 0, "三角函数");
        Activity main = Screens.login(Store.STUDENT, "13400003402", "pw123456");
        Screens.awaitUsable();
        final Store.User me = Screens.store().user(Store.STUDENT, "13400003402");
        final Activity page = openCourse(main, c);
        final CourseDetailsFragment details = fragment(page, CourseDetailsFragment.class);

        bridge(new Runnable() {
            public void run() {
                // "jibiji" opens the note dialog under the tag "Reservation".
                details.Jzmobile("jibiji");
            }
        });
        View note = dialog(page, "Reservation");
        // Saving empty text shows a toast and leaves the dialog open, so the same view is used
        // again below.
        note.findViewById(R.id.item_student_dialog_nots_save).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) note.findViewById(R.id.item_student_dialog_nots_edt_note)).setText("sin²x+cos²x=1");
        note.findViewById(R.id.item_student_dialog_nots_save).performClick();
        Screens.awaitToast("保存成功");
        // A successful save closes the dialog.
        assertEquals(null, dialog(page, "Reservation"));
        Store.Note saved = null;
        // The last note stored by this user is taken. It must point to this course and hold the
        // typed text.
        for (Store.Note n : Screens.store().notes.values()) if (n.userId == me.YonghuId) saved = n;
        assertEquals(c.ID, saved.courseId);
        assertEquals("sin²x+cos²x=1", saved.Content);

        // A comment: the same dialog as a message; the page is loaded again to show it.
        bridge(new Runnable() {
            public void run() {
                details.Jzmobile("liuyan");
            }
        });
        View comment = dialog(page, "Reservation");
        // "liuyan" reuses the same dialog under the same tag, titled 留言.
        assertEquals("留言", ((TextView) comment.findViewById(R.id.item_student_dialog_nots_tv_titleName)).getText().toString());
        ((TextView) comment.findViewById(R.id.item_student_dialog_nots_edt_note)).setText("讲得很清楚");
        final WebView web = (WebView) page.findViewById(R.id.StudentStudyDetailsFragment_Web_WebView);
        final String url = shadowOf(web).getLastLoadedUrl();
        // Blanking the WebView first makes the reload observable: the second wait needs the last
        // URL to return to the course URL.
        web.loadUrl("about:blank");
        comment.findViewById(R.id.item_student_dialog_nots_save).performClick();
        // The comment is first awaited in the store, then the dialog's closing and the reload are
        // awaited.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return c.comments.size() == 1;
            }
        });
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return dialog(page, "Reservation") == null && url.equals(shadowOf(web).getLastLoadedUrl());
            }
        });
        assertEquals("讲得很清楚", c.comments.get(0).Neirong);
        assertEquals(me.YonghuId, c.comments.get(0).userId);
        // The reloaded page still carries this student's keys.
        assertCoursePage(page, c, me, "Student/CourseDetail", "stu");
    }

    @Test
    public void attachmentTeacherCardAndTutoringFromTheCoursePage() throws Exception {
        final Store.User t = teacher("13400003501");
        final Store.Course c = publish(t, "电磁感应专题", 11, 4, 0, "电磁感应");
        Store.Course other = publish(teacher("13400003503"), "电场强度专题", 11, 4, 0, "电场");
        synchronized (Screens.store()) {
            // The handout is put in the store's files map under its name. The download URL built
            // below points at it.
            Screens.store().files.put("c35-handout.txt", "楞次定律".getBytes("UTF-8"));
        }
        Activity main = Screens.login(Store.STUDENT, "13400003502", "pw123456");
        Screens.awaitUsable();
        final Activity page = openCourse(main, c);
        final CourseDetailsFragment details = fragment(page, CourseDetailsFragment.class);

        // An attachment that is no picture: downloaded to the app's folder, then opened with the
        // phone's viewer of such files.
        final java.io.File saved = new java.io.File(NetConfig.SD_FilePath, "c35讲义.txt");
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
        android.content.pm.ResolveInfo viewer = new android.content.pm.ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "org.example.viewer";
        viewer.activityInfo.name = "org.example.viewer.ViewActivity";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(saved), type == null ? "*/*" : type), viewer);
        // The file URL is the test server's base URL with "/Services/" replaced by
        // "/files/c35-handout.txt".
        final String url = TestAPP.server.getBaseUrl().replace("/Services/", "/files/c35-handout.txt");
        bridge(new Runnable() {
            public void run() {
                details.Jzmobile("fujian", url, "讲义.txt", "c35");
            }
        });
        final android.content.Intent[] open = new android.content.Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in open[0] the first
        // time it is not null.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return (open[0] = shadowOf(page).getNextStartedActivity()) != null;
            }
        });
        assertEquals(android.content.Intent.ACTION_VIEW, open[0].getAction());
        assertEquals(Uri.fromFile(saved), open[0].getData());
        // The saved bytes, decoded as UTF-8, must equal the text stored.
        assertEquals("楞次定律", new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));

        // The teacher's card, and from it the teacher's courses.
        bridge(new Runnable() {
            public void run() {
                // A first argument that is the teacher's user key, with "3", opens the teacher
                // card.
                details.Jzmobile(t.YonghuKey, "3");
            }
        });
        final Activity card = Screens.next(page);
        fragment(card, TeacherInfoFragment.class);
        // The card fills in asynchronously. startsWith allows more text after the nickname.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return ((TextView) card.findViewById(R.id.fragment_teacherinfo_tv_name)).getText().toString().startsWith(t.Nicheng);
            }
        });
        card.findViewById(R.id.fragment_teacherinfo_bottom_layout_course).performClick();
        Activity courses = Screens.next(card);
        CoursePagerFragment list = awaitTitles(courses, c.Title);
        // The teacher's list holds this course but not the other teacher's course.
        assertTrue(!titles(list).contains(other.Title));
        assertEquals(t.Nicheng + "老师的课程", ((TextView) courses.findViewById(R.id.titlename)).getText().toString());
        // A search in that list stays within the teacher's courses.
        assertTrue(courses.findViewById(R.id.titleSearch).isShown());
        courses.findViewById(R.id.titleSearch).performClick();
        Activity search = Screens.awaitNext(courses);
        Screens.type(search, R.id.etSearch, "专题");
        assertTrue(search.findViewById(R.id.btSearch).isShown());
        search.findViewById(R.id.btSearch).performClick();
        List<String> found = titles(awaitTitles(search, c.Title));
        // The search from that list must not return the other teacher's course, even though both
        // titles contain 专题.
        assertTrue(found.toString(), !found.contains(other.Title));

        // Book tutoring: the tutoring list, preset with the teacher, grade and subject of the course.
        bridge(new Runnable() {
            public void run() {
                // "buke" opens the tutoring list.
                details.Jzmobile("buke");
            }
        });
        Activity buke = Screens.next(page);
        fragment(buke, BukeFragment.class);
        final FilterBarFragment bar = fragment(buke, FilterBarFragment.class);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The wait lasts until the grade filter (group 2) is set. The grade and subject
                // must then be 11 and 4, those of the course.
                return bar.getSelectedValue(2) != 0;
            }
        });
        assertEquals(11, bar.getSelectedValue(2));
        assertEquals(4, bar.getSelectedValue(7));
    }

    @Test
    public void preciseStudyForTheWeakPointsOfATestResult() throws Exception {
        Store.User t = teacher("13400004001");
        Store.Course pythagoras = publish(t, "直角三角形专练", 8, 2, 0, "勾股定理");
        Store.Course similar = publish(t, "相似三角形专练", 8, 2, 0, "相似比");
        Store.Course other = publish(t, "一次函数图像", 8, 2, 0, "斜率");
        Store.User parent;
        synchronized (Screens.store()) {
            // The parent is added under the lock and kept, so assertCoursePage can compare its key
            // later.
            parent = Screens.store().addUser(Store.PARENT, "13400004002", Store.md5("pw123456"));
        }
        Activity main = Screens.login(Store.PARENT, "13400004002", "pw123456");
        Screens.awaitUsable();

        // A pushed test result opens on the parent's main screen.
        main.sendBroadcast(new android.content.Intent("PatriarchMainActivity")
                .putExtra("tiaozhuan", "jiazhang/cepingjieguo").putExtra("keyid", "TP40"));
        // idle() delivers the broadcast. Its extras lead the main screen to open the test result
        // page for keyid TP40.
        Screens.idle();
        Activity result = Screens.next(main);
        final com.fenvitra.jingzhieducation.ceping.TestResultfragment resultPage =
                fragment(result, com.fenvitra.jingzhieducation.ceping.TestResultfragment.class);
        WebView web = (WebView) result.findViewById(R.id.WebView);
        // Only the prefix up to customerkey is checked for the result page.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(NetConfig.H5_IP + "/Evaluation/TestPaperResult?keyid=TP40&customerkey="));

        // The page hands over the weak knowledge points: the courses for them.
        bridge(new Runnable() {
            public void run() {
                // A comma-separated argument of knowledge points opens precise study for those
                // points.
                resultPage.Jzmobile("勾股定理,相似比");
            }
        });
        Activity study = Screens.next(result);
        final com.fenvitra.jingzhieducation.Student.Study.StudentPreciseStudyFragment precise =
                fragment(study, com.fenvitra.jingzhieducation.Student.Study.StudentPreciseStudyFragment.class);
        final ListView lv = (ListView) study.findViewById(R.id.Student_Study_Lv);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Rows are counted without header and footer views. The two courses for the two
                // points match; the slope course does not.
                return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2;
            }
        });
        // The later-published course is listed first, above the earlier one.
        assertEquals(similar.Title, rowText(lv, 0, R.id.item_StudentStudyFragment_tv_KeChengMingCheng));
        assertEquals(pythagoras.Title, rowText(lv, 1, R.id.item_StudentStudyFragment_tv_KeChengMingCheng));

        // The filter: one of the points.
        study.findViewById(R.id.Title_right_tv).performClick();
        View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup points = (ViewGroup) pop.findViewById(R.id.pop_layout_MultiRadioGroup_zhishidian);
        // The popup's point group must hold three children before one is chosen.
        assertEquals(3, points.getChildCount());
        for (int i = 0; i < points.getChildCount(); i++)
            if (((TextView) points.getChildAt(i)).getText().toString().equals("勾股定理")) points.getChildAt(i).performClick();
        // The popup's own Title_right_tv confirms the choice, and the list reloads with one
        // matching course.
        pop.findViewById(R.id.Title_right_tv).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1;
            }
        });
        assertEquals(pythagoras.Title, rowText(lv, 0, R.id.item_StudentStudyFragment_tv_KeChengMingCheng));
        assertTrue(!other.Title.equals(rowText(lv, 0, R.id.item_StudentStudyFragment_tv_KeChengMingCheng)));

        // The filter opened again and cancelled: the list, pulled to refresh, keeps the chosen point.
        assertTrue(study.findViewById(R.id.Title_right_tv).isShown());
        study.findViewById(R.id.Title_right_tv).performClick();
        pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(pop.findViewById(R.id.titleLeft).isShown());
        // titleLeft cancels the reopened filter. The refresh below checks that the earlier choice
        // is kept.
        pop.findViewById(R.id.titleLeft).performClick();
        // onRefresh is called directly, as a pull would call it. The wait ends once the fragment's
        // wait dialog is no longer showing.
        precise.onRefresh();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return !precise.Dialog_Wait.isShowing();
            }
        });
        assertEquals(1, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        assertEquals(pythagoras.Title, rowText(lv, 0, R.id.item_StudentStudyFragment_tv_KeChengMingCheng));

        // A course of the list: the parent's page of it.
        clickRow(lv, 0);
        Activity page = Screens.next(study);
        fragment(page, CourseDetailsFragment.class);
        // A parent opening the course gets the Family/CourseDetail path and role "par".
        assertCoursePage(page, pythagoras, parent, "Family/CourseDetail", "par");
    }

    @Test
    public void buyACourseFromItsPageThenSeeItInMyStudy() throws Exception {
        Store.User t = teacher("13400003301");
        final Store.Course c = publish(t, "有机化学基础", 10, 5, 30, "有机物");
        Activity main = Screens.login(Store.STUDENT, "13400003302", "pw123456");
        Screens.awaitUsable();
        final Store.User me = Screens.store().user(Store.STUDENT, "13400003302");
        Activity page = openCourse(main, c);
        final CourseDetailsFragment details = fragment(page, CourseDetailsFragment.class);

        // The page's buy button: the checkout for the course; Alipay (the stand-in) answers unpaid.
        bridge(new Runnable() {
            public void run() {
                // "zhifu" with the course id opens the checkout, where the amount 30 shows as
                // "￥30.00".
                details.Jzmobile("zhifu", String.valueOf(c.ID));
            }
        });
        Activity checkout = Screens.next(page);
        assertEquals("￥30.00", ((TextView) checkout.findViewById(R.id.PayFragment_tv_jine)).getText().toString());
        Screens.tap(checkout.findViewById(R.id.PayFragment_LinearLayout_zhifubao));
        Activity result = Screens.awaitNext(checkout);
        // The payment ends on the failure text, yet the course gains exactly one place for this
        // student, left unpaid.
        assertEquals("支付失败！", ((TextView) result.findViewById(R.id.result_tv_pay_result)).getText().toString());
        assertEquals(1, c.students.size());
        assertEquals(me.YonghuId, c.students.get(0).studentId);
        assertTrue(!c.students.get(0).paid);

        // Confirm goes on to my study: the course ordered.
        Screens.tap(result.findViewById(R.id.Title_right_tv));
        Activity mine = Screens.next(result);
        assertEquals("我的学习", ((TextView) mine.findViewById(R.id.titlename)).getText().toString());
        CoursePagerFragment list = awaitTitles(mine, c.Title);
        assertEquals(1, list.getData().size());
        // The single row of "my study" reports PayStatus "2" for that unpaid place.
        assertEquals("2", list.getData().get(0).getPayStatus());
    }

    @Test
    public void parentPaysTheChildsCourseFromTheChildsList() throws Exception {
        Store.User t = teacher("13400003311");
        final Store.Course c = publish(t, "欧姆定律实验", 9, 4, 15, "欧姆定律");
        Store.User child, parent;
        final Store.MyCourse place = new Store.MyCourse();
        // Under one lock: the child, the parent linked to it, a wallet of 40 with a pay-password
        // hash, and a place for the child in the course that is not marked paid.
        synchronized (Screens.store()) {
            child = Screens.store().addUser(Store.STUDENT, "13400003312", Store.md5("pw123456"));
            parent = Screens.store().addUser(Store.PARENT, "13400003313", Store.md5("pw123456"));
            parent.children.add(child.YonghuId);
            parent.wallet.Amount = 40;
            parent.wallet.payPassword = Store.md5("246810");
            place.ID = Screens.store().newId();
            place.studentId = child.YonghuId;
            c.students.add(place);
        }
        Activity main = Screens.login(Store.PARENT, "13400003313", "pw123456");
        Screens.awaitUsable();
        main.findViewById(R.id.PatriarchMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.findViewById(R.id.layout_patriarch_patriarchMyFragment_learn).performClick();
        Activity courses = Screens.next(main);
        CoursePagerFragment list = awaitTitles(courses, c.Title);
        ListView lv = list.getListView();
        // The first data row is built past the header views.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals(child.Nicheng, ((TextView) row.findViewById(R.id.item_student_study_tv_xueshengnicheng)).getText().toString());
        TextView pay = (TextView) row.findViewById(R.id.item_student_course_bottom_tv_UploadVideo);
        assertEquals(View.VISIBLE, pay.getVisibility());
        // The child's unpaid place shows a visible 立即支付 button on its row.
        assertEquals("立即支付", pay.getText().toString());

        // Pay now, from the wallet.
        pay.performClick();
        Activity checkout = Screens.next(courses);
        assertEquals("￥15.00", ((TextView) checkout.findViewById(R.id.PayFragment_tv_jine)).getText().toString());
        // This option leads to a screen that asks for the wallet's pay password.
        Screens.tap(checkout.findViewById(R.id.PayFragment_LinearLayout_jingzhiyue));
        Activity balance = Screens.awaitNext(checkout);
        Screens.type(balance, R.id.JzPayActivity_edt_PassWord, "246810");
        Screens.tap(balance.findViewById(R.id.JzPayActivity_btn_submit));
        // The wait lasts until the store marks the place paid.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return place.paid;
            }
        });
        // The parent's wallet of 40 less the price of 15 leaves 25, and the teacher's wallet
        // receives 15.
        assertEquals(25.0, parent.wallet.Amount, 0.001);
        assertEquals(15.0, t.wallet.Amount, 0.001);
    }
}
