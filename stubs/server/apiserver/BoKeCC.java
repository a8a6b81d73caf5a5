package apiserver;

import apiserver.Store.Comment;
import apiserver.Store.Live;
import apiserver.Store.LivePurchase;
import apiserver.Store.Order;
import apiserver.Store.User;
import apiserver.Store.Zidian;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * BoKeCC.svc of the API server replacement: the live rooms (released on the web site), their
 * orders (ot 7), refunds, messages and evaluations. The video itself is CC live's.
 */
class BoKeCC extends Service implements PayService.Payable {
    private static final String[] STATUS = {"", "预售中", "直播中", "已关闭", "已结束"};
    private static final String[] MY_STATUS = {"", "待开讲", "上课中", "已关闭", "已结束"};
    private static final String[] PAY_STATUS = {"", "已支付", "待支付", "", "已退款"};

    private Live live(int rid) {
        for (Live l : store.lives)
            if (l.RID == rid) return l;
        return null;
    }

    static LivePurchase purchase(Live l, User u) {
        if (u != null)
            for (LivePurchase p : l.purchases)
                if (p.buyer == u) return p;
        return null;
    }

    private static int sold(Live l, int watchType) {
        int n = 0;
        for (LivePurchase p : l.purchases)
            if (p.PayStatus == 1 && p.WatchType == watchType) n++;
        return n;
    }

    private String name(int type, int value) {
        Zidian z = store.zidian(type, value);
        return z == null || value == 0 ? "" : z.Name;
    }

    private static String amount(double d) {
        return String.format("%.2f", d);
    }

    /** The list item of a live as the user u (null: a guest) sees it. */
    private JsonObject item(Live l, User u) {
        LivePurchase p = purchase(l, u);
        User t = l.owner;
        JsonObject o = new JsonObject();
        o.addProperty("RID", l.RID);
        o.addProperty("CFID", p == null ? 0 : p.CFID);
        o.addProperty("KeyID", l.KeyID);
        o.addProperty("RoomID", l.RoomID);
        o.addProperty("RoomName", l.RoomName);
        o.addProperty("RoomImgPath", l.RoomImgPath);
        o.addProperty("RealName", t.Xingming.isEmpty() ? t.Nicheng : t.Xingming);
        o.addProperty("UserImgPath", t.Touxiang);
        o.addProperty("TCustomerID", t.YonghuId);
        o.addProperty("CustomerType", t.userIdentity);
        o.addProperty("CustomerKey", t.YonghuKey);
        o.addProperty("Industry", t.HangYeMiaoShu);
        o.addProperty("Position", t.ZhiYe);
        o.addProperty("TearchGrade", "");
        o.addProperty("GradeName", name(l.RoomType == 2 ? 14 : 2, l.Grade));
        o.addProperty("SubjectName", name(l.RoomType == 2 ? 13 : 7, l.Subject));
        o.addProperty("Status", l.Status);
        o.addProperty("StatusDes", STATUS[l.Status]);
        o.addProperty("MyRoomStatusDes", MY_STATUS[l.Status]);
        o.addProperty("PayStatus", p == null ? 0 : p.PayStatus);
        o.addProperty("PayStatusDesc", p == null ? "" : PAY_STATUS[p.PayStatus]);
        o.addProperty("IsPurchase", p != null && p.PayStatus == 1 ? 1 : 0);
        o.addProperty("IsComment", p == null ? 0 : p.IsComment);
        o.addProperty("WatchType", p == null ? 0 : p.WatchType);
        o.addProperty("SceneAmount", amount(l.SceneAmount));
        o.addProperty("OnLineAmount", amount(l.OnLineAmount));
        o.addProperty("SceneNum", sold(l, 1));
        o.addProperty("OnlineNum", sold(l, 2));
        o.addProperty("SceneSaleNum", l.SceneSaleNum);
        o.addProperty("OnlineSaleNum", l.OnlineSaleNum);
        o.addProperty("SceneSurplusNum", l.SceneSaleNum - sold(l, 1));
        o.addProperty("StartTime", l.StartTime);
        o.addProperty("EndTime", l.EndTime);
        return o;
    }

    /** The lives that pass the list's filters (roomtype, nianji, kemu, sousuo), as u sees them. */
    private Object list(Req r, List<Live> lives, User u) {
        int type = r.num("roomtype"), grade = r.num("nianji"), subject = r.num("kemu");
        String word = r.str("sousuo");
        List<JsonObject> l = new ArrayList<>();
        for (Live v : lives)
            if ((type == 0 || v.RoomType == type) && (grade == 0 || v.Grade == grade)
                    && (subject == 0 || v.Subject == subject) && v.RoomName.contains(word))
                l.add(item(v, u));
        return wrapper(true, "", page(l, r));
    }

    @Guest
    public Object GetRoomList(Req r) {
        List<Live> open = new ArrayList<>();
        for (Live l : store.lives)
            if (l.Status != 3) open.add(l);
        return list(r, open, r.user);
    }

    /** The lives the user ordered (paid, to pay or refunded). */
    public Object GetMyRoomList(Req r) {
        List<Live> mine = new ArrayList<>();
        for (Live l : store.lives)
            if (purchase(l, r.user) != null) mine.add(l);
        return list(r, mine, r.user);
    }

