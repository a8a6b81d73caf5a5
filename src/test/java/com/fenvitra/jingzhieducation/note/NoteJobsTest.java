/*
 * Seeds the app's shared store with a teacher's courses, students, a parent and notes, then drives
 * the real screens under Robolectric with the zh-rCN qualifier. The path is login, the My tab, the
 * notes list, a note's detail and the course page, with assertions on what each screen shows. Both
 * tests go through openNewestNote, which expects exactly two notes for the shown student. So the
 * student test also proves that another student's note is left out. Writes to the store in these
 * helpers and tests are made while holding the store's monitor.
 */
package com.fenvitra.jingzhieducation.note;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_StudentNote;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.course.CourseDetailsFragment;
import com.fenvitra.jingzhieducation.course.CourseJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.Store;

/** My notes (student) and the child's notes (parent): list, note with its course, the course page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NoteJobsTest {

    /**
     * Adds a note with a fresh id and key. The day digit of its time comes from how many notes the
     * store already holds: with 1 stored it is 1 % 9 + 1 = 2, and with 2 stored it is 3. While
     * fewer than nine notes exist, a later note gets a later time, and openNewestNote relies on
     * that to find the newest note in row 0.
     */
    private static Store.Note note(Store.User user, Store.Course c, String content) {
        Store store = Screens.store();
        synchronized (store) {
            Store.Note n = new Store.Note();
            n.ID = store.newId();
            n.KeyID = Store.newKey();
            n.userId = user.YonghuId;
            n.courseId = c.ID;
            n.Content = content;
            n.CreatedTime = "2026-02-0" + (store.notes.size() % 9 + 1) + " 09:00:00";
            store.notes.put(n.ID, n);
            return n;
        }
    }

    /**
     * Reuses the user with this role and phone if one exists. Otherwise it adds one whose stored
     * hash is of the password the tests log in with, so the helper can be called more than once
     * for the same phone.
     */
    private static Store.User user(int role, String phone) {
        Store store = Screens.store();
        synchronized (store) {
            Store.User u = store.user(role, phone);
            return u != null ? u : store.addUser(role, phone, Store.md5("pw123456"));
        }
    }

    /** From the My page: the notes list, then the first note (the newest) and its course page. */
    private static Activity openNewestNote(Activity main, int myTab, int notesItem, final Store.Note expected,
                                           Store.Course c) throws Exception {
        // The tab and the menu row are passed in, so the same path serves the student and the
        // parent main screens.
        main.findViewById(myTab).performClick();
        Screens.idle();
        main.findViewById(notesItem).performClick();
        Activity notes = Screens.next(main);
        final NotePagerFragment pager = CourseJobsTest.fragment(notes, NotePagerFragment.class);
        // The list loads asynchronously, so the test polls until exactly two rows are there. A
        // third note, such as another student's, would keep this wait from ever being met.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return pager.getData().size() == 2;
            }
        });
        // Row 0 must be the note passed as newest, which ties the list order to the creation times
        // set in note().
        JB_StudentNote first = pager.getData().get(0);
        assertEquals(expected.Content, first.getContent());
        assertEquals(c.Title, first.getTitle());
        assertEquals(c.GradeName, first.getGradeName());
        ListView lv = pager.getListView();
        CourseJobsTest.clickRow(lv, 0);
        final Activity detail = Screens.next(notes);
        CourseJobsTest.fragment(detail, MyNoteDetailFragment.class);
        // The detail's fields fill in after a load, so the test waits on the content text before
        // checking title, subject and time against the course and the note.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return expected.Content.equals(text(detail, R.id.StudentMyNoteDetailFragment_tv_Content));
            }
        });
        assertEquals(c.Title, text(detail, R.id.StudentMyNoteDetailFragment_tv_Vediotitle));
        assertEquals(c.SubjectName, text(detail, R.id.StudentMyNoteDetailFragment_tv_VedioSubject));
        assertEquals(expected.CreatedTime, text(detail, R.id.StudentMyNoteDetailFragment_tv_time));
        // The video block on the detail is what leads to the course page. The fragment check
        // confirms it is a CourseDetailsFragment before the page is returned.
        detail.findViewById(R.id.StudentMyNoteDetailFragment_LinearLayout_Vedio).performClick();
        Activity page = Screens.next(detail);
        CourseJobsTest.fragment(page, CourseDetailsFragment.class);
        return page;
    }

    /**
     * Reads a TextView of the activity as a plain string. It throws if the id is missing or is not
     * a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myNotesAndTheCourseOfANote() throws Exception {
        Store.User t = CourseJobsTest.teacher("13400004101");
        Store.Course algebra = CourseJobsTest.publish(t, "一元二次方程", 9, 2, 0, "判别式");
        Store.Course english = CourseJobsTest.publish(t, "现在完成时", 9, 3, 0, "时态");
        Store.User me = user(Store.STUDENT, "13400004102");
        // The older of the two notes on my account. The one on the next line is created after it,
        // so it gets the later time.
        note(me, algebra, "b²-4ac 决定根的个数");
        Store.Note newest = note(me, english, "have/has + 过去分词");
        // A note by a different student on the same course. The two-row wait in openNewestNote
        // shows it is not listed.
        note(user(Store.STUDENT, "13400004103"), algebra, "别人的笔记");

        Activity main = Screens.login(Store.STUDENT, "13400004102", "pw123456");

        // Waits until the main screen can take input before any tab is clicked.
        Screens.awaitUsable();
        Activity page = openNewestNote(main, R.id.StudentMainActivity_RadioButton_My,
                R.id.layout_student_StudentMyFragment_mynote, newest, english);
        CourseJobsTest.assertCoursePage(page, english, me, "Student/CourseDetail", "stu");
    }

    @Test
    public void theChildsNotes() throws Exception {
        Store.User t = CourseJobsTest.teacher("13400004111");
        Store.Course c = CourseJobsTest.publish(t, "细胞的结构", 7, 6, 0, "细胞膜");
        Store.User child = user(Store.STUDENT, "13400004112");
        Store.User parent = user(Store.PARENT, "13400004113");
        // The parent is linked to the child, and the child gets a place in the course. The place's
        // id is later expected at the end of the course page's URL.
        Store.MyCourse place = new Store.MyCourse();
        synchronized (Screens.store()) {
            parent.children.add(child.YonghuId);
            place.ID = Screens.store().newId();
            place.studentId = child.YonghuId;
            c.students.add(place);
        }
        note(child, c, "细胞膜控制物质进出");
        Store.Note newest = note(child, c, "细胞核是遗传信息库");

        Activity main = Screens.login(Store.PARENT, "13400004113", "pw123456");

        Screens.awaitUsable();
        Activity page = openNewestNote(main, R.id.PatriarchMainActivity_RadioButton_My,
                R.id.layout_patriarch_patriarchMyFragment_mynote, newest, c);
        // The parent's page of the course, for the child's place in it.
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.StudentStudyDetailsFragment_Web_WebView);
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        // Everything from the last '&' of the loaded URL must be the place parameter. For a place
        // with id 42, the URL must end in "&p=42".
        assertEquals("&p=" + place.ID, url.substring(url.lastIndexOf('&')));
        CourseJobsTest.assertCoursePage(page, c, parent, "Family/CourseDetail", "par");
    }
}
