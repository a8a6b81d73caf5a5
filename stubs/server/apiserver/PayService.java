package apiserver;

import apiserver.Store.Huida;
import apiserver.Store.Order;
import apiserver.Store.Wenti;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * PayService.svc of the API server replacement: the checkout's orders. The amount is the server's
 * price of the item; an order takes effect (paid) only when a payment for it succeeds.
 */
class PayService extends Service {

    /** Opens an order; Result = its number (for WeChat the prepay data as JSON text). */
    public Object APPReadyToPay(Req r) {
        int ot = r.num("ot");
        double amount;
        switch (ot) {
            case 3: {
                Wenti q = store.questions.get(r.num("id"));
                if (q == null || q.askerId != r.user.YonghuId) return fail("问题不存在");
                if (q.status != 4) return fail("该问题无需支付");
                amount = q.Shangjin;
                break;
            }
            case 8: {
                Huida h = WendaService.huida(store, r.num("id"));
                if (h == null || h.status != 1) return fail("答案不存在");
                if (h.buyers.contains(r.user.YonghuId)) return fail("已购买该答案");
                amount = WendaService.answerPrice(WendaService.wentiOf(store, h));
                break;
            }
            default:
                return fail("不支持的订单类型");
        }
        Order o = new Order();
        o.onum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.newId();
        o.userId = r.user.YonghuId;
        o.ot = ot;
        o.id = r.str("id");
        o.name = r.str("name");
        o.amount = amount;
        o.paymethod = r.num("paymethod");
        o.watchtype = r.num("watchtype");
        o.CreatedTime = now();
        store.orders.put(o.onum, o);
        if (o.paymethod != 3) return w(true, "订单已生成", o.onum);
        JsonObject wx = new JsonObject();
        wx.addProperty("prepayid", o.onum);
        wx.addProperty("noncestr", Store.newKey());
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", Store.md5(o.onum + wx.get("noncestr").getAsString() + wx.get("timestamp").getAsString()));
        return w(true, "订单已生成", GSON.toJson(wx));
    }

    /** What a paid order does; the payment endpoints call it once the money has moved. */
    static void paid(Store store, Order o) {
        o.paid = true;
        switch (o.ot) {
            case 3: {
                Wenti q = store.questions.get(Integer.parseInt(o.id));
                if (q.status == 4) q.status = 3;
                break;
            }
            case 8:
                WendaService.huida(store, Integer.parseInt(o.id)).buyers.add(o.userId);
                break;
        }
    }
}
