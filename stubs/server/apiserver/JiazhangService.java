package apiserver;

import apiserver.Store.Booking;
import apiserver.Store.Live;
import apiserver.Store.LivePurchase;
import apiserver.Store.User;
import apiserver.Store.Zixun;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** JiazhangService.svc of the API server replacement: the parent's home, children and data card. */
class JiazhangService extends Service {
    /** The parent home: banners and articles; guests see it too. */
    @Guest
    @Raw
    public Object GetIndex(Req r) {
        JsonObject o = new JsonObject();
        o.add("GuanggaoList", GSON.toJsonTree(store.dict.banners));
        JsonArray articles = new JsonArray();
        for (Store.Zixun z : store.dict.articles) articles.add(ZixunService.zixun(store, z));
        o.add("ZixunList", articles);
        return o;
    }

    @Raw
    public Object GetChild(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : r.user.children) {
            User c = store.users.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("ID", c.YonghuId);
            o.addProperty("KeyID", c.YonghuKey);
            o.addProperty("NickName", c.Nicheng);
            o.addProperty("ImgPath", c.Touxiang);
            o.addProperty("SchoolName", c.Xuexiao);
            o.addProperty("GradeName", c.NianjiMingcheng);
            o.addProperty("ClassName", c.BanjiMingcheng);
            l.add(o);
        }
        return l;
    }

    /** Links the student with this phone; yanzhengma is the code sent to it (purpose 5). */
    public Object BindChild(Req r) {
        String phone = r.str("shoujihao");
        User c = store.user(Store.STUDENT, phone);
        String error = c == null ? "该手机号没有注册学生账号"
                : r.user.children.contains(c.YonghuId) ? "已关联该孩子"
                : !store.useSmsCode(phone, 5, r.str("yanzhengma")) ? "验证码错误" : null;
        if (error != null) return wrapper(false, error, error);
        r.user.children.add(c.YonghuId);
        return ok("关联成功");
    }

    /** The tutoring bookings of the linked children. */
    @Raw
    public Object GetChildBukeList(Req r) {
        List<Booking> l = new ArrayList<>();
        for (Booking b : store.bookings)
            if (r.user.children.contains(b.XueshengId)) l.add(b);
        return XueshengBukeService.list(store, r, l);
    }

    /**
     * The parent's data card (keyid = YonghuKey); guests may look at it too. InforList: the articles
     * the parent collected; RoomNum: the lives the parent bought.
     */
    @Guest
    public Object GetFamilyDataCard(Req r) {
        User u = store.userByKey(r.str("keyid"));
        if (u == null) return fail("用户不存在");
        JsonObject o = YonghuService.card(u);
        o.addProperty("Industry", u.HangYeMiaoShu);
        o.addProperty("Professional", u.ZhiYe);
        JsonArray articles = new JsonArray();
        for (Zixun z : store.dict.articles)
            if (u.collected.contains(z.ID)) articles.add(ZixunService.zixun(store, z));
        int rooms = 0;
        for (Live l : store.lives)
            for (LivePurchase p : l.purchases)
                if (p.buyer == u && p.PayStatus == 1) rooms++;
        o.addProperty("InforRecommendNum", articles.size());
        o.addProperty("RoomNum", String.valueOf(rooms));
        o.add("InforList", articles);
        return wrapper(true, "", o);
    }
}
