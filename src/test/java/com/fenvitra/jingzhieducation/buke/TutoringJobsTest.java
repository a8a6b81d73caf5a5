/*
 * Tests tutoring end to end: a student finds a tutor, books a slot and pays from the wallet; the
 * student and the parent cancel or finish bookings; the teacher confirms or cancels requests.
 * Users, tutoring offers and bookings are seeded straight into the Store with user, offer and
 * booking, and the app is then driven through Screens. Each test checks the booking's
 * YuyueZhuangtai, wallet amounts and the reloaded list row. As these tests use the codes, a
 * student's or parent's cancel moves a booking to 5, the teacher's cancel to 6, confirming to 3,
 * finishing to 8 and evaluating to 4.
 */
package com.fenvitra.jingzhieducation.buke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_YuYueBuKeLieBiao;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.Student.homepage.ReservationReplenishFragment;
import com.zenbeto.edu.pager.SearchPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.Store;

/** Finding tutors, booking and paying a slot, my bookings, the teacher's booking requests. */
@RunWith(RobolectricTestRunner.class)
public class TutoringJobsTest {

    static Store.User user(int role, String phone) {
        Store.User u = Screens.store().user(role, phone);
        // Reuses a user the Store already has; otherwise it adds one with the password that every
        // login in this file uses.
        return u != null ? u : Screens.store().addUser(role, phone, Store.md5("pass1234"));
    }

    /** A tutoring subject the teacher offers (set up on the teacher's own screens, tested there). */
    static Store.Buke offer(Store.User teacher, int grade, int subject, double price) {
        Store.Buke b = new Store.Buke();
        // A fresh Store id, which the tutor list row is later found by.
        b.ID = Screens.store().newId();
        b.NianjiId = grade;
        // Names come from the Store's dictionary, so the rows show the same names the app would.
        b.NianjiMingcheng = Screens.store().zidian(2, grade).Name;
        b.KemuId = subject;
        b.KemuMingcheng = Screens.store().zidian(7, subject).Name;
        b.KemuDanjia = price;
        teacher.buke.add(b);
        return b;
    }

    static Store.Booking booking(Store.User student, Store.User teacher, int status, String statusName, double total) {
        Store.Booking b = new Store.Booking();
        // One fresh id serves as both YuyueId and BukeId.
        b.YuyueId = b.BukeId = Screens.store().newId();
        b.YuyueZhuangtai = status;
        b.YuyueZhuangtaiMingcheng = statusName;
        b.XueshengId = student.YonghuId;
        b.JiaoshiId = teacher.YonghuId;
        b.NianjiId = 8;
        b.KemuId = 3;
        b.BukeMingcheng = "初二英语补课";
        b.BekeZongjia = total;
        b.BukeShichang = 1;
        b.Shijian = "2030-01-02 10:00";
        b.Xuqiu = "语法";
        // A booking from status 2 on counts as paid. The student is topped up by the total, which
        // then moves to the teacher, so the teacher's wallet holds the sum of the paid bookings:
        // 40 + 30 + 20 = 90 in the booking test.
        if (status >= 2) {
            b.payer = student;
            Screens.store().transfer(null, student, total, "充值", null);
            Screens.store().transfer(student, teacher, total, b.BukeMingcheng, null);
        }
        // Inserted at the front, so the newest seeded booking comes first.
        Screens.store().bookings.add(0, b);
        return b;
    }

