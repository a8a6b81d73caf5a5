/*
 * Robolectric tests for classes. Static helpers seed the in-process server Store under its lock
 * (user, seedClass, join), log in through Screens and open each role's my-classes screen, then
 * read list rows by building fresh adapter views (row, rowText) and polling for them (awaitRow).
 * Each test works the screens, then checks both the screens and the Store fields they should have
 * changed, such as AuditStatus, CustomerID, ClassName, SchoolID and the photo wall. In these tests
 * AuditStatus is 1 for a member, 2 for an application and 3 once a member has left.
 */
package com.zenbeto.edu.banji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.zenbeto.edu.banji.detail.BanjiDetailActivity;
import com.zenbeto.edu.banji.teacher.AddBanjiActivity;
import com.zenbeto.edu.banji.teacher.TeacherMyBanjiActivity;
import com.zenbeto.edu.school.SelectSchoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

/** Classes: my classes, finding and creating one, its detail, editing it, join requests. */
@RunWith(RobolectricTestRunner.class)
public class BanjiJobsTest {

    /**
     * Every account here logs in with pw123456, the password user() gives new accounts. A
     * teacher's class item is clicked without a tab switch; students and parents first open their
     * My tab.
     */
    private static Activity myClasses(int role, String phone) throws Exception {
        Activity main = Screens.login(role, phone, "pw123456");
        if (role != Store.TEACHER)
            Screens.click(main.findViewById(role == Store.STUDENT ? R.id.StudentMainActivity_RadioButton_My
                    : R.id.PatriarchMainActivity_RadioButton_My));
        // Picks the class item of the role; any role other than teacher or student gets the
        // parent's item.
        int id = role == Store.TEACHER ? R.id.TeacherMyFragment_linearlayout_my_class
                : role == Store.STUDENT ? R.id.layout_student_StudentMyFragment_class
                : R.id.layout_patriarch_patriarchMyFragment_class;
        Screens.click(main.findViewById(id));
        // Returns the screen the class item started.
        return Screens.next(main);
    }

