/*
 * Drives the wallet screens end to end under Robolectric. Each test logs a user in through
 * Screens, taps from screen to screen, runs the main looper until the server's answers arrive, and
 * then checks both the texts on screen and the in-memory Store the app talks to. PaidAlipay
 * intercepts PayTask.pay, so a test can switch Alipay between its normal answer and a paid one.
 * Its two static fields are shared by every test, so unpaid() resets them after each one. The
 * helpers user and text hand off to LiveJobsTest, and lastOrder reads the store's order map
 * directly.
 */
package com.fenvitra.jingzhieducation.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Pay.purse.WithdrawDepositActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Screens;
import com.fenvitra.jingzhieducation.live.LiveFragment;
import com.fenvitra.jingzhieducation.wxapi.WXPayEntryActivity;
import com.zenbeto.edu.live.LiveDetailActivity;
import com.zenbeto.edu.live.LiveJobsTest;
import com.zenbeto.edu.pager.PagerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import apiserver.Store;

/**
 * The wallet and its ledger, top-up, the checkout (balance, Alipay, WeChat), the pay
 * password, withdrawals. Alipay and WeChat answer unpaid; PaidAlipay, here among the tests only
 * (registered in robolectric.properties), lets a test pay to show the app's paid path.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Test-only: Alipay answering "paid" (9000) while paid is set, else the stand-in's own answer.
     * Keeps the last order the app handed to Alipay.
     */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        /**
         * Static because Robolectric attaches a separate shadow to each PayTask the app creates,
         * so an instance field could not be set from the test; a test sets it before tapping.
         */
        static boolean paid;
        /**
         * Volatile so the test thread sees the value written by whichever thread the app calls pay
         * on.
         */
        static volatile String orderInfo;
        /**
         * The PayTask instance this shadow is attached to, needed to pass the call on to that
         * object's own pay.
         */
        @RealObject
        private PayTask real;

        /**
         * Records the order string before choosing an answer, so a test can inspect it on the
         * unpaid path too.
         */
        @Implementation
        protected String pay(String orderInfo, boolean showLoading) {
            PaidAlipay.orderInfo = orderInfo;
            // When not paid, the reflector's @Direct method calls PayTask's own pay and not this
            // shadow again; calling real.pay would come straight back here and recurse.
            return paid ? "resultStatus={9000};memo={};result={}" : reflector(Real.class, real).pay(orderInfo, showLoading);
        }

        @ForType(PayTask.class)
        interface Real {
            @Direct
            String pay(String orderInfo, boolean showLoading);
        }
    }

    /**
     * Runs after every test, so a paid setting or a recorded order never leaks into the next test.
     */
    @After
    public void unpaid() {
        PaidAlipay.paid = false;
        PaidAlipay.orderInfo = null;
    }

    private static Store.User user(int role, String phone) {
        return LiveJobsTest.user(role, phone);
    }

    private static String text(Activity a, int id) {
        return LiveJobsTest.text(a, id);
    }

    /** The student's My tab → wallet. */
    private static Activity wallet(Activity main) throws Exception {
        Screens.tap(main.findViewById(R.id.StudentMainActivity_RadioButton_My));
        Screens.tap(main.findViewById(R.id.layout_student_StudentMyFragment_purse));
        return Screens.next(main);
    }

    /**
     * Keeps whatever order the map's iteration yields last and returns null when the store has no
     * orders. The tests take this to be the order just placed.
     */
    private static Store.Order lastOrder() {
        Store.Order last = null;
        for (Store.Order o : Screens.store().orders.values()) last = o;
        return last;
    }

    @Test
    public void walletShowsTheBalanceAndTheLedger() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13630000001");
        Store.User student = user(Store.STUDENT, "13630000002");
        // 100 comes in and 30 goes to the teacher, so the balance is 100 − 30 = 70, shown as
        // ￥70.0, and the ledger has two rows.
        Screens.store().transfer(null, student, 100, "充值", null);
        Screens.store().transfer(student, teacher, 30, "直播付款", null);
        final Activity wallet = wallet(Screens.login(Store.STUDENT, "13630000002", "pass1234"));
        // The balance comes from a server answer on another thread, so the test polls until the
        // text is set.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return text(wallet, R.id.MyPurseActivity_tv_balance).equals("￥70.0");
            }
        });
        ListView lv = (ListView) wallet.findViewById(R.id.MyPurseActivity_Lv);
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter.
        // Unwrapping it means the ledger rows alone are counted.
        ListAdapter adapter = lv.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
        assertEquals(2, adapter.getCount());
        // Row 0 is the payment, the later of the two transfers. Money going out shows with a minus
        // sign and two decimals: 30 becomes -30.00.
        View row = adapter.getView(0, null, lv);
        assertEquals("直播付款", ((TextView) row.findViewById(R.id.item_mypurse_tv_zhuangtai)).getText().toString());
        assertEquals("-30.00", ((TextView) row.findViewById(R.id.item_mypurse_tv_jin_e)).getText().toString());
    }

    @Test
    public void topUpIsUnpaidByTheStandInsAndPaidThroughAlipayInTests() throws Exception {
        Store.User student = user(Store.STUDENT, "13630000011");
        Activity wallet = wallet(Screens.login(Store.STUDENT, "13630000011", "pass1234"));
        Screens.tap(wallet.findViewById(R.id.MyPurseActivity_btn_top_up));
        final Activity topUp = Screens.next(wallet);
        Screens.tap(topUp.findViewById(R.id.TopUpMoneyActivity_tv_zhifubao));
        // An empty amount is refused before any order is created.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        Screens.type(topUp, R.id.TopUpMoneyActivity_edt_jine, "50");
        Screens.tap(topUp.findViewById(R.id.TopUpMoneyActivity_tv_zhifubao));
        // Alipay's normal answer is a failure, but an order for 50 is already in the store, left
        // unpaid.
        Screens.awaitToast("支付失败");
        assertEquals(50.0, lastOrder().amount, 0.001);
        assertFalse(lastOrder().paid);

        Screens.tap(topUp.findViewById(R.id.TopUpMoneyActivity_tv_weixin));
        // The WeChat screen starts only after a server answer, hence awaitNext rather than next.
        Activity weixin = Screens.awaitNext(topUp);
        assertTrue(weixin instanceof WXPayEntryActivity);
        Screens.awaitToast("取消支付");
        assertFalse(lastOrder().paid);
        // Neither failed way to pay has credited the wallet.
        assertEquals(0.0, student.wallet.Amount, 0.001);

        PaidAlipay.paid = true;
        Screens.tap(topUp.findViewById(R.id.TopUpMoneyActivity_tv_zhifubao));
        // With the paid answer the app books the order, reports success and closes the top-up
        // screen.
        Screens.awaitToast("充值成功");
        assertTrue(topUp.isFinishing());
        assertTrue(lastOrder().paid);
        assertEquals(50.0, student.wallet.Amount, 0.001);
        assertEquals("充值", student.wallet.records.get(0).AmountRecordName);
    }

    @Test
    public void checkoutShowsTheResultOfEachWayToPay() throws Exception {
        Store.User teacher = user(Store.TEACHER, "13630000021");
        Store.Live live = LiveJobsTest.live(teacher, "化学实验直播", 1, 0, 25);
        Store.User student = user(Store.STUDENT, "13630000022");
        // The store keeps only the MD5 of the pay password, so the "000000" typed below does not
        // match.
        student.wallet.payPassword = Store.md5("246810");
        Activity main = Screens.login(Store.STUDENT, "13630000022", "pass1234");
        LiveDetailActivity detail = LiveJobsTest.openLive(main, "化学实验直播");

        // Balance: a wrong pay password is refused and the screen stays.
        Screens.tap(detail.findViewById(R.id.btnOnlinePay));
        Activity checkout = Screens.next(detail);
        // The price of 25 given to LiveJobsTest.live shows here with two decimals.
        assertEquals("￥25.00", text(checkout, R.id.PayFragment_tv_jine));
        Screens.tap(checkout.findViewById(R.id.PayFragment_LinearLayout_jingzhiyue));
        Activity balance = Screens.awaitNext(checkout);
        Screens.type(balance, R.id.JzPayActivity_edt_PassWord, "000000");
        Screens.tap(balance.findViewById(R.id.JzPayActivity_btn_submit));
        Screens.awaitToast("支付密码错误");
        assertFalse(balance.isFinishing());

        // Alipay (the stand-in): not paid.
        Screens.tap(checkout.findViewById(R.id.PayFragment_LinearLayout_zhifubao));
        Activity result = Screens.awaitNext(checkout);
        assertEquals("支付失败！", text(result, R.id.result_tv_pay_result));
        assertEquals(2, live.purchases.get(0).PayStatus);
        // Alipay is asked for the live's price.
        assertTrue(PaidAlipay.orderInfo, PaidAlipay.orderInfo.contains("&total_fee=\"25.00\"&"));

        // Alipay answering paid (tests only): the app notifies the server, which books the money.
        PaidAlipay.paid = true;
        // The first checkout has already moved on to its result screen, so checkout is opened
        // again from the detail page.
        Screens.tap(detail.findViewById(R.id.btnOnlinePay));
        checkout = Screens.next(detail);
        Screens.tap(checkout.findViewById(R.id.PayFragment_LinearLayout_zhifubao));
        Screens.awaitToast("支付成功");
        result = Screens.awaitNext(checkout);
        Store.Order order = lastOrder();
        assertTrue(order.paid);
        assertEquals("支付成功！", text(result, R.id.result_tv_pay_result));
        assertEquals("直播", text(result, R.id.result_tv_pay_type));
        assertEquals("支付宝支付", text(result, R.id.result_tv_pay_mode));
        assertEquals(order.onum, text(result, R.id.result_tv_pay_ordernum));
        assertEquals(1, live.purchases.get(0).PayStatus);
        // The whole price of 25 is credited to the teacher who gave the live.
        assertEquals(25.0, teacher.wallet.Amount, 0.001);

        // Confirm goes on to the user's lives.
        Screens.tap(result.findViewById(R.id.Title_right_tv));
        SupportBaseActivity lives = (SupportBaseActivity) Screens.next(result);
        // The lives screen is a host activity whose fragment sits in the container with id 1.
        assertTrue(lives.getFragmentManager().findFragmentById(1) instanceof LiveFragment);
    }

    @Test
    public void payPasswordIsSetWithTheSmsCode() throws Exception {
        Store.User student = user(Store.STUDENT, "13630000031");
        Activity wallet = wallet(Screens.login(Store.STUDENT, "13630000031", "pass1234"));
        Screens.tap(wallet.findViewById(R.id.MyPurseActivity_btn_SetPassWord));
        Activity set = Screens.next(wallet);
        // Submitting with no password is refused before any code is checked.
        Screens.tap(set.findViewById(R.id.JzPaySetPasswordActivity_btn_submit));
        assertEquals("请输入新的支付密码", ShadowToast.getTextOfLatestToast());

        Screens.type(set, R.id.JzPaySetPasswordActivity_edt_PassWord, "135790");
        Screens.tap(set.findViewById(R.id.JzPaySetPasswordActivity_tv_CAPTCHA));
        Screens.awaitToast("验证码已发送");
        // A code that is not the one the store sent.
        Screens.type(set, R.id.JzPaySetPasswordActivity_edt_CAPTCHA, "000000x");
        Screens.tap(set.findViewById(R.id.JzPaySetPasswordActivity_btn_submit));
        Screens.awaitToast("验证码错误");

        // Reads the code the store kept for this phone under its "#6" key.
        Screens.type(set, R.id.JzPaySetPasswordActivity_edt_CAPTCHA, Screens.store().smsCodes.get("13630000031#6"));
        Screens.tap(set.findViewById(R.id.JzPaySetPasswordActivity_btn_submit));
        Screens.awaitToast("支付密码设置成功");
        assertTrue(set.isFinishing());
        // The password is stored as its MD5 hash, never in plain text.
        assertEquals(Store.md5("135790"), student.wallet.payPassword);
    }

    @Test
    public void withdrawalsNeedTheRealNameAndOpenTheWithdrawalPage() throws Exception {
        Activity wallet = wallet(Screens.login(Store.STUDENT, "13630000041", "pass1234"));
        Screens.tap(wallet.findViewById(R.id.MyPurseActivity_btn_withdrawdeposit));
        // This user has not completed real-name verification, so a toast appears and no screen
        // opens.
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());

        // Another user, verified by name, logs in after this one has logged out.
        APP.context.setUser(new UserManager());
        Store.User student = user(Store.STUDENT, "13630000042");
        student.ShifouShimingRenzheng = 1;
        Screens.store().transfer(null, student, 100, "充值", null);
        // 100 in, then a withdrawal of 30 to a bank account, so the history should show one
        // pending record of 30.
        Screens.store().withdraw(student, 30, "招商银行", "6225880000000001");
        wallet = wallet(Screens.login(Store.STUDENT, "13630000042", "pass1234"));
        Screens.tap(wallet.findViewById(R.id.MyPurseActivity_btn_withdrawdeposit));
        Activity history = Screens.next(wallet);
        // The history list loads asynchronously, so the test polls its data until the one record
        // is there.
        final PagerFragment<?> list = (PagerFragment<?>) history.getFragmentManager().findFragmentById(R.id.container);
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return list.getData().size() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list.getListView());
        assertEquals("￥30.0", ((TextView) row.findViewById(R.id.item_pay_withdraw_deposit_log_jine)).getText().toString());
        assertEquals("待确认", ((TextView) row.findViewById(R.id.item_pay_withdraw_deposit_log_nowstate)).getText().toString());
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.item_pay_withdraw_deposit_log_type)).getText().toString());

        Screens.tap(history.findViewById(R.id.Title_right_tv));
        WithdrawDepositActivity page = (WithdrawDepositActivity) Screens.next(history);
        String url = shadowOf((WebView) page.findViewById(R.id.WebView)).getLastLoadedUrl();
        // Skips the 12 characters of "customerkey=" and splits the rest on '/' into signature,
        // user key, role and seconds.
        String[] key = url.substring(url.indexOf("customerkey=") + 12).split("/");
        assertTrue(url, url.startsWith("http://m.learnhub.example//user/Withdrawals?customerkey="));
        assertEquals(student.YonghuKey, key[1]);
        assertEquals("stu", key[2]);
        // The app reads the clock twice: the key's time may be a second before the one in the URL.
        long ts = Long.parseLong(key[3]);
        assertTrue(key[0].equals(Store.md5(student.YonghuKey + "-stu-123456-" + ts))
                || key[0].equals(Store.md5(student.YonghuKey + "-stu-123456-" + (ts - 1))));
        // The page calls window.JZSoft.Jzmobile(...) when it is done.
        page.Jzmobile("close");
        assertTrue(page.isFinishing());
    }
}