    @SuppressWarnings("unchecked")
    private static <T> SearchPagerFragment<T> pager(Activity activity, Class<?> type) {
        // Searches every fragment of the activity for the given type; the cast is unchecked, and
        // none found ends the test with an AssertionError.
        for (Fragment f : activity.getFragmentManager().getFragments())
            if (type.isInstance(f)) return (SearchPagerFragment<T>) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the row whose text (what) is in the list, and returns its view. */
    private static <T> View row(final SearchPagerFragment<T> list, final Object what) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // Polls the pager's data until the reload contains the item.
                return index(list.getData(), what) >= 0;
            }
        });
        ListView lv = list.getListView();
        // The index is taken again after the wait, and the row is built fresh against the pager's
        // ListView.
        return list.getAdapter().getView(index(list.getData(), what), null, lv);
    }

    private static int index(List<?> data, Object what) {
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i);
            // MyBuke rows are matched by YuyueId, so what must be an Integer there; any other row
            // is cast to JB_YuYueBuKeLieBiao and its string ID compared with String.valueOf(what).
            if (o instanceof MyBuke ? ((MyBuke) o).getYuyueId() == (Integer) what
                    : ((JB_YuYueBuKeLieBiao) o).getID().equals(String.valueOf(what))) return i;
        }
        return -1;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View dialog(Activity a, String tag) {
        // Dialogs here are DialogFragments found by tag; an absent tag makes the cast's target
        // null and getView throws.
        return ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void tutorsAreFoundAndASlotIsBookedAndPaid() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13620000001");
        Store.Buke maths = offer(teacher, 7, 2, 60);
        Store.User student = user(Store.STUDENT, "13620000002");
        // 200 in the wallet covers the 120 the booking will cost.
        Screens.store().transfer(null, student, 200, "充值", null);
        student.wallet.payPassword = Store.md5("112233");
        Activity main = Screens.login(Store.STUDENT, "13620000002", "pass1234");
        Screens.tap(main.findViewById(R.id.StudentHomePage_ReplenishLessons));
        Activity tutors = Screens.next(main);
        assertTrue(tutors.getFragmentManager().findFragmentById(1) instanceof BukeFragment);
        View row = row(pager(tutors, BukePagerFragment.class), maths.ID);
        assertEquals(teacher.Nicheng, text(row, R.id.ReplenishLessons_item_tv_teacherName));
        // The row shows the unit price as a double after a currency sign.
        assertEquals("￥60.0", text(row, R.id.ReplenishLessons_item_tv_danjia));

        Screens.tap(row.findViewById(R.id.ReplenishLessons_item_btn_Reservation));
        // The reservation prompt must be confirmed before the booking form opens.
        Screens.tap(dialog(tutors, "Reservation").findViewById(R.id.PromptDaialog_tv_confirm));
        final Activity booking = Screens.next(tutors);
        assertTrue(booking.getFragmentManager().findFragmentById(1) instanceof ReservationReplenishFragment);
        Screens.tap(booking.findViewById(R.id.Title_right_tv));
        // Submitting before a time is picked only raises the toast.
        assertEquals("请选择补课时间", ShadowToast.getTextOfLatestToast());

        Screens.tap(booking.findViewById(R.id.Fragment_Student_ReservationReplenish_tv_classDuration));
        ListView durations = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.Popup_listview_lv);
        // The second duration option doubles the total: 60 at position 1 gives 120.
        durations.performItemClick(null, 1, 1);
        assertEquals("￥120.0", text(booking.getWindow().getDecorView(), R.id.Fragment_Student_ReservationReplenish_tv_zonge));
        View time = booking.findViewById(R.id.Fragment_Student_ReservationReplenish_edt_buketime);
        assertTrue(time.isShown());
        Screens.tap(time);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so index 2 appears as 03 in the text checked below.
        date.updateDate(2030, 2, 1);
        Screens.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the date opens the time picker next.
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(15, 0);
        Screens.tap(hour.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2030-03-01 15:00", ((TextView) time).getText().toString());
        Screens.type(booking, R.id.Fragment_Student_ReservationReplenish_edt_classRemark, "函数复习");
        Screens.tap(booking.findViewById(R.id.Title_right_tv));
        // The Payment dialog appears once the booking has been created.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return booking.getFragmentManager().findFragmentByTag("Payment") != null;
            }
        });
        Store.Booking b = Screens.store().bookings.get(0);
        assertEquals(student.YonghuId, b.XueshengId);
        // Status 1 before payment, with the chosen duration's total.
        assertEquals(1, b.YuyueZhuangtai);
        assertEquals(120.0, b.BekeZongjia, 0.001);
        assertEquals("函数复习", b.Xuqiu);

        Screens.tap(dialog(booking, "Payment").findViewById(R.id.Dialog_tv_confirm));
        Activity checkout = Screens.next(booking);
        assertEquals("￥120.0", ((TextView) checkout.findViewById(R.id.PayFragment_tv_jine)).getText().toString());
        // Picks payment from the app's own wallet, which asks for the pay password.
        Screens.tap(checkout.findViewById(R.id.PayFragment_LinearLayout_jingzhiyue));
        Activity pay = Screens.awaitNext(checkout);
        Screens.type(pay, R.id.JzPayActivity_edt_PassWord, "112233");
        Screens.tap(pay.findViewById(R.id.JzPayActivity_btn_submit));
        Screens.awaitToast("支付成功！");
        assertEquals(2, b.YuyueZhuangtai);
        // The student keeps 200 - 120 = 80 and the teacher receives the 120.
        assertEquals(80.0, student.wallet.Amount, 0.001);
        assertEquals(120.0, teacher.wallet.Amount, 0.001);
    }

    @Test
    public void myBookingsAreCancelledFinishedAndEvaluated() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13620000011");
        Store.User student = user(Store.STUDENT, "13620000012");
        Store.Booking unpaid = booking(student, teacher, 1, "待支付", 50);
        Store.Booking paid = booking(student, teacher, 2, "待确认", 40);
        Store.Booking confirmed = booking(student, teacher, 3, "已确认", 30);
        Store.Booking done = booking(student, teacher, 8, "待评价", 20);
        // The three paid seeds put 40 + 30 + 20 = 90 in the teacher's wallet; the unpaid one adds
        // nothing.
        assertEquals(90.0, teacher.wallet.Amount, 0.001);
        Activity main = Screens.login(Store.STUDENT, "13620000012", "pass1234");
        Screens.tap(main.findViewById(R.id.StudentMainActivity_RadioButton_My));
        Screens.tap(main.findViewById(R.id.layout_student_StudentMyFragment_miss));
        Activity mine = Screens.next(main);
        final SearchPagerFragment<MyBuke> list = pager(mine, MyBukePagerFragment.class);

        View row = row(list, unpaid.YuyueId);
        // Only the unpaid booking is expected to show the pay button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_student_MyBuKe_btn_quzhifu).getVisibility());
        Screens.tap(row.findViewById(R.id.item_student_MyBuKe_btn_quxiao));
        awaitStatus(list, unpaid, 5);

        // Cancelling a paid booking gives the money back.
        Screens.tap(row(list, paid.YuyueId).findViewById(R.id.item_student_MyBuKe_btn_quxiao));
        awaitStatus(list, paid, 5);
        // The refund moves 40 back: the teacher keeps 90 - 40 = 50, and the student's newest
        // wallet record is the +40.00 entry.
        assertEquals(50.0, teacher.wallet.Amount, 0.001);
        assertEquals("+40.00", student.wallet.records.get(0).Amount);

        // A booking the teacher confirmed is finished, then waits for the evaluation.
        row = row(list, confirmed.YuyueId);
        assertEquals("完成补课", ((TextView) row.findViewById(R.id.item_student_MyBuKe_btn_wanchengbuke)).getText().toString());
        Screens.tap(row.findViewById(R.id.item_student_MyBuKe_btn_wanchengbuke));
        awaitStatus(list, confirmed, 8);

        // On a booking in status 8 the same button opens the evaluation screen instead.
        Screens.tap(row(list, done.YuyueId).findViewById(R.id.item_student_MyBuKe_btn_wanchengbuke));
        final Activity pingjia = Screens.next(mine);
        ((RatingBar) pingjia.findViewById(R.id.ratingBar)).setRating(5);
        Screens.type(pingjia, R.id.etPingjia, "老师讲解耐心，进步很大");
        Screens.tap(pingjia.findViewById(R.id.Title_right_tv));
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return pingjia.isFinishing();
            }
        });
        assertEquals(4, done.YuyueZhuangtai);
        // The newest comment in the Store is about the teacher.
        assertEquals(teacher.YonghuId, Screens.store().comments.get(0).BCustomerID);
    }

    /** The server has the booking in this status and the reloaded list shows it. */
    private static void awaitStatus(final SearchPagerFragment<MyBuke> list, final Store.Booking b, final int status)
            throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                int i = index(list.getData(), b.YuyueId);
                // Both must hold: the Store has the status and the reloaded list row shows it;
                // until the row is back in the list the check is false.
                return b.YuyueZhuangtai == status && i >= 0 && list.getData().get(i).getYuyueZhuangtai() == status;
            }
        });
    }

    @Test
    public void teacherConfirmsOrCancelsBookingRequests() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13620000021");
        Store.User student = user(Store.STUDENT, "13620000022");
        // Two paid requests put 35 + 25 = 60 in the teacher's wallet.
        Store.Booking first = booking(student, teacher, 2, "待确认", 35);
        Store.Booking second = booking(student, teacher, 2, "待确认", 25);
        Activity main = Screens.login(Store.TEACHER, "13620000021", "pass1234");
        Screens.tap(main.findViewById(R.id.TeacherMainActivity_RadioButton_ReplenishLessons));
        SearchPagerFragment<MyBuke> list = pager(main, MyBukePagerFragment.class);

        View row = row(list, first.YuyueId);
        assertEquals(student.Nicheng, text(row, R.id.item_lv_teacher_replenishlessons_tv_yuyuerenName));
        Screens.tap(row.findViewById(R.id.item_lv_teacher_replenishlessons_btn_affirm));
        awaitStatus(list, first, 3);
        // A row that showed an open request, reused for the confirmed booking, offers neither button.
        View reused = list.getAdapter().getView(index(list.getData(), first.YuyueId), row(list, second.YuyueId),
                list.getListView());
        assertEquals(View.GONE, reused.findViewById(R.id.item_lv_teacher_replenishlessons_btn_affirm).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.item_lv_teacher_replenishlessons_btn_cancel).getVisibility());

        Screens.tap(row(list, second.YuyueId).findViewById(R.id.item_lv_teacher_replenishlessons_btn_cancel));
        awaitStatus(list, second, 6);
        // Cancelling moves 25 back: the teacher keeps 60 - 25 = 35 and the student, whose top-up
        // was paid out, gets 25.
        assertEquals(35.0, teacher.wallet.Amount, 0.001);
        assertEquals(25.0, student.wallet.Amount, 0.001);
    }

    @Test
    public void parentCancelsOrFinishesTheChildsBookings() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13620000031");
        Store.User child = user(Store.STUDENT, "13620000032");
        Store.User parent = user(Store.PARENT, "13620000033");
        // Linking the child is what lets the parent's list show the child's bookings.
        parent.children.add(child.YonghuId);
        Store.Booking paid = booking(child, teacher, 2, "待确认", 45);
        Store.Booking confirmed = booking(child, teacher, 3, "已确认", 15);
        Activity main = Screens.login(Store.PARENT, "13620000033", "pass1234");
        Screens.tap(main.findViewById(R.id.PatriarchMainActivity_RadioButton_My));
        Screens.tap(main.findViewById(R.id.layout_patriarch_patriarchMyFragment_miss));
        Activity bookings = Screens.next(main);
        SearchPagerFragment<MyBuke> list = pager(bookings, MyBukePagerFragment.class);

        View row = row(list, paid.YuyueId);
        assertEquals(child.Nicheng, text(row, R.id.item_student_MyBuKe_tv_xueshengnicheng));
        Screens.tap(row.findViewById(R.id.item_student_MyBuKe_btn_quxiao));
        awaitStatus(list, paid, 5);
        // The refund goes to the child's wallet, not the parent's.
        assertEquals(45.0, child.wallet.Amount, 0.001);

        Screens.tap(row(list, confirmed.YuyueId).findViewById(R.id.item_student_MyBuKe_btn_wanchengbuke));
        // The parent's finish moves the booking to 8, as the student's does.
        awaitStatus(list, confirmed, 8);
    }
}
