/*
 * Drives the live screens end to end under Robolectric against the store that Screens.store()
 * returns. Each test seeds users, lives, purchases and messages straight into that store, logs in
 * through Screens and taps its way to a screen. It then asserts both what the views show and what
 * the store holds: wallet balances, wallet records and purchase states. The helpers live, user,
 * text and openLive are public static and bought is package-level, so other tests can reuse the
 * same seeding and navigation. Lists and pages fill in after they open, so every read of loaded
 * data sits behind a Screens.waitFor condition. Screens.recreate checks that a rebuilt screen
 * shows its data again.
 */
package com.zenbeto.edu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;
import com.zenbeto.edu.live.fragment.LiveFilterPagerFragment;
import com.zenbeto.edu.live.fragment.MyBoughtLiveFragment;
import com.zenbeto.edu.live.fragment.MyReleaseLiveFragment;
import com.zenbeto.edu.live.student.PublicLiveListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

/** Public lives, a live's page (pay, watch, share, messages), my lives. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /** A live released (on the web site) by owner. */
    public static Store.Live live(Store.User owner, String name, int status, double scene, double online) {
        // Builds a live with a fixed grade and subject, ten on-site seats and a two-hour slot, and
        // adds it to the store's lives so the list screens find it. scene and online are the
        // on-site and online prices that bought charges.
        Store.Live l = new Store.Live();
        l.RID = Screens.store().newId();
        l.owner = owner;
        l.RoomName = name;
        // RoomID is derived from the new id, so a test can rebuild the exact room string that the
        // player toast reports.
        l.RoomID = "CC" + l.RID;
        // The tests use status 1 (listed, shown as 预售中 and payable), 2 (on air), 3 (left out of
        // the public list) and 4 (over, with a replay).
        l.Status = status;
        l.Grade = 7;
        l.Subject = 2;
        l.SceneSaleNum = 10;
        l.SceneAmount = scene;
        l.OnLineAmount = online;
        l.StartTime = "2030/01/01 09:00:00";
        l.EndTime = "2030/01/01 11:00:00";
        Screens.store().lives.add(l);
        return l;
    }

    public static Store.User user(int role, String phone) {
        // Reuses a user with that role and phone if the store has one, so two calls with the same
        // phone give the same user. Otherwise it adds a user whose password hash matches the
        // pass1234 that Screens.login types.
        Store.User u = Screens.store().user(role, phone);
        return u != null ? u : Screens.store().addUser(role, phone, Store.md5("pass1234"));
    }

    /**
     * Finds the list fragment by type and fails with an AssertionError rather than returning null,
     * so a missing list stops the test at this point.
     */
    private static LiveFilterPagerFragment list(Activity activity) {
        for (Fragment f : activity.getFragmentManager().getFragments())
            if (f instanceof LiveFilterPagerFragment) return (LiveFilterPagerFragment) f;
        throw new AssertionError("no live list");
    }

    /**
     * Does a linear search of the fragment's loaded data by room name. It returns -1 while the
     * data has not arrived, and the waitFor conditions poll for exactly that.
     */
    private static int indexOf(LiveFilterPagerFragment list, String name) {
        for (int i = 0; i < list.getData().size(); i++)
            if (list.getData().get(i).getRoomName().equals(name)) return i;
        return -1;
    }

    /** Home → the public lives → the row of this live: its page, loaded. */
    public static LiveDetailActivity openLive(Activity main, final String name) throws Exception {
        // Switches to the home tab first, so the call works whichever tab main was left on,
        // including after an earlier openLive.
        Screens.tap(main.findViewById(R.id.StudentMainActivity_RadioButton_HomePage));
        Screens.tap(main.findViewById(R.id.StudentHomePage_tv_live_Online));
        Activity lives = Screens.next(main);
        final LiveFilterPagerFragment list = list(lives);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return indexOf(list, name) >= 0;
            }
        });
        ListView lv = list.getListView();
        // The ListView position is the data index plus one, the same offset the listing test uses
        // when it clicks a row.
        lv.performItemClick(null, indexOf(list, name) + 1, 0);
        final LiveDetailActivity detail = (LiveDetailActivity) Screens.next(lives);
        // Waits until the detail page shows this room's name, because the page loads after it
        // opens; without the wait, callers could read empty views.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return name.equals(text(detail, R.id.tvRoomName));
            }
        });
        return detail;
    }

    public static String text(Activity a, int id) {
        // Assumes the view with that id is a TextView. A missing id fails with a
        // NullPointerException and any other view type fails with a ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void publicLivesAreListedWithoutTheClosedOnes() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13610000001");
        // The two lives differ only in status, so the absent status-3 row shows that the list
        // filters by status.
        live(teacher, "初一数学直播课", 1, 50, 30);
        live(teacher, "已关闭的直播课", 3, 50, 30);
        Activity main = Screens.login(Store.STUDENT, "13610000002", "pass1234");
        Screens.tap(main.findViewById(R.id.StudentHomePage_tv_live_Online));
        Activity lives = Screens.next(main);
        assertTrue(lives instanceof PublicLiveListActivity);
        final LiveFilterPagerFragment list = list(lives);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return indexOf(list, "初一数学直播课") >= 0;
            }
        });
        // This is checked only after the open live has arrived, so -1 means filtered out rather
        // than not loaded yet.
        assertEquals(-1, indexOf(list, "已关闭的直播课"));
        // Builds the row through the adapter, so the check does not depend on the row being laid
        // out on screen.
        View row = list.getAdapter().getView(indexOf(list, "初一数学直播课"), null, list.getListView());
        assertEquals("预售中", ((TextView) row.findViewById(R.id.item_live_tv_zhuangTai)).getText().toString());
        // Grade 7, set by live(), shows as 初一.
        assertEquals("初一", ((TextView) row.findViewById(R.id.item_live_tv_grade)).getText().toString());
        list.getListView().performItemClick(null, indexOf(list, "初一数学直播课") + 1, 0);
        assertTrue(Screens.next(lives) instanceof LiveDetailActivity);

        // A parent's live tab lists them too.
        APP.context.setUser(new UserManager());
        Activity parent = Screens.login(Store.PARENT, "13610000003", "pass1234");
        // The parent's own lives (My page) turn: built anew, the screen shows again.
        Screens.tap(parent.findViewById(R.id.PatriarchMainActivity_RadioButton_My));
        Screens.tap(parent.findViewById(R.id.layout_patriarch_patriarchMyFragment_live_Online));
        assertTrue(Screens.recreate(Screens.next(parent)).findViewById(R.id.titleRadioLeft).isShown());
        Screens.tap(parent.findViewById(R.id.PatriarchMainActivity_RadioButton_Live));
        // Picks the parent's live tab by type. If several match, the last one wins; if none match,
        // tab stays null.
        com.fenvitra.jingzhieducation.live.LivePagerFragment tab = null;
        for (Fragment f : parent.getFragmentManager().getFragments())
            if (f instanceof com.fenvitra.jingzhieducation.live.LivePagerFragment)
                tab = (com.fenvitra.jingzhieducation.live.LivePagerFragment) f;
        final com.fenvitra.jingzhieducation.live.LivePagerFragment parentList = tab;
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                for (JB_LiveItemData d : parentList.getData())
                    if (d.getRoomName().equals("初一数学直播课")) return true;
                return false;
            }
        });
        // The screen turns (its loading dialog gone): built anew, the live tab lists it again.
        Screens.awaitUsable();
        // The parent's live list is read from the rebuilt activity, not the old one.
        final ListView again = (ListView) Screens.recreate(parent).findViewById(R.id.pager_listview);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                for (int i = 0; i < again.getCount(); i++)
                    if (again.getItemAtPosition(i) instanceof JB_LiveItemData
                            && ((JB_LiveItemData) again.getItemAtPosition(i)).getRoomName().equals("初一数学直播课")) return true;
                return false;
            }
        });
    }

    @Test
    public void liveIsPaidFromTheBalanceThenWatchedAndShared() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13610000011");
        Store.Live live = live(teacher, "高一物理直播", 1, 80, 40);
        Store.User student = user(Store.STUDENT, "13610000012");
        // The top-up has no payer, so the student starts at 100, which the balance screen shows as
        // ￥100.0.
        Screens.store().transfer(null, student, 100, "充值", null);
        // The pay password is stored as its md5, to match the 654321 typed on the balance screen.
        student.wallet.payPassword = Store.md5("654321");
        Activity main = Screens.login(Store.STUDENT, "13610000012", "pass1234");
        LiveDetailActivity detail = openLive(main, "高一物理直播");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.payBody).getVisibility());
        // The online price of 40 from live(..., 80, 40) is the one on the button, shown with two
        // decimals.
        assertEquals("在线观看 ￥40.00", text(detail, R.id.btnOnlinePay));

        Screens.tap(detail.findViewById(R.id.Title_right_Iv));
        Screens.awaitToast("分享取消啦");

        Screens.tap(detail.findViewById(R.id.btnOnlinePay));
        final Activity checkout = Screens.next(detail);
        Screens.tap(checkout.findViewById(R.id.PayFragment_LinearLayout_jingzhiyue));
        final Activity balance = Screens.awaitNext(checkout);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return text(balance, R.id.JzPayAvtivity_tv_balance).equals("￥100.0");
            }
        });
        Screens.type(balance, R.id.JzPayActivity_edt_PassWord, "654321");
        Screens.tap(balance.findViewById(R.id.JzPayActivity_btn_submit));
        Screens.awaitToast("支付成功！");
        Activity result = Screens.next(checkout);
        assertEquals("￥40.00", text(result, R.id.result_tv_pay_amount));
        // Paying 40 from 100 leaves the student 60 and the teacher 40. The newest wallet record
        // sits at index 0, as a signed two-decimal string.
        assertEquals(60.0, student.wallet.Amount, 0.001);
        assertEquals(40.0, teacher.wallet.Amount, 0.001);
        assertEquals(1, live.purchases.get(0).PayStatus);
        assertEquals("-40.00", student.wallet.records.get(0).Amount);
        assertEquals("+40.00", teacher.wallet.records.get(0).Amount);

        // On air now: the bought live opens the CC player, which has no server here.
        live.Status = 2;
        detail = openLive(main, "高一物理直播");
        // A bought live that is on air no longer shows the pay section.
        assertEquals(View.GONE, detail.findViewById(R.id.payBody).getVisibility());
        Screens.tap(detail.findViewById(R.id.btnGoLive));
        Screens.awaitToast("直播服务不可用 (no live server is reachable), room " + live.RoomID);

        // Over now: the bought live shows its replay, which opens the CC replay player.
        live.Status = 4;
        // The replay tap gives the same toast text as the previous tap. Resetting the toasts first
        // makes sure the awaited toast comes from the replay tap.
        ShadowToast.reset();
        detail = openLive(main, "高一物理直播");
        assertTrue(detail.findViewById(R.id.btnGoLive).isShown());
        assertEquals("观看回放", text(detail, R.id.btnGoLive));
        Screens.tap(detail.findViewById(R.id.btnGoLive));
        Screens.awaitToast("直播服务不可用 (no live server is reachable), room " + live.RoomID);
    }

    @Test
    public void messagesAreLeftAndRepliedTo() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13610000021");
        Store.Live live = live(teacher, "英语口语直播", 2, 10, 5);
        // The teacher message is seeded before the page loads, so the count is 1 before sending
        // and one send gives 留言(2).
        Store.Comment first = new Store.Comment();
        first.Id = Screens.store().newId();
        first.CustomerID = teacher.YonghuId;
        first.Name = teacher.Nicheng;
        first.Content = "欢迎提问";
        live.messages.add(first);
        Activity main = Screens.login(Store.STUDENT, "13610000022", "pass1234");
        final LiveDetailActivity detail = openLive(main, "英语口语直播");
        Screens.tap(detail.findViewById(R.id.rbLeaveWord));
        Screens.tap(detail.findViewById(R.id.btnSend));
        // An empty send is refused with a toast that is already the latest when tap returns, so it
        // is read directly rather than awaited.
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());

        Screens.type(detail, R.id.etLiuyan, "老师好，几点开始？");
        Screens.tap(detail.findViewById(R.id.btnSend));
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return text(detail, R.id.rbLeaveWord).equals("留言(2)");
            }
        });
        // The student's message is at index 0, so the store holds messages newest first.
        assertEquals("老师好，几点开始？", live.messages.get(0).Content);
        // The input field is cleared after a successful send.
        assertEquals("", text(detail, R.id.etLiuyan));

        // Replying to the teacher's message, from the reply button on its row.
        LiuyanListFragment messages = (LiuyanListFragment) detail.getFragmentManager().findFragmentById(R.id.container);
        ListView lv = (ListView) messages.getView();
        assertEquals(2, lv.getAdapter().getCount());
        // Position 1 is the teacher's seeded message, now second after the student's new one.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivHuifuPinglun).getVisibility());
        Screens.tap(row.findViewById(R.id.ivHuifuPinglun));
        LiuyanDialogFragment dialog = null;
        // Finds the reply dialog by type; if several match, the last one wins.
        for (Fragment f : detail.getFragmentManager().getFragments())
            if (f instanceof LiuyanDialogFragment) dialog = (LiuyanDialogFragment) f;
        ((EditText) dialog.getDialog().findViewById(R.id.etLiuyan)).setText("谢谢老师");
        Screens.tap(dialog.getDialog().findViewById(R.id.send));
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return text(detail, R.id.rbLeaveWord).equals("留言(3)");
            }
        });
        // A reply is stored as a new message at index 0. Its BNickName names the author it replies
        // to, and it raises the count to 3.
        assertEquals("谢谢老师", live.messages.get(0).Content);
        assertEquals(teacher.Nicheng, live.messages.get(0).BNickName);
    }

    /**
     * Records a purchase of the live. watchType 1 charges the on-site price and any other value
     * charges the online price. Only payStatus 1 moves money from buyer to owner, so other
     * statuses stand for unpaid orders. For example, bought(live(t, n, 1, 50, 30), s, 1, 2)
     * charges 30 and moves it from s to t.
     */
    static Store.LivePurchase bought(Store.Live live, Store.User buyer, int payStatus, int watchType) {
        Store.LivePurchase p = new Store.LivePurchase();
        p.CFID = Screens.store().newId();
        p.buyer = buyer;
        p.PayStatus = payStatus;
        p.WatchType = watchType;
        p.amount = watchType == 1 ? live.SceneAmount : live.OnLineAmount;
        if (payStatus == 1) Screens.store().transfer(buyer, live.owner, p.amount, live.RoomName, null);
        live.purchases.add(p);
        return p;
    }

    private static View row(final MyBoughtLiveFragment list, final String name) throws Exception {
        // Waits until the named live is in the bought list, then builds its row from the adapter.
        // It returns null only if the name disappears between the wait and the scan.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                for (JB_LiveItemData d : list.getData())
                    if (d.getRoomName().equals(name)) return true;
                return false;
            }
        });
        for (int i = 0; i < list.getData().size(); i++)
            if (list.getData().get(i).getRoomName().equals(name))
                return list.getAdapter().getView(i, null, list.getListView());
        return null;
    }

    @Test
    public void myLivesAreRefundedPaidAndEvaluated() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13610000031");
        Store.User student = user(Store.STUDENT, "13610000032");
        Screens.store().transfer(null, student, 100, "充值", null);
        Store.Live upcoming = live(teacher, "待开讲的直播", 1, 50, 30);
        Store.LivePurchase refunded = bought(upcoming, student, 1, 2);
        live(teacher, "未支付的直播", 1, 50, 20).SceneSaleNum = 0; // no seats on site; watched online
        // Takes the last live in the store, which is the one created on the line above; the
        // chained assignment did not keep a reference to it.
        bought(Screens.store().lives.get(Screens.store().lives.size() - 1), student, 2, 2);
        Store.Live over = live(teacher, "已结束的直播", 4, 50, 10);
        Store.LivePurchase evaluated = bought(over, student, 1, 2);
        Store.Live training = live(teacher, "家长课堂直播", 1, 0, 15);
        training.RoomType = 2;
        bought(training, student, 2, 2);
        // The student gets 100, then pays 30 and 10. The two purchases with status 2 move nothing,
        // which leaves 60.
        assertEquals(60.0, student.wallet.Amount, 0.001);

        Activity main = Screens.login(Store.STUDENT, "13610000032", "pass1234");
        Screens.tap(main.findViewById(R.id.StudentMainActivity_RadioButton_My));
        Screens.tap(main.findViewById(R.id.layout_student_StudentMyFragment_live_Online));
        Activity mine = Screens.next(main);
        MyBoughtLiveFragment list = null, trainingList = null;
        // The first bought-list fragment found is taken as the main list and any later one as the
        // training list. This relies on the order the fragment manager returns.
        for (Fragment f : mine.getFragmentManager().getFragments())
            if (f instanceof MyBoughtLiveFragment) {
                if (list == null) list = (MyBoughtLiveFragment) f;
                else trainingList = (MyBoughtLiveFragment) f;
            }

        View row = row(list, "待开讲的直播");
        TextView button = (TextView) row.findViewById(R.id.item_Mylive_tv_OnLineAmount);
        assertEquals("取消订单", button.getText().toString());
        Screens.tap(button);
        Screens.awaitToast("已成功退款");
        // The refund sets the purchase to 4 and returns 30. The student goes from 60 to 90, and
        // the teacher, who had received 30 and 10, goes from 40 to 10.
        assertEquals(4, refunded.PayStatus);
        assertEquals(90.0, student.wallet.Amount, 0.001);
        assertEquals(10.0, teacher.wallet.Amount, 0.001);

        button = (TextView) row(list, "未支付的直播").findViewById(R.id.item_Mylive_tv_OnLineAmount);
        assertEquals("立即支付", button.getText().toString());
        Screens.tap(button);
        Activity checkout = Screens.next(mine);
        // Checkout shows the unpaid live's online price of 20, because watchType 2 uses
        // OnLineAmount.
        assertEquals("￥20.00", text(checkout, R.id.PayFragment_tv_jine));

        button = (TextView) row(list, "已结束的直播").findViewById(R.id.item_Mylive_tv_OnLineAmount);
        assertEquals("评价", button.getText().toString());
        Screens.tap(button);
        final Activity pingjia = Screens.next(mine);
        Screens.type(pingjia, R.id.etPingjia, "很好");
        Screens.tap(pingjia.findViewById(R.id.Title_right_tv));
        // Text with no rating set still gives this toast, so the test treats the rating as
        // required.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) pingjia.findViewById(R.id.ratingBar)).setRating(4);
        Screens.type(pingjia, R.id.etPingjia, "讲得非常清楚，例题也很有用");
        Screens.tap(pingjia.findViewById(R.id.Title_right_tv));
        // The evaluation page finishing is the sign that the submit went through.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return pingjia.isFinishing();
            }
        });
        assertEquals(1, evaluated.IsComment);
        assertEquals(4, Screens.store().comments.get(0).CommentScore);

        // The 培训 radio turns to the training lives.
        View right = mine.findViewById(R.id.titleRadioRight);
        assertTrue(right.isShown());
        Screens.tap(right);
        // Tapping the right radio moves the pager to page 1, where trainingList shows the RoomType
        // 2 live.
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.view_pager)).getCurrentItem());
        row(trainingList, "家长课堂直播");
    }

    @Test
    public void teacherSeesReleasedLivesAndTheBoughtOnes() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13610000041");
        Store.Live mine = live(teacher, "我发布的直播", 2, 50, 30);
        // watchType 1 charges the on-site price and counts one on-site seat, which the row shows
        // as 现场1人.
        bought(mine, user(Store.STUDENT, "13610000042"), 1, 1);
        // A parent releases this live, so it can appear only in the teacher's bought list, not in
        // the released list.
        Store.Live training = live(user(Store.PARENT, "13610000043"), "家庭教育讲座", 1, 0, 15);
        training.RoomType = 2;
        Activity main = Screens.login(Store.TEACHER, "13610000041", "pass1234");
        Screens.tap(main.findViewById(R.id.TeacherMyFragment_linearlayout_live_Online));
        Activity lives;
        // Holding the store object's monitor makes any store code that synchronizes on it wait
        // until the recreate returns.
        synchronized (Screens.store()) { // the screen turns while its list and filters still load
            lives = Screens.recreate(Screens.next(main));
        }
        final Activity shown = lives;
        final MyReleaseLiveFragment[] released = new MyReleaseLiveFragment[1];
        // Several fragments of this type can exist after the rebuild. Only one that is shown and
        // holds exactly one live is accepted; the one-element array lets the anonymous class hand
        // it back.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                for (Fragment f : shown.getFragmentManager().getFragments())
                    if (f instanceof MyReleaseLiveFragment && f.getView() != null && f.getView().isShown()
                            && ((MyReleaseLiveFragment) f).getData().size() == 1) released[0] = (MyReleaseLiveFragment) f;
                return released[0] != null;
            }
        });
        MyReleaseLiveFragment list = released[0];
        View row = list.getAdapter().getView(0, null, list.getListView());
        assertEquals("我发布的直播", ((TextView) row.findViewById(R.id.item_live_tv_RoomName)).getText().toString());
        assertEquals("现场1人", ((TextView) row.findViewById(R.id.item_Mylive_tv_SceneNum)).getText().toString());

        // A training live the teacher bought, in the bought list (training lives).
        bought(training, teacher, 1, 2);
        Screens.tap(lives.findViewById(R.id.Title_right_tv));
        Activity boughtLives = Screens.next(lives);
        final MyBoughtLiveFragment bought = (MyBoughtLiveFragment) boughtLives.getFragmentManager()
                .findFragmentById(R.id.mainBody);
        // Status 1 shows as 待开讲 in the bought list, while the public list shows 预售中 for the same
        // status.
        assertEquals("待开讲", ((TextView) row(bought, "家庭教育讲座").findViewById(R.id.item_live_tv_zhuangTai))
                .getText().toString());
        // The screen turns: built anew, it lists the bought live again.
        boughtLives = Screens.recreate(boughtLives);
        row((MyBoughtLiveFragment) boughtLives.getFragmentManager().findFragmentById(R.id.mainBody), "家庭教育讲座");
    }
}