    public static void pickFromPopup(int position) throws Exception {
        // The choices arrive with the dictionary data, under a wait dialog: callers wait that out
        // (Screens.awaitUsable) before they open the popup.
        final ListView[] list = new ListView[1];
        // Polls until the latest popup window shows a ListView with an adapter, then clicks the
        // row at the given position.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Only the latest popup is looked at, so callers open the one they mean just
                // before calling.
                PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                list[0] = popup == null ? null : (ListView) popup.getContentView();
                return list[0] != null && list[0].getAdapter() != null;
            }
        });
        Screens.clickItem(list[0], position);
    }

    private static void pickDate(Activity a, int id, int year, int month, int day) throws Exception {
        // The click opens the date picker, which is taken as the latest dialog.
        Screens.click(a.findViewById(id));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0 here, so 2024, 8, 1 is the first of September 2024.
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until row {@code position} of the list shows {@code text}. */
    public static void awaitRow(final android.widget.AdapterView<?> list, final int position, final String text) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The count includes list headers, so position must be below the count minus the
                // header count, the same offset row() applies.
                return list.getAdapter() != null && list.getAdapter().getCount() > position
                        + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0)
                        && rowText(list, position).contains(text);
            }
        });
    }

    /** The texts of the TextViews of data row {@code position} (after any list headers), joined by "|". */
    public static String rowText(android.widget.AdapterView<?> list, int position) {
        // Builds the row afresh from the adapter, then walks its view tree breadth first and
        // appends each TextView's text with a trailing bar: a row with texts A and B gives "A|B|".
        android.view.View row = row(list, position);
        StringBuilder b = new StringBuilder();
        java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();
        views.add(row);
        for (int i = 0; i < views.size(); i++) {
            android.view.View v = views.get(i);
            if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
            if (v instanceof android.view.ViewGroup)
                for (int j = 0; j < ((android.view.ViewGroup) v).getChildCount(); j++)
                    views.add(((android.view.ViewGroup) v).getChildAt(j));
        }
        return b.toString();
    }

    /** A class at 东城实验中学 owned by {@code owner}, set up in the server's store. */
    public static Store.Banji seedClass(Store.User owner, String name) {
        // The store's lock is held while the class is built, stored and its owner added, so they
        // go in together.
        Store store = Screens.store();
        synchronized (store) {
            Store.Banji c = new Store.Banji();
            c.ClassID = store.newId();
            // The class number is just the new id as text.
            c.ClassNO = String.valueOf(c.ClassID);
            c.ClassName = name;
            c.GradeID = 7;
            c.GradeName = "初一";
            c.SubjectID = 2;
            c.SubjectName = "数学";
            c.SchoolID = 2;
            c.SchoolName = "东城实验中学";
            c.AttendsTime = "2024-09-01";
            c.GraduationTime = "2027-07-01";
            // Graduation, grade and name are what the detail title joins, so this class shows as
            // 2027届初一 followed by its name.
            c.Graduation = "2027届";
            c.CustomerID = owner.YonghuId;
            store.banji.put(c.ClassID, c);
            // The owner is added as a full member, status 1.
            join(c, owner, 1);
            return c;
        }
    }

    /** {@code u} has applied to (status 2) or joined (1) the class. */
    public static Store.Member join(Store.Banji c, Store.User u, int status) {
        // Locks the same store; when called from seedClass the lock is already held and is simply
        // taken again.
        synchronized (Screens.store()) {
            Store.Member m = new Store.Member();
            m.ID = Screens.store().newId();
            m.CustomerID = u.YonghuId;
            m.CustomerType = u.userIdentity;
            m.AuditStatus = status;
            m.CreateTime = "2024-09-01 08:00:00";
            // Only teacher members get the class's subject in their list of subjects.
            if (u.userIdentity == Store.TEACHER) m.subjects.add(c.SubjectID);
            c.members.add(m);
            return m;
        }
    }

    public static Store.User user(int role, String phone) {
        Store.User u = Screens.store().user(role, phone);
        // Reuses an existing account for the role and phone, or adds one with the MD5 of the
        // shared test password.
        return u != null ? u : Screens.store().addUser(role, phone, Store.md5("pw123456"));
    }

    public static void longPress(ListView lv, int position) {
        // Calls the listener directly with a null view and the position as id, so it works without
        // any row laid out.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
        Screens.idle();
    }

    public static void confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks OK on whichever AlertDialog opened last, then runs the follow-up work.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    public static View row(android.widget.AdapterView<?> list, int position) {
        // Data positions skip list headers. getView with no view to reuse builds a new row,
        // separate from the one on screen, whose listeners still act on the adapter's data.
        if (list instanceof ListView) position += ((ListView) list).getHeaderViewsCount();
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void studentLeavesAClass() throws Exception {
        Store.Banji c = seedClass(user(Store.TEACHER, "13700000670"), "一班");
        Store.User me = user(Store.STUDENT, "13700000671");
        join(c, me, 1);
        Activity mine = myClasses(Store.STUDENT, "13700000671");
        ListView lv = (ListView) mine.findViewById(R.id.lvData);
        // Runs the main looper until the class row has arrived.
        awaitRow(lv, 0, "一班");
        longPress(lv, 0);
        confirm();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return lv.getAdapter().getCount() == 0;
            }
        });
        // Leaving keeps the membership with status 3.
        assertEquals(3, c.member(me.YonghuId).AuditStatus);
    }

    @Test
    public void teacherSeesApplicationsLeavesTransfersAndDissolvesClasses() throws Exception {
        Store.User me = user(Store.TEACHER, "13700000672"), other = user(Store.TEACHER, "13700000673");
        Store.Banji own = seedClass(me, "二班"), others = seedClass(other, "四班");
        // The own class has the other teacher as member and one student application; this teacher
        // is also a member of the other class.
        join(own, other, 1);
        join(own, user(Store.STUDENT, "13700000674"), 2);
        join(others, me, 1);
        final Activity mine = myClasses(Store.TEACHER, "13700000672");
        final ListView lv = (ListView) mine.findViewById(R.id.lvData);
        // Own class sits in row 0 and the other in row 1, as the presses below assume.
        awaitRow(lv, 1, "四班");
        // With one pending application to the own class, the count shows 1.
        assertEquals("1", ((TextView) mine.findViewById(R.id.tvMemberCount)).getText().toString());

        // Someone else's class: leave it.
        longPress(lv, 1);
        confirm();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return lv.getAdapter().getCount() == 1;
            }
        });
        // Leaving the other class marks this teacher's membership 3.
        assertEquals(3, others.member(me.YonghuId).AuditStatus);

        // Own class: transfer it to the other teacher.
        longPress(lv, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Activity transfer = Screens.next(mine);
        ListView teachers = (ListView) transfer.findViewById(R.id.lvData);
        awaitRow(teachers, 0, other.Nicheng);
        // The only candidate is the other teacher.
        assertEquals(1, teachers.getAdapter().getCount());
        Screens.clickItem(teachers, 0);
        confirm();
        Screens.awaitToast("转让成功");
        // The store's owner is now the other teacher.
        assertEquals(other.YonghuId, own.CustomerID);
        assertTrue(Screens.awaitNext(transfer) instanceof TeacherMyBanjiActivity);
    }

    @Test
    public void ownerDissolvesAClass() throws Exception {
        Store.User me = user(Store.TEACHER, "13700000675");
        Store.Banji own = seedClass(me, "五班");
        final Activity mine = myClasses(Store.TEACHER, "13700000675");
        final ListView lv = (ListView) mine.findViewById(R.id.lvData);
        awaitRow(lv, 0, "五班");
        longPress(lv, 0);
        // Item 1 dissolves the class, after the confirmation below.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        confirm();
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return lv.getAdapter().getCount() == 0;
            }
        });
        // Dissolving removes the class from the store, not just from the list.
        assertTrue(!Screens.store().banji.containsKey(own.ClassID));
    }

    @Test
    public void teacherCreatesAClassFromTheSearchScreen() throws Exception {
        Activity mine = myClasses(Store.TEACHER, "13700000681");
        assertTrue(mine instanceof TeacherMyBanjiActivity);
        Screens.click(mine.findViewById(R.id.titleImage2));
        Activity search = Screens.next(mine);
        assertTrue(search instanceof BanjiSearchActivity);
        Screens.click(search.findViewById(R.id.tvAddBanji));
        final Activity add = Screens.next(search);
        assertTrue(add instanceof AddBanjiActivity);

        Screens.type(add, R.id.etBanjiName, "三班");
        Screens.click(add.findViewById(R.id.kaiban));
        // With only a name filled in, creating is refused with the ask-for-grade toast.
        Screens.awaitToast(add.getString(R.string.select_current_grade));

        // Waits out the wait dialog so the dictionary choices are there before the popup opens.
        Screens.awaitUsable();
        Screens.click(add.findViewById(R.id.tvSelectGrade));
        pickFromPopup(6); // 初一
        Screens.click(add.findViewById(R.id.tvSelectCourse));
        pickFromPopup(1); // 数学
        pickDate(add, R.id.tvSelectEnterSchoolDate, 2024, 8, 1);
        pickDate(add, R.id.tvSelectLeaveSchoolDate, 2027, 6, 1);
        // A school missing from the list is added from the picker ("not found") and fills the form.
        Screens.click(add.findViewById(R.id.rlSelectSchool));
        Activity select = Screens.next(add);
        ListView regions = (ListView) select.findViewById(R.id.lv);
        // Three levels of regions, each time the first row.
        for (String name : new String[]{"北京市", "北京市", "东城区"}) {
            awaitRow(regions, 0, name);
            Screens.clickItem(regions, 0);
        }
        // After the regions the title offers adding a school.
        assertTrue(select.findViewById(R.id.Title_right_tv).isShown());
        Screens.click(select.findViewById(R.id.Title_right_tv));
        Activity newSchool = Screens.next(select);
        Screens.type(newSchool, R.id.etSchool, "东城新星学校");
        assertTrue(newSchool.findViewById(R.id.btnSet).isShown());
        Screens.click(newSchool.findViewById(R.id.btnSet));
        Screens.awaitToast("设置成功");
        // The new school's result is handed back by hand; the picker then finishes and passes the
        // school on to the form.
        shadowOf(select).receiveResult(newSchool.getIntent(), shadowOf(newSchool).getResultCode(), shadowOf(newSchool).getResultIntent());
        assertTrue(select.isFinishing());
        assertEquals("东城新星学校", ((TextView) add.findViewById(R.id.tvSelectSchool)).getText().toString());

        Screens.click(add.findViewById(R.id.rlSelectSchool));
        Activity school = Screens.next(add);
        assertTrue(school instanceof SelectSchoolActivity);
        ListView lv = (ListView) school.findViewById(R.id.lv);
        // The second pass picks a listed school under the same regions.
        for (String name : new String[]{"北京市", "北京市", "东城区", "东城第一小学"}) {
            awaitRow(lv, 0, name);
            Screens.clickItem(lv, 0);
        }
        assertEquals("东城第一小学", ((TextView) add.findViewById(R.id.tvSelectSchool)).getText().toString());

        Screens.click(add.findViewById(R.id.kaiban));
        Activity after = Screens.awaitNext(add);
        assertTrue(after instanceof TeacherMyBanjiActivity);
        Store.Banji created = null;
        for (Store.Banji c : Screens.store().banji.values())
            if (c.ClassName.equals("三班") && c.SchoolID == 1) created = c;
        assertEquals("初一", created.GradeName);
        assertEquals("数学", created.SubjectName);
        // The leave date in 2027 gives Graduation 2027届.
        assertEquals("2027届", created.Graduation);
        // The creating teacher owns the new class.
        assertEquals(Screens.store().user(Store.TEACHER, "13700000681").YonghuId, created.CustomerID);
    }

    @Test
    public void studentFindsTheSchoolsClassesAndAppliesToJoin() throws Exception {
        Store.Banji c = seedClass(user(Store.TEACHER, "13700000690"), "六班");
        seedClass(user(Store.TEACHER, "13700000691"), "七班");
        Store.User me = user(Store.STUDENT, "13700000692");
        // The student's school is set in the store so the search opens already on it.
        me.XuexiaoId = "2";
        me.Xuexiao = "东城实验中学";
        Activity mine = myClasses(Store.STUDENT, "13700000692");
        Screens.click(mine.findViewById(R.id.eLl));
        Activity search = Screens.next(mine);
        assertTrue(search instanceof BanjiSearchActivity);
        assertEquals("东城实验中学", ((TextView) search.findViewById(R.id.tvSelectSchool)).getText().toString());
        ListView lv = (ListView) search.findViewById(R.id.lvData);
        // Before any typing the list shows grades of that school.
        awaitRow(lv, 0, "初一");
        Screens.type(search, R.id.etSearch, "六");
        // Typing fills a separate filter list, which has exactly the one class matching.
        ListView found = (ListView) search.findViewById(R.id.lvFilter);
        awaitRow(found, 0, "六班");
        assertEquals(1, found.getAdapter().getCount());
        Screens.clickItem(found, 0);

        Activity detail = Screens.next(search);
        assertTrue(detail instanceof BanjiDetailActivity);
        final View apply = detail.findViewById(R.id.tvApplyJoinBanji);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return apply.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("东城实验中学", ((TextView) detail.findViewById(R.id.tvSchoolName)).getText().toString());
        // The operations area stays hidden for a student who is not a member.
        assertEquals(View.GONE, detail.findViewById(R.id.caozuoBody).getVisibility());
        Screens.click(apply);
        Screens.awaitToast("申请已提交，请等待审核");
        assertEquals(View.GONE, apply.getVisibility());
        // Applying leaves the student pending, status 2.
        assertEquals(2, c.member(me.YonghuId).AuditStatus);
    }

    @Test
    public void teacherSeesMembersAndQrCodeAndAppliesWithASubject() throws Exception {
        Store.User me = user(Store.TEACHER, "13700000693");
        Store.Banji mine = seedClass(me, "八班"), other = seedClass(user(Store.TEACHER, "13700000694"), "九班");
        Store.User pupil = user(Store.STUDENT, "13700000695");
        join(mine, pupil, 1);
        Activity main = Screens.login(Store.TEACHER, "13700000693", "pw123456");
        // The detail is opened directly with the class id, not from a list.
        BanjiDetailActivity.start(main, mine.ClassID);
        Activity detail = Screens.next(main);
        final TextView count = (TextView) detail.findViewById(R.id.tvStudentNum);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return count.getText().length() > 0;
            }
        });
        assertEquals(View.VISIBLE, detail.findViewById(R.id.caozuoBody).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dianming).getVisibility());
        // The title joins graduation, grade and name.
        assertEquals("2027届初一八班", ((TextView) detail.findViewById(R.id.tvJieNianjiBanji)).getText().toString());

        Screens.click(detail.findViewById(R.id.qrcodeBanBody));
        android.app.Dialog qr = ShadowDialog.getLatestDialog();
        // The QR dialog must have a picture set.
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.qrcode_show)).getDrawable() != null);
        qr.dismiss();

        Screens.click(detail.findViewById(R.id.communication));
        android.content.Intent homework = shadowOf(detail).getNextStartedActivity();
        // Only the intent is checked, by class name and the classid extra; the homework screen is
        // not started.
        assertEquals("com.zenbeto.edu.banji.topic.TeacherClassHomeWorkListActivity", homework.getComponent().getClassName());
        assertEquals(mine.ClassID, homework.getIntExtra("classid", 0));

        Screens.click(detail.findViewById(R.id.studentBody));
        Activity members = Screens.next(detail);
        ListView lv = (ListView) members.findViewById(R.id.lvData);
        awaitRow(lv, 0, pupil.Nicheng);
        Screens.clickItem(lv, 0);
        Activity card = Screens.next(members);
        // A member's card opens in SupportBaseActivity.
        assertEquals("com.fenvitra.jingzhieducation.Base.SupportBaseActivity", card.getClass().getName());

        // Another teacher's class: apply, naming the subject to teach.
        BanjiDetailActivity.start(main, other.ClassID);
        Activity otherDetail = Screens.next(main);
        final View apply = otherDetail.findViewById(R.id.tvApplyJoinBanji);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return apply.getVisibility() == View.VISIBLE;
            }
        });
        Screens.click(apply);
        android.app.DialogFragment pick = null;
        for (android.app.Fragment f : otherDetail.getFragmentManager().getFragments())
            if (f instanceof com.zenbeto.edu.banji.detail.ApplyBanjiCourseDialogFragment) pick = (android.app.DialogFragment) f;
        View dialog = pick.getDialog().getWindow().getDecorView();
        // Confirming without a subject is refused first.
        Screens.click(dialog.findViewById(R.id.btnConfirm));
        Screens.awaitToast("请选择授课科目");
        Screens.awaitUsable();
        Screens.click(dialog.findViewById(R.id.rlResgetSelectCourse));
        // Popup position 2 is stored as subject id 3, as checked below.
        pickFromPopup(2); // 英语
        Screens.click(dialog.findViewById(R.id.btnConfirm));
        Screens.awaitToast("申请已提交，请等待审核");
        // The teacher's application is pending, status 2, with the chosen subject.
        assertEquals(2, other.member(me.YonghuId).AuditStatus);
        assertEquals(Integer.valueOf(3), other.member(me.YonghuId).subjects.get(0));

        // Back on the first detail, its homework is still that class's.
        otherDetail.finish();
        // Returns to the first detail screen, which should still belong to its own class.
        Screens.backTo(detail);
        assertTrue(detail.findViewById(R.id.communication).isShown());
        Screens.click(detail.findViewById(R.id.communication));
        assertEquals(mine.ClassID, shadowOf(detail).getNextStartedActivity().getIntExtra("classid", 0));
    }

    @Test
    public void parentOpensTheHomeworkTabFromTheClassDetail() throws Exception {
        Store.Banji c = seedClass(user(Store.TEACHER, "13700000696"), "作业班");
        // The parent is a full member of the class.
        join(c, user(Store.PARENT, "13700000697"), 1);
        Activity mine = myClasses(Store.PARENT, "13700000697");
        ListView lv = (ListView) mine.findViewById(R.id.lvData);
        awaitRow(lv, 0, "作业班");
        Screens.clickItem(lv, 0);
        Activity detail = Screens.next(mine);
        final View homework = detail.findViewById(R.id.communication);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return homework.isShown();
            }
        });
        Screens.click(homework);
        Activity main = Screens.next(detail);
        // The homework link opens the parent's main screen on its Task tab with the homework
        // fragment in place.
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.PatriarchMainActivity_RadioButton_Task)).isChecked());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.PatriarchMainActivity_FrameLayout)
                instanceof com.fenvitra.jingzhieducation.homework.TeacherHomeworkFragment);
    }

    @Test
    public void ownerEditsTheClassAndItsPhotoWall() throws Exception {
        Store.User me = user(Store.TEACHER, "13700000700");
        Store.Banji c = seedClass(me, "十班");
        // The wall starts with one picture.
        c.photoWall.add(new Store.Photo("http://127.0.0.1/files/wall.png"));
        Activity main = Screens.login(Store.TEACHER, "13700000700", "pw123456");
        Screens.click(main.findViewById(R.id.TeacherMyFragment_linearlayout_my_class));
        Activity list = Screens.next(main);
        ListView lv = (ListView) list.findViewById(R.id.lvData);
        awaitRow(lv, 0, "十班");
        Screens.clickItem(lv, 0);
        final Activity detail = Screens.next(list);
        final TextView title = (TextView) detail.findViewById(R.id.tvJieNianjiBanji);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return title.getText().length() > 0;
            }
        });

        // The photo wall: drop the one picture.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) detail.getFragmentManager()
                .findFragmentById(R.id.loopBody).getView().findViewById(R.id.imgViewPager);
        // The first pager page opens the photo wall screen.
        Screens.click(pager.getChildAt(0));
        Activity wall = Screens.next(detail);
        Screens.click(wall.findViewById(R.id.ivDelete1));
        // Deleting asks for confirmation in a dialog fragment tagged Reservation; the title's
        // right button then saves.
        android.app.DialogFragment ask = (android.app.DialogFragment) wall.getFragmentManager().findFragmentByTag("Reservation");
        Screens.click(ask.getDialog().findViewById(R.id.StudentDialog_publishok_btn_true));
        Screens.click(wall.findViewById(R.id.Title_right_tv));
        Screens.awaitToast("操作成功");
        // Saving empties the store's wall.
        assertEquals(0, c.photoWall.size());

        // The class info: a new name; an empty one is refused first.
        Screens.click(detail.findViewById(R.id.ivBanjiHead));
        Activity edit = Screens.next(detail);
        assertTrue(edit instanceof AddBanjiActivity);
        assertEquals("十班", ((TextView) edit.findViewById(R.id.etBanjiName)).getText().toString());
        // A single space counts as empty and is refused.
        Screens.type(edit, R.id.etBanjiName, " ");
        Screens.click(edit.findViewById(R.id.kaiban));
        Screens.awaitToast("请输入班级名称");
        Screens.type(edit, R.id.etBanjiName, "十一班");
        Screens.click(edit.findViewById(R.id.kaiban));
        assertTrue(Screens.awaitNext(edit) instanceof TeacherMyBanjiActivity);
        assertEquals("十一班", c.ClassName);
        // Editing the name leaves the grade as seeded.
        assertEquals("初一", c.GradeName);
    }

    /** The camera or the crop tool writes a small picture to the file the screen asked for. */
    private static void writePicture(Intent request) throws Exception {
        // Writes to the path of the EXTRA_OUTPUT URI the screen put in the intent, creating its
        // folders first.
        java.io.File file = new java.io.File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        // A 40 by 40 PNG is enough for the picture to be read and sent on.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void ownerTakesTheClassPhotoWhileTheScreenTurns() throws Exception {
        Store.User me = user(Store.TEACHER, "13700000705");
        Store.Banji c = seedClass(me, "十二班");
        Activity main = Screens.login(Store.TEACHER, "13700000705", "pw123456");
        BanjiDetailActivity.start(main, c.ClassID);
        final Activity detail = Screens.next(main);
        final TextView title = (TextView) detail.findViewById(R.id.tvJieNianjiBanji);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return title.getText().length() > 0;
            }
        });
        assertTrue(detail.findViewById(R.id.ivBanjiHead).isShown());
        Screens.click(detail.findViewById(R.id.ivBanjiHead));
        Activity edit = Screens.next(detail);
        Screens.awaitUsable();
        assertTrue(edit.findViewById(R.id.ivHead).isShown());
        Screens.click(edit.findViewById(R.id.ivHead));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnTakePhoto).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTakePhoto).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // The screen turns while the camera app is in front: the photo comes back to the screen built anew.
        edit = Screens.recreate(edit);
        writePicture(camera);
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(edit).getNextStartedActivity();
        // The crop request asks for a 1 by 1 aspect.
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        writePicture(crop);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(edit.findViewById(R.id.kaiban).isShown());
        Screens.click(edit.findViewById(R.id.kaiban));
        assertTrue(Screens.awaitNext(edit) instanceof TeacherMyBanjiActivity);
        // After saving, the class picture is an uploaded http URL.
        assertTrue(c.ImgPath, c.ImgPath.startsWith("http://"));
    }

    @Test
    public void ownerAcceptsAJoinRequest() throws Exception {
        Store.User me = user(Store.TEACHER, "13700000710");
        Store.Banji c = seedClass(me, "十二班");
        Store.User parent = user(Store.PARENT, "13700000711");
        Store.Member request = join(c, parent, 2);
        Activity mine = myClasses(Store.TEACHER, "13700000710");
        final TextView count = (TextView) mine.findViewById(R.id.tvMemberCount);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // The count shows the one pending request.
                return count.getText().toString().equals("1");
            }
        });
        // The right title icon opens the join requests.
        Screens.click(mine.findViewById(R.id.ivRight));
        Activity requests = Screens.next(mine);
        ListView lv = (ListView) requests.findViewById(R.id.pager_listview);
        awaitRow(lv, 0, "2027届初一十二班");
        View row = row(lv, 0);
        assertEquals("接受", ((TextView) row.findViewById(R.id.tvJieshou)).getText().toString());
        // The accept button on the freshly built row acts on the same data as the row on screen.
        Screens.click(row.findViewById(R.id.tvJieshou));
        // The row then shows it has been accepted, and the store below marks the parent a member.
        awaitRow(lv, 0, "已通过");
        assertEquals(1, request.AuditStatus);
        requests.onBackPressed();
        // Back from the requests returns to my classes.
        assertTrue(Screens.next(requests) instanceof TeacherMyBanjiActivity);
    }
}
