package apiserver;

import apiserver.Store.Order;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * PayService.svc of the API server replacement: payment orders, balance payment with the pay
 * password, and the notice the app sends after a card payment (Alipay / WeChat).
 */
class PayService extends Service {
    static final int BALANCE = 1, ALIPAY = 2, WECHAT = 3, TOP_UP = 4;

    /**
     * A service that sells items of some order types (ot: 1 course, 2 tutoring, 3 question reward,
     * 7 live, 8 answer, 9 test). ApiServer registers every service implementing it.
     */
    interface Payable {
        int[] payTypes();

        /**
         * Checks that o.buyer may buy item o.id of type o.ot (o.watchType for lives) and sets o.amount
         * and o.payee (null: the platform keeps the money). Returns the message why not, or null.
         */
        String price(Order o);

        /** The order has been paid: the item is now bought / paid for. */
        void paid(Order o);
    }

    public Object APPReadyToPay(Req r) {
        Order o = new Order();
        o.ot = r.num("ot");
        o.id = r.num("id");
        o.watchType = r.num("watchtype");
        o.payMethod = r.num("paymethod");
        o.name = r.str("name");
        o.buyer = r.user;
        if (o.payMethod < BALANCE || o.payMethod > WECHAT) return fail("不支持的支付方式");
        if (o.ot == TOP_UP) {
            if (o.payMethod == BALANCE) return fail("余额不能用于充值");
            o.amount = Store.money(r.dbl("amount"));
            if (o.amount <= 0) return fail("请输入正确的充值金额");
            o.payee = r.user;
        } else {
            Payable p = store.payables.get(o.ot);
            String error = p == null ? "不支持的订单类型" : p.price(o);
            if (error != null) return fail(error);
        }
        o.created = now();
        o.onum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.newId();
        store.orders.put(o.onum, o);
        if (o.payMethod != WECHAT) return wrapper(true, "", o.onum);
        JsonObject wx = new JsonObject();
        wx.addProperty("prepayid", "wx" + o.onum);
        wx.addProperty("noncestr", Store.newKey());
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", Store.md5(wx.get("prepayid").getAsString() + wx.get("noncestr").getAsString()
                + wx.get("timestamp").getAsString()));
        return wrapper(true, "", GSON.toJson(wx));
    }

    private Order order(Req r, int method) {
        Order o = store.orders.get(r.str("onum"));
        return o == null || o.buyer != r.user || o.payMethod != method ? null : o;
    }

    public Object BalancePay(Req r) {
        Order o = order(r, BALANCE);
        if (o == null) return fail("订单不存在");
        if (o.paid) return fail("订单已支付");
        String password = r.user.wallet.payPassword;
        if (password == null) return fail("请先设置支付密码");
        if (!password.equals(r.str("mima"))) return fail("支付密码错误");
        Payable p = store.payables.get(o.ot);
        String error = p.price(o);
        if (error != null) return fail(error);
        if (!store.transfer(r.user, o.payee, o.amount, o.name, o)) return fail("余额不足，请先充值");
        paid(o, p);
        return ok("支付成功");
    }

    /** The app reports a card payment (pt 2 Alipay) as paid: the money arrives from outside. */
    public Object Notity(Req r) {
        Order o = order(r, r.num("pt"));
        if (o == null) return fail("订单不存在");
        if (o.paid) return fail("订单已支付");
        store.transfer(null, o.payee, o.amount, o.ot == TOP_UP ? "充值" : o.name, o);
        paid(o, o.ot == TOP_UP ? null : store.payables.get(o.ot));
        return ok("支付成功");
    }

    private void paid(Order o, Payable p) {
        o.paid = true;
        o.paidTime = now();
        if (p != null) p.paid(o);
    }
}
