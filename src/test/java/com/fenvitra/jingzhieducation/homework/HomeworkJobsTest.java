/*
 * Robolectric tests that drive the homework screens of the student, parent and teacher roles
 * against the in-memory store that `store()` returns. Each test first logs in through `Screens`,
 * then seeds users, classes, homework, papers and solutions straight into that store, so the data
 * must be in place before a list is opened. The test then taps its way to a screen and polls with
 * `Screens.waitFor` until the data has arrived. Lists are read through
 * `TeacherHomeworkPagerFragment` rows, web pages are checked through the URL that
 * `Screens.assertH5` takes apart, and screens started next are read from Robolectric shadows. The
 * store and the pager's static class and subject are shared state; the static pair is reset before
 * every test.
 */
package com.fenvitra.jingzhieducation.homework;

import static com.fenvitra.jingzhieducation.Screens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.Student.My.StudentMyTaskDetailsFragment_WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

import com.zenbeto.edu.banji.BanjiJobsTest;

/** Homework lists of student, parent and teacher, the paper page, worked solutions. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {

    /**
     * Runs before every test. Static fields live on across tests in the same JVM, so without this
     * reset a class or subject picked in one test would filter the lists of the next.
     */
    @Before
    public void newProcess() {
        // The list's class and subject are static: a new app process starts without them.
        TeacherHomeworkPagerFragment.setClassInfo(0);
        TeacherHomeworkPagerFragment.setSubjectInfo(0);
    }

    /** A class of the teacher with these members, as the class screens make one. */
    static Store.Banji banji(Store.User teacher, String name, Store.User... members) {
        // The class is seeded through the class screens' own test helper, so its owner and its
        // subject are set as they are there. With no members passed, the class holds only what
        // `seedClass` gives it; tests use this for "other class" homework that the user must not
        // see.
        Store.Banji b = BanjiJobsTest.seedClass(teacher, name);
        for (Store.User m : members) {
            // Each member joins with the same argument, 1, which is passed through to
            // `BanjiJobsTest.join` as it stands.
            BanjiJobsTest.join(b, m, 1);
        }
        return b;
    }

    /** Homework of two items, as the teacher sets it on the web site's page. */
    static Store.Zuoye homework(Store.User teacher, Store.Banji b, int subject, String title) {
        Store.Zuoye z = new Store.Zuoye();
        // Holds the store's monitor while ids are drawn and the homework is put into the map, so
        // code that locks the store never sees half-built homework.
        synchronized (store()) {
            // The homework and each of its items take ids from the same counter, so item and
            // homework ids never collide; tests later pass these ids as strings to the web pages'
            // `Jzmobile` calls.
            z.ID = store().newId();
            z.ClassID = b.ClassID;
            // The subject is a plain code; in the student test, subject 2 is asserted to show as
            // 数学 in the row's subject field.
            z.SubjectID = subject;
            z.teacher = teacher.YonghuId;
            z.Title = title;
            // The day digit cycles from 1 to 9 with the store's homework count. For example, with
            // two homework already stored, 2 % 9 + 1 gives 3, so each new homework gets a later
            // time until the count passes eight.
            z.CreatedTime = "2024-05-0" + (store().homework.size() % 9 + 1) + " 08:00:00";
            // Every homework gets exactly two items, titled with the homework title plus 第1题 and
            // 第2题. That is why a paper with one correct answer reads 1/2 in the parent's list.
            for (int i = 1; i <= 2; i++) {
                Store.Item item = new Store.Item();
                item.ID = store().newId();
                item.Title = title + " 第" + i + "题";
                z.items.add(item);
            }
            // The homework is stored only after its items are added, while the lock is still held.
            store().homework.put(z.ID, z);
        }
        return z;
    }

    static Store.User user(int role, String phone) {
        // Every seeded user shares one password, stored as its MD5 hash, which is what
        // `Screens.login` in these tests types.
        Store.User u = store().addUser(role, phone, Store.md5("pass1234"));
        // The nickname takes the phone from index 7 on, so an 11-digit phone gives its last four
        // digits. A phone shorter than seven characters throws `StringIndexOutOfBoundsException`.
        u.Nicheng = "用户" + phone.substring(7);
        return u;
    }

    /**
     * Polls until the first pager in the activity has loaded data of exactly `count` rows. It
     * checks the pager's data, not whether its list is on screen, so after a screen turn, when
     * several pagers can exist, `awaitShownRows` is the one to use.
     */
    static TeacherHomeworkPagerFragment awaitRows(final Activity activity, final int count) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                TeacherHomeworkPagerFragment pager = Screens.fragment(activity, TeacherHomeworkPagerFragment.class);
                // The pager may not be attached yet, and its data stays null until the answer
                // arrives; both cases keep the wait going instead of throwing.
                return pager != null && pager.getData() != null && pager.getData().size() == count;
            }
        });
        // Looks the pager up again rather than keeping the instance seen inside the condition.
        return Screens.fragment(activity, TeacherHomeworkPagerFragment.class);
    }

    /** Waits until the homework list the user sees (the one shown) holds this many rows; returns its pager. */
    static TeacherHomeworkPagerFragment awaitShownRows(final Activity activity, final int count) throws Exception {
        // A one-element array lets the anonymous condition hand back the pager it found, since it
        // can only capture final locals.
        final TeacherHomeworkPagerFragment[] shown = new TeacherHomeworkPagerFragment[1];
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Every fragment is checked because a rebuilt screen can hold more than one pager;
                // only one whose list is actually shown counts, and if several match, the last one
                // found wins.
                for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
                    ListView lv = f instanceof TeacherHomeworkPagerFragment ? ((TeacherHomeworkPagerFragment) f).getListView() : null;
                    // The list's adapter counts header and footer views, so these are subtracted.
                    // For example, an adapter count of 4 with one header and one footer gives 2
                    // rows.
                    if (lv != null && lv.isShown() && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == count) {
                        shown[0] = (TeacherHomeworkPagerFragment) f;
                    }
                }
                return shown[0] != null;
            }
        });
        return shown[0];
    }

    static String rowText(TeacherHomeworkPagerFragment pager, int index, int id) {
        ListView lv = pager.getListView();
        // Builds a fresh row view from the pager's own adapter, whose positions have no headers,
        // and reads one `TextView` from it. An id missing from that row layout ends in a
        // `NullPointerException`.
        return ((TextView) pager.getAdapter().getView(index, null, lv).findViewById(id)).getText().toString();
    }

    static void clickRow(TeacherHomeworkPagerFragment pager, int index) {
        ListView lv = pager.getListView();
        // `ListView` positions include header views, so row indexes are shifted by them. For
        // example, with one header, row 0 is clicked at position 1 with that position's item id.
        int position = index + lv.getHeaderViewsCount();
        lv.performItemClick(lv, position, lv.getItemIdAtPosition(position));
    }

    @Test
    public void studentListsHomeworkAndOpensThePaper() throws Exception {
        // Logs in first; the student's store record is looked up by phone and role right after.
        Activity main = Screens.login(Store.STUDENT, "13500000420", "pass1234");
        Store.User student = store().user(Store.STUDENT, "13500000420");
        Store.User teacher = user(Store.TEACHER, "13500000421");
        Store.Banji b = banji(teacher, "初一(3)班", student);
        Store.Zuoye open = homework(teacher, b, 2, "一元一次方程");
        Store.Zuoye handedIn = homework(teacher, b, 1, "古诗默写");
        Store.Paper paper = new Store.Paper();
        paper.time = "2024-05-07 20:00:00";
        // A paper stored under the student's id marks this homework as handed in, which the row
        // shows as 已提交 and which keeps it from opening.
        handedIn.papers.put(student.YonghuId, paper);
        // This homework is in a class the student has not joined, so the list must stop at two
        // rows, not three.
        homework(teacher, banji(teacher, "初一(5)班"), 2, "别班的作业");

        main.findViewById(R.id.StudentMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.findViewById(R.id.layout_student_StudentMyFragment_task).performClick();
        Activity list = Screens.next(main);
        // Exactly two rows shows the other class's homework is left out.
        TeacherHomeworkPagerFragment pager = awaitRows(list, 2);
        // Assigning homework is the teacher's: no 添加 on the student's list.
        assertFalse(list.findViewById(R.id.titleAdd).isShown());
        // The homework seeded second comes first here.
        assertEquals("古诗默写", rowText(pager, 0, R.id.item_student_task_tv_Biaoti));
        assertEquals("已提交", rowText(pager, 0, R.id.item_student_task_tv_ZuoYeZhuangTai));
        assertEquals("数学", rowText(pager, 1, R.id.item_student_task_tv_XueKe));
        assertEquals("未完成", rowText(pager, 1, R.id.item_student_task_tv_ZuoYeZhuangTai));
        // The screen turns (once its loading dialog is gone): built anew, it shows the same rows.
        Screens.awaitUsable();
        // `Screens.recreate` returns a new activity instance, so the list and its pager must be
        // found again from it.
        list = Screens.recreate(list);
        // After the rebuild, only the pager whose list is on screen is read.
        pager = awaitShownRows(list, 2);
        assertEquals("古诗默写", rowText(pager, 0, R.id.item_student_task_tv_Biaoti));

        // A handed-in paper (state 2) does not open; an open one shows the paper page.
        clickRow(pager, 0);
        // Clicking the handed-in row starts no activity.
        assertNull(shadowOf(list).getNextStartedActivity());
        clickRow(pager, 1);
        Activity detail = Screens.next(list);
        WebView web = (WebView) detail.findViewById(R.id.WebView);
        // `assertH5` is given the page path, the homework's KeyID, the student and the role tag.
        // The string it returns must be empty here, while the parent's page is expected to return
        // a child key parameter.
        assertEquals("", Screens.assertH5(shadowOf(web).getLastLoadedUrl(), "/Evaluation/TestPaperDetial",
                open.KeyID, student, "stu"));
    }

    /** The tabs of the filter bar the user sees, once its dictionary has come (the "all classes" tab first). */
    static android.view.ViewGroup awaitTabs(final Activity activity) throws Exception {
        // One-element array for the same reason as in `awaitShownRows`.
        final android.view.ViewGroup[] tabs = new android.view.ViewGroup[1];
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
                    // Only filter bar fragments with a view are searched for their tab strip.
                    View bar = f instanceof com.zenbeto.edu.filter.bar.FilterBarFragment ? f.getView() : null;
                    android.view.ViewGroup t = bar == null ? null : (android.view.ViewGroup) bar.findViewById(R.id.tabBody);
                    // Two tabs means the bar's dictionary has arrived; only a strip that is on
                    // screen counts.
                    if (t != null && t.isShown() && t.getChildCount() == 2) {
                        tabs[0] = t;
                    }
                }
                return tabs[0] != null;
            }
        });
        // Waits until the screen can be used as well, so taps on the returned tabs are not lost
        // while loading is still in progress.
        Screens.awaitUsable();
        return tabs[0];
    }

    @Test
    public void studentPicksAClassAfterTheScreenTurns() throws Exception {
        Activity main = Screens.login(Store.STUDENT, "13500000457", "pass1234");
        Store.User student = store().user(Store.STUDENT, "13500000457");
        Store.User teacher = user(Store.TEACHER, "13500000458");
        // The student is in both classes, each with one homework, so picking a class must cut the
        // list from two rows to one.
        homework(teacher, banji(teacher, "初二(1)班", student), 2, "勾股定理");
        homework(teacher, banji(teacher, "初二(2)班", student), 2, "全等三角形");
        main.findViewById(R.id.StudentMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.findViewById(R.id.layout_student_StudentMyFragment_task).performClick();
        Activity list = Screens.next(main);
        awaitRows(list, 2);
        // Opens the class list under the first tab before the screen turns.
        Screens.tap(awaitTabs(list).getChildAt(0));

        // The screen turns while the class list is open; built anew, its class tab lists the
        // classes under it, and picking one shows that class's homework.
        list = Screens.recreate(list);
        // The tabs are fetched again from the rebuilt activity; views of the old one are no longer
        // shown.
        View tab = awaitTabs(list).getChildAt(0);
        Screens.tap(tab);
        // The class list is not inside the tab. It is looked up two parents above it, beside the
        // tab strip.
        final ListView classes = (ListView) ((View) tab.getParent().getParent()).findViewById(R.id.work_expand_item_list);
        assertTrue("the class list shows under its tab", classes != null && classes.isShown());
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Waits until both of the student's classes are listed.
                return classes.getAdapter().getCount() == 2;
            }
        });
        // Picks 初二(2)班 at whichever row it stands, so the test does not rely on the order of the
        // classes.
        Screens.clickItem(classes, "初二(2)班".equals(classes.getAdapter().getItem(0)) ? 0 : 1);
        assertEquals("初二(2)班", ((TextView) tab.findViewById(R.id.tvTabText)).getText().toString());
        // Picking a class folds the class list away and writes the class name into the tab.
        assertFalse(classes.isShown());
        // Only the picked class's homework remains.
        TeacherHomeworkPagerFragment pager = awaitShownRows(list, 1);
        assertEquals("全等三角形", rowText(pager, 0, R.id.item_student_task_tv_Biaoti));
    }

    @Test
    public void studentSendsAWorkedSolutionAndViewsIt() throws Exception {
        Activity main = Screens.login(Store.STUDENT, "13500000430", "pass1234");
        Store.User student = store().user(Store.STUDENT, "13500000430");
        Store.User teacher = user(Store.TEACHER, "13500000431");
        // Final because the wait conditions below read its solutions.
        final Store.Zuoye z = homework(teacher, banji(teacher, "初一(1)班", student), 2, "因式分解");
        // The second item, whose id the page passes when it asks for a solution.
        Store.Item item = z.items.get(1);

        main.findViewById(R.id.StudentMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.findViewById(R.id.layout_student_StudentMyFragment_task).performClick();
        Activity list = Screens.next(main);
        // The student's only homework is open, so clicking it starts the paper page.
        clickRow(awaitRows(list, 1), 0);
        Activity detail = Screens.next(list);
        StudentMyTaskDetailsFragment_WebView page = Screens.fragment(detail, StudentMyTaskDetailsFragment_WebView.class);

        // The paper page asks for a worked solution to its second item.
        page.Jzmobile("uploadfile", String.valueOf(item.ID), String.valueOf(z.ID));
        final Activity record = Screens.next(detail);
        assertTrue(record instanceof RecordHomeWorkActivity);
        record.findViewById(R.id.record_homework_send).performClick();
        // Sending with no text is refused with a toast before anything else happens.
        assertEquals(record.getString(R.string.record_homework_not_null), ShadowToast.getTextOfLatestToast());
        Screens.type(record, R.id.etContent_record_homework, "先提公因式，再用平方差公式");
        // A photo of the worked paper from the album, cropped.
        record.findViewById(R.id.record_homework_photo).performClick();
        Screens.idle();
        Screens.fragment(record, com.zenbeto.edu.media.PhotoMenuDialogFragment.class).getDialog()
                .findViewById(R.id.btnBrowseAlbum).performClick();
        org.robolectric.shadows.ShadowActivity sa = shadowOf(record);
        // The album pick is answered with a content URI, and the screen then asks for a crop.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent()
                .setData(android.net.Uri.parse("content://media/external/images/media/3")));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        // The crop request names, in `EXTRA_OUTPUT`, the file it expects to hold the result.
        java.io.File photo = new java.io.File(((android.net.Uri) crop.intent.getParcelableExtra(
                android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent folder may not exist yet, so it is created before a 1×1 PNG is written to
        // that file; the screen then reads a real image when the crop result comes back.
        photo.getParentFile().mkdirs();
        java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The crop result carries no data, since its image is already in the output file.
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new android.content.Intent());
        // The first attachment slot shows once the cropped photo is in.
        assertEquals(View.VISIBLE, record.findViewById(R.id.record_homework_rl0).getVisibility());
        // And a recording: the record button held down and let go (the stand-in recorder writes nothing).
        assertTrue(record.findViewById(R.id.record_homework_radio).isShown());
        // The record button opens the audio dialog, whose hold area takes the touch events.
        Screens.tap(record.findViewById(R.id.record_homework_radio));
        View hold = Screens.fragment(record, com.zenbeto.edu.media.AudioDialogFragment.class).getDialog().findViewById(R.id.flAudio);
        // A press and release with the same zero times make a single hold and let go on the record
        // area.
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.idle();
        // The view's tag under key -1 is read as the recording's path; three bytes are written
        // there so the file exists and has content when it is sent.
        java.nio.file.Files.write(new java.io.File((String) record.findViewById(R.id.record_homework_rl1).getTag(-1)).toPath(), new byte[] { 1, 2, 3 });
        // One recording is the limit: its button is off now, the photo button (one of two) is not.
        assertTrue(!record.findViewById(R.id.record_homework_radio).isEnabled());
        assertTrue(record.findViewById(R.id.record_homework_photo).isEnabled());

        record.findViewById(R.id.record_homework_send).performClick();
        // Sending is done when the screen is finishing, one solution is stored and two files are
        // uploaded under the key "solution:" plus its id; all of these land after the click, so
        // the test polls for them.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return record.isFinishing() && z.solutions.size() == 1
                        && store().upFiles.containsKey("solution:" + z.solutions.get(0).ID)
                        && store().upFiles.get("solution:" + z.solutions.get(0).ID).size() == 2;
            }
        });
        assertEquals("先提公因式，再用平方差公式", z.solutions.get(0).content);
        // A photo (Type 1) and a recording (Type 3).
        assertEquals(4, store().upFiles.get("solution:" + z.solutions.get(0).ID).get(0).Type
                + store().upFiles.get("solution:" + z.solutions.get(0).ID).get(1).Type);

        // The page shows the solution sent.
        page.Jzmobile("seefile", item.ID + "," + z.ID + "," + student.YonghuId);
        final Activity check = Screens.next(detail);
        assertTrue(check instanceof CheckHomeWorkActivity);
        // The reply text arrives after the screen opens, so the test waits until it is filled.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return ((TextView) check.findViewById(R.id.tv_homework_reply_content)).length() > 0;
            }
        });
        assertEquals("先提公因式，再用平方差公式", ((TextView) check.findViewById(R.id.tv_homework_reply_content)).getText().toString());
        assertEquals(item.Title, ((TextView) check.findViewById(R.id.tv_homework_title)).getText().toString());
        assertEquals(student.Nicheng, ((TextView) check.findViewById(R.id.tv_username)).getText().toString());
        // The photo shows, the video button does not, and the audio button plays the recording.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                android.widget.ImageView pic = (android.widget.ImageView) check.findViewById(R.id.homework_reply_pic1);
                return pic.isShown() && pic.getDrawable() != null;
            }
        });
        assertTrue(!check.findViewById(R.id.homework_reply_pic2).isShown() && !check.findViewById(R.id.homework_reply_video).isShown());
        // A one-element array lets the create listener hand back the player the screen makes.
        final android.media.MediaPlayer[] player = new android.media.MediaPlayer[1];
        // Gives default media info for any data source, so the shadow player can take the
        // recording's path and play it. It must be set before the click, which is when the player
        // is made.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
        // Records each `MediaPlayer` made from now on; the last one is the screen's.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(android.media.MediaPlayer p, ShadowMediaPlayer shadow) {
                player[0] = p;
            }
        });
        assertTrue(check.findViewById(R.id.homework_reply_radio).isShown());
        check.findViewById(R.id.homework_reply_radio).performClick();
        // Playing, not merely made, shows the audio button started the recording.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return player[0] != null && player[0].isPlaying();
            }
        });
    }

    @Test
    public void parentSeesTheChildsHomeworkAndSolution() throws Exception {
        Activity main = Screens.login(Store.PARENT, "13500000440", "pass1234");
        Store.User parent = store().user(Store.PARENT, "13500000440");
        Store.User child = user(Store.STUDENT, "13500000441");
        // Links the child to the parent, which is how the parent's list comes to show the child's
        // homework.
        parent.children.add(child.YonghuId);
        Store.User teacher = user(Store.TEACHER, "13500000442");
        Store.Zuoye z = homework(teacher, banji(teacher, "初一(2)班", child), 3, "完形填空");
        Store.Paper paper = new Store.Paper();
        paper.time = "2024-05-08 19:30:00";
        // A marked paper with one correct answer out of the two items reads 1/2 and 已批改 in the
        // row.
        paper.marked = true;
        paper.correct = 1;
        z.papers.put(child.YonghuId, paper);
        Store.Solution solution = new Store.Solution();
        // The solution belongs to the first item and is written by the child.
        solution.item = z.items.get(0).ID;
        solution.customer = child.YonghuId;
        solution.content = "根据上下文选 B";
        z.solutions.add(solution);

        main.findViewById(R.id.PatriarchMainActivity_RadioButton_Task).performClick();
        // The parent's homework list is inside the main screen itself, so rows are awaited there,
        // with no new activity.
        TeacherHomeworkPagerFragment pager = awaitRows(main, 1);
        assertFalse(main.findViewById(R.id.titleAdd).isShown());
        assertEquals(child.Nicheng, rowText(pager, 0, R.id.item_student_task_tv_xueshengnicheng));
        assertEquals("1/2", rowText(pager, 0, R.id.item_student_task_tv_ZuoYeZhuangTai));
        assertEquals("已批改", rowText(pager, 0, R.id.item_student_task_tv_right));

        clickRow(pager, 0);
        Activity detail = Screens.next(main);
        WebView web = (WebView) detail.findViewById(R.id.WebView);
        // The parent's page URL carries the child's key as an extra parameter, returned by
        // `assertH5`.
        assertEquals("&StudentCustomerKeyID=" + child.YonghuKey, Screens.assertH5(shadowOf(web).getLastLoadedUrl(),
                "/Evaluation/FamilyHomeworkDetial", z.KeyID, parent, "par"));

        Screens.fragment(detail, com.fenvitra.jingzhieducation.Patriarch.PatriarchTask.PatriarchTaskDetailsFragment_WebView.class)
                .Jzmobile("seefile", solution.item + "," + z.ID + "," + child.YonghuId);
        final Activity check = Screens.next(detail);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return ((TextView) check.findViewById(R.id.tv_homework_reply_content)).length() > 0;
            }
        });
        assertEquals("根据上下文选 B", ((TextView) check.findViewById(R.id.tv_homework_reply_content)).getText().toString());
    }

    @Test
    public void teacherListsHomeworkByClassAndOpensOne() throws Exception {
        final Activity main = Screens.login(Store.TEACHER, "13500000450", "pass1234");
        Store.User teacher = store().user(Store.TEACHER, "13500000450");
        Store.User s1 = user(Store.STUDENT, "13500000451"), s2 = user(Store.STUDENT, "13500000452");
        // The first class has two members and the second has one; these counts show up as the
        // class size in the row.
        Store.Banji one = banji(teacher, "初一(6)班", s1, s2), two = banji(teacher, "初一(7)班", s2);
        Store.Zuoye z = homework(teacher, one, 2, "函数图像");
        // One paper in the first class, so one of its two members has handed in.
        z.papers.put(s1.YonghuId, new Store.Paper());
        homework(teacher, two, 2, "平面几何");

        main.findViewById(R.id.TeacherMainActivity_RadioButton_WorkBook).performClick();
        // The teacher sees the homework of both classes before any class is picked.
        TeacherHomeworkPagerFragment pager = awaitRows(main, 2);
        // The homework seeded second, in 初一(7)班, comes first.
        assertEquals("初一(7)班", rowText(pager, 0, R.id.item_teacher_workbook_tv_BanJi));

        // The filter bar's "all classes" tab lists the teacher's classes; picking one reloads.
        com.zenbeto.edu.filter.bar.FilterBarFragment bar = Screens.fragment(main, com.zenbeto.edu.filter.bar.FilterBarFragment.class);
        final android.view.ViewGroup tabs = (android.view.ViewGroup) bar.getView().findViewById(R.id.tabBody);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Two tabs means the bar's dictionary has arrived.
                return tabs.getChildCount() == 2;
            }
        });
        // Waits until the screen can be used so the tab click is not lost while loading is still
        // in progress.
        Screens.awaitUsable();
        tabs.getChildAt(0).performClick();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The class list is null until the tab opens it and is read only once it holds
                // both classes.
                ListView lv = (ListView) main.findViewById(R.id.work_expand_item_list);
                return lv != null && lv.getAdapter().getCount() == 2;
            }
        });
        ListView lv = (ListView) main.findViewById(R.id.work_expand_item_list);
        // The first class is 初一(6)班, as the homework expected after the reload shows.
        lv.performItemClick(lv, 0, 0);
        pager = awaitRows(main, 1);
        assertEquals("函数图像", rowText(pager, 0, R.id.item_teacher_workbook_tv_BiaoTi));
        // Handed-in count 1 and class size 2 are both formatted through the `person_count` string.
        assertEquals(main.getString(R.string.person_count, "1"), rowText(pager, 0, R.id.item_teacher_workbook_tv_TiJiaoRenShu));
        assertEquals(main.getString(R.string.person_count, "2"), rowText(pager, 0, R.id.item_teacher_workbook_tv_BanJiRenShu));

        clickRow(pager, 0);
        Activity web = Screens.next(main);
        // The teacher's row opens the shared `WebActivity`, whose web view has a different id from
        // the student's and parent's pages.
        assertTrue(web instanceof com.zenbeto.edu.base.WebActivity);
        Screens.assertH5(shadowOf((WebView) web.findViewById(R.id.web_webview)).getLastLoadedUrl(),
                "/Evaluation/TeacherHomeworkDetial", z.KeyID, teacher, "tea");
    }

    @Test
    public void teacherOpensAClassHomeworkListFromTheClass() throws Exception {
        Activity main = Screens.login(Store.TEACHER, "13500000455", "pass1234");
        Store.User teacher = store().user(Store.TEACHER, "13500000455");
        // The class has one student and one homework; a second class with its own homework must
        // stay out of the list.
        Store.Banji b = banji(teacher, "初一(10)班", user(Store.STUDENT, "13500000456"));
        Store.Zuoye z = homework(teacher, b, 2, "有理数运算");
        homework(teacher, banji(teacher, "初一(11)班"), 2, "别班的作业");

        main.findViewById(R.id.TeacherMyFragment_linearlayout_my_class).performClick();
        Activity classes = Screens.next(main);
        ListView lv = (ListView) classes.findViewById(R.id.lvData);
        // Waits until the class screen lists this class in its first row.
        BanjiJobsTest.awaitRow(lv, 0, "初一(10)班");
        Screens.clickItem(lv, 0);
        final Activity detail = Screens.next(classes);
        // The class detail screen fills the student count once its data has arrived; that is
        // awaited before the communication button is tapped.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return ((TextView) detail.findViewById(R.id.tvStudentNum)).length() > 0;
            }
        });
        Screens.tap(detail.findViewById(R.id.communication));
        final Activity list = Screens.next(detail);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The class's own homework list must hold just its one homework, counted without
                // header and footer.
                return rows(list).getCount() == 1;
            }
        });
        ListView works = (ListView) list.findViewById(R.id.ClassTopic);
        View row = rows(list).getView(0, null, works);
        assertEquals("有理数运算", ((TextView) row.findViewById(R.id.item_teacher_workbook_tv_BiaoTi)).getText().toString());
        // The first row sits after the list's header views, so its position is the header count.
        works.performItemClick(works, works.getHeaderViewsCount(), 0);
        Activity web = Screens.next(list);
        Screens.assertH5(shadowOf((WebView) web.findViewById(R.id.web_webview)).getLastLoadedUrl(),
                "/Evaluation/TeacherHomeworkDetial", z.KeyID, teacher, "tea");
    }

    /** The rows of the class homework list, without its header and footer. */
    static android.widget.ListAdapter rows(Activity list) {
        // The list's adapter is a `HeaderViewListAdapter` only when header or footer views are
        // set; if neither were, this cast would throw `ClassCastException`.
        return ((android.widget.HeaderViewListAdapter) ((ListView) list.findViewById(R.id.ClassTopic)).getAdapter())
                .getWrappedAdapter();
    }

    /** The teacher's "my classes" and from there the teaching timetable. */
    static Activity timetable(Activity main) throws Exception {
        // The My tab is opened and settled before its my-class entry is clicked.
        main.findViewById(R.id.TeacherMainActivity_RadioButton_My).performClick();
        Screens.idle();
        main.findViewById(R.id.TeacherMyFragment_linearlayout_my_class).performClick();
        Activity banji = Screens.next(main);
        // The title image on the class screen opens the teaching timetable.
        Screens.tap(banji.findViewById(R.id.titleImage1));
        return Screens.next(banji);
    }

    @Test
    public void teacherAddsATeachingAssignment() throws Exception {
        Activity main = Screens.login(Store.TEACHER, "13500000460", "pass1234");
        Store.User teacher = store().user(Store.TEACHER, "13500000460");
        // The class's owner teaches its subject (数学) there; the form adds 英语.
        Store.Banji b = banji(teacher, "初一(8)班");
        // The timetable starts with the one assignment the class's owner already has.
        final Activity form = timetable(main);

        Screens.tap(form.findViewById(R.id.Title_rightLL));
        final Activity add = Screens.next(form);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The course grid is ready once all nine courses are shown.
                return ((android.widget.GridView) add.findViewById(R.id.gvCourse)).getCount() == 9;
            }
        });
        Screens.tap(add.findViewById(R.id.rightLL));
        // Confirming before a class is picked gives this toast and stays on the form.
        assertEquals(add.getString(R.string.please_select_banji), ShadowToast.getTextOfLatestToast());

        Screens.awaitUsable(); // the teacher's classes come in their own answer
        Screens.tap(add.findViewById(R.id.tvSelectBanji));
        // The class picker is the latest popup window, and its content view is a `ListView`.
        ListView banjis = (ListView) shadowOf(add.getApplication()).getLatestPopupWindow().getContentView();
        banjis.performItemClick(banjis, 0, 0);
        // The picked class is shown with its grade in parentheses.
        assertEquals("初一(8)班(初一)", ((TextView) add.findViewById(R.id.tvSelectBanji)).getText().toString());
        Screens.tap(add.findViewById(R.id.rightLL));
        // With a class picked but no course, confirming gives this toast.
        assertEquals(add.getString(R.string.hint_select_course), ShadowToast.getTextOfLatestToast());
        android.widget.GridView courses = (android.widget.GridView) add.findViewById(R.id.gvCourse);
        // Course grid index 2 is the subject stored as 3, which the timetable shows as 英语.
        Screens.clickItem(courses, 2);
        Screens.tap(add.findViewById(R.id.rightLL));

        // Saving opens a fresh timetable screen.
        final Activity refreshed = Screens.awaitNext(add);
        assertTrue(refreshed instanceof com.zenbeto.edu.banji.teacher.shoukebiao.TeachFormActivity);
        // The teacher's membership in the class now lists the owner's subject 2 and the added 3,
        // in that order.
        assertEquals(java.util.Arrays.asList(2, 3), b.member(teacher.YonghuId).subjects);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Both assignments are listed; the added one is in row 1.
                return ((ListView) refreshed.findViewById(R.id.lv)).getCount() == 2;
            }
        });
        ListView lv = (ListView) refreshed.findViewById(R.id.lv);
        assertEquals("初一    英语    初一(8)班", ((TextView) lv.getAdapter().getView(1, null, lv)
                .findViewById(R.id.tvGradeCourseBanji)).getText().toString());
    }

    @Test
    public void teacherAssignsHomeworkOnTheWebPage() throws Exception {
        Activity main = Screens.login(Store.TEACHER, "13500000470", "pass1234");
        Store.User teacher = store().user(Store.TEACHER, "13500000470");
        // The class's owner teaches its subject (数学) there.
        Store.Banji b = banji(teacher, "初一(9)班");

        final Activity form = timetable(main);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The class's owner has one timetable row, whose send-homework button is tapped.
                return ((ListView) form.findViewById(R.id.lv)).getCount() == 1;
            }
        });
        ListView lv = (ListView) form.findViewById(R.id.lv);
        Screens.tap(lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvSendHomework));
        Activity page = Screens.next(form);
        WebView web = (WebView) page.findViewById(R.id.WebView);
        // The add-homework page gets no homework key; its extra parameters carry the class,
        // subject, grade and school ids.
        assertEquals("&classid=" + b.ClassID + "&subjectid=2&gradeid=7&schoolid=2", Screens.assertH5(
                shadowOf(web).getLastLoadedUrl(), "/Evaluation/AddHomeworkDetial", null, teacher, "tea"));

        // The page has saved the homework and says so: the screen closes.
        Screens.fragment(page, TeacherSetWorkFragment_WebView.class).Jzmobile("zuoye");
        // Lets pending work run so the page has begun finishing before the check.
        Screens.idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void teacherOpensTheQuestionBank() throws Exception {
        Activity teacherMain = Screens.login(Store.TEACHER, "13500000480", "pass1234");
        teacherMain.findViewById(R.id.TeacherMyFragment_linearlayout_QuestionBank).performClick();
        Activity bank = Screens.next(teacherMain);
        // The question bank page is checked with no homework key and the teacher's role tag.
        Screens.assertH5(shadowOf((WebView) bank.findViewById(R.id.web_webview)).getLastLoadedUrl(),
                "Evaluation/TeacherTopicList", null, store().user(Store.TEACHER, "13500000480"), "tea");
        ((com.zenbeto.edu.base.WebActivity) bank).Jzmobile("pageback");
        // Lets pending work run so the screen has begun finishing before the check.
        Screens.idle();
        assertTrue(bank.isFinishing());
    }

    @Test
    public void studentOpensTheWrongAnswerBook() throws Exception {
        Activity studentMain = Screens.login(Store.STUDENT, "13500000481", "pass1234");
        // The My tab is opened and settled before its wrong-answer entry is clicked.
        studentMain.findViewById(R.id.StudentMainActivity_RadioButton_My).performClick();
        Screens.idle();
        studentMain.findViewById(R.id.layout_student_StudentMyFragment_myerror).performClick();
        Activity wrong = Screens.next(studentMain);
        // The student's wrong-answer page is checked with no homework key and the student role
        // tag.
        Screens.assertH5(shadowOf((WebView) wrong.findViewById(R.id.web_webview)).getLastLoadedUrl(),
                "Evaluation/WrongTopicList", null, store().user(Store.STUDENT, "13500000481"), "stu");
    }

    @Test
    public void parentOpensTheChildsWrongAnswerBook() throws Exception {
        Activity parentMain = Screens.login(Store.PARENT, "13500000482", "pass1234");
        // The parent reaches the child's wrong-answer book through the My tab.
        parentMain.findViewById(R.id.PatriarchMainActivity_RadioButton_My).performClick();
        Screens.idle();
        parentMain.findViewById(R.id.layout_patriarch_patriarchMyFragment_wrong_topic).performClick();
        Activity childWrong = Screens.next(parentMain);
        // The same wrong-answer path as the student's, but in the parent screen's own web view,
        // with the parent as user and the parent role tag.
        Screens.assertH5(shadowOf((WebView) childWrong.findViewById(R.id.patriarchErrorFragment_webview)).getLastLoadedUrl(),
                "Evaluation/WrongTopicList", null, store().user(Store.PARENT, "13500000482"), "par");
    }
}