    /** The lives the user (or the user customerid) released. */
    public Object GetMyReleaseRoomList(Req r) {
        int owner = r.num("customerid") == 0 ? r.user.YonghuId : r.num("customerid");
        List<Live> released = new ArrayList<>();
        for (Live l : store.lives)
            if (l.owner.YonghuId == owner) released.add(l);
        return list(r, released, r.user);
    }

    @Guest
    public Object GetRoomDetial(Req r) {
        Live l = live(r.num("rid"));
        if (l == null) return fail("直播不存在");
        JsonObject o = item(l, r.user);
        LivePurchase p = purchase(l, r.user);
        o.addProperty("RoomDesc", l.RoomDesc);
        o.addProperty("Mobile", l.owner.Shoujihao);
        o.addProperty("WatchTypeDes", p == null ? "" : p.WatchType == 1 ? "现场观看" : "在线观看");
        o.addProperty("CommentNum", l.messages.size());
        o.add("CommentList", GSON.toJsonTree(l.messages));
        JsonArray images = new JsonArray();
        for (String url : l.images) {
            JsonObject i = new JsonObject();
            i.addProperty("ImgPath", url);
            i.addProperty("SmallPath", url);
            images.add(i);
        }
        o.add("ImgList", images);
        return wrapper(true, "", o);
    }

    /** Cancels a paid order of a live that has not started: the money goes back to who paid it. */
    public Object UserRefund(Req r) {
        for (Live l : store.lives) {
            LivePurchase p = purchase(l, r.user);
            if (p == null || p.CFID != r.num("cfid")) continue;
            if (p.PayStatus != 1 || l.Status != 1) return fail("该直播当前不能退款");
            if (!store.transfer(l.owner, p.buyer, p.amount, "退款：" + l.RoomName, null))
                return fail("退款失败，请联系客服");
            p.PayStatus = 4;
            return wrapper(true, "已成功退款", "");
        }
        return fail("订单不存在");
    }

    private Comment comment(User u, String content) {
        Comment c = new Comment();
        c.Id = store.newId();
        c.Name = u.Nicheng;
        c.PathImg = u.Touxiang;
        c.Content = content;
        c.CreateTime = now();
        c.CustomerID = u.YonghuId;
        c.CustomerType = u.userIdentity;
        return c;
    }

    /** A message on the live's page, or with commentid and bcustomerid a reply to one. */
    public Object AddComment(Req r) {
        Live l = live(r.num("rid"));
        String content = r.str("content");
        if (l == null) return fail("直播不存在");
        if (l.Status == 3) return fail("该直播已关闭");
        if (content.isEmpty()) return fail("请输入留言内容");
        Comment c = comment(r.user, content);
        if (r.num("commentid") != 0) {
            User to = store.users.get(r.num("bcustomerid"));
            if (to == null) return fail("回复的留言不存在");
            c.BCustomerID = to.YonghuId;
            c.BNickName = to.Nicheng;
            c.BImgPath = to.Touxiang;
        }
        c.ObjID = l.RID;
        l.messages.add(0, c);
        return wrapper(true, "留言成功", c);
    }

    /** The evaluation of a live the user bought, once it is over. */
    public Object AddSeedingComment(Req r) {
        Live l = live(r.num("rid"));
        LivePurchase p = l == null ? null : purchase(l, r.user);
        int star = r.num("star");
        if (p == null || p.PayStatus != 1) return fail("您没有购买该直播");
        if (l.Status != 4) return fail("直播结束后才能评价");
        if (p.IsComment != 0) return fail("您已评价过该直播");
        if (star < 1 || star > 5) return fail("请选择评分");
        Comment c = comment(r.user, r.str("content"));
        c.CommentScore = star;
        c.KeyWords = r.str("keyword");
        c.Type = 5;
        c.ObjID = l.RID;
        c.BCustomerID = l.owner.YonghuId;
        store.comments.add(0, c);
        p.IsComment = 1;
        return wrapper(true, "评价成功", c.Id);
    }

    @Override
    public int[] payTypes() {
        return new int[]{7};
    }

    /** Ordering a live keeps an unpaid order in the user's lives; watch type 0 keeps the one ordered before. */
    @Override
    public String price(Order o) {
        Live l = live(o.id);
        if (l == null) return "直播不存在";
        if (l.Status != 1 && l.Status != 2) return "该直播不能购买";
        if (l.owner == o.buyer) return "不能购买自己发布的直播";
        LivePurchase p = purchase(l, o.buyer);
        if (p != null && p.PayStatus == 1) return "您已购买该直播";
        int watch = o.watchType != 0 ? o.watchType : p == null ? 0 : p.WatchType;
        if (watch != 1 && watch != 2) return "请选择观看方式";
        if (watch == 1 && sold(l, 1) >= l.SceneSaleNum) return "现场嘉宾已满";
        if (p == null) {
            p = new LivePurchase();
            p.CFID = store.newId();
            p.buyer = o.buyer;
            l.purchases.add(p);
        }
        p.PayStatus = 2;
        p.WatchType = o.watchType = watch;
        o.amount = watch == 1 ? l.SceneAmount : l.OnLineAmount;
        o.payee = l.owner;
        return null;
    }

    @Override
    public void paid(Order o) {
        LivePurchase p = purchase(live(o.id), o.buyer);
        p.PayStatus = 1;
        p.WatchType = o.watchType;
        p.amount = o.amount;
    }
}
