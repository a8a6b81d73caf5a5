package apiserver;

import apiserver.Store.Booking;
import apiserver.Store.Buke;
import apiserver.Store.User;
import apiserver.Store.Zidian;

import java.util.ArrayList;
import java.util.List;

/** JiaoshiBukeService.svc of the API server replacement: the teacher's tutoring subjects and prices, and the bookings of them. */
class JiaoshiBukeService extends Service {
    @Raw
    public Object HuoquKemu(Req r) {
        for (Buke b : r.user.buke) teacher(b, r.user);
        return page(r.user.buke, r);
    }

    /** The teacher fields of a tutoring subject, as the teacher's profile is now. */
    static Buke teacher(Buke b, User u) {
        b.JiaoshiId = b.YonghuID = u.YonghuId;
        b.JiaoshiKeyID = u.YonghuKey;
        b.JiaoshiNicheng = u.Nicheng;
        b.JiaoshiTouxiang = u.Touxiang;
        b.XuexiaoID = u.XuexiaoId.isEmpty() ? 0 : Integer.parseInt(u.XuexiaoId);
        b.XuexiaoName = u.Xuexiao;
        return b;
    }

    private Buke find(User u, int id) {
        for (Buke b : u.buke)
            if (b.ID == id) return b;
        return null;
    }

    /** Fills a tutoring subject from nianji, kemu and jine (price per hour). */
    private Object save(Req r, Buke b) {
        Zidian grade = store.zidian(2, r.num("nianji")), subject = store.zidian(7, r.num("kemu"));
        if (grade == null || grade.Value == 0 || subject == null || subject.Value == 0) return fail("请选择年级和科目");
        double price;
        try {
            price = Double.parseDouble(r.str("jine"));
        } catch (NumberFormatException e) {
            price = -1;
        }
        if (price <= 0) return fail("请输入正确的金额");
        for (Buke o : r.user.buke)
            if (o != b && o.NianjiId == grade.Value && o.KemuId == subject.Value) return fail("该年级科目已添加");
        b.NianjiId = grade.Value;
        b.NianjiMingcheng = grade.Name;
        b.KemuId = subject.Value;
        b.KemuMingcheng = subject.Name;
        b.KemuDanjia = price;
        b.KemuDanjiaMingcheng = (price == Math.rint(price) ? String.valueOf((long) price) : String.valueOf(price)) + "元/半小时";
        if (!r.user.buke.contains(b)) r.user.buke.add(teacher(b, r.user));
        return ok("保存成功");
    }

    public Object TianjiaBukeKemu(Req r) {
        Buke b = new Buke();
        b.ID = store.newId();
        b.KeyID = Store.newKey();
        b.CreatedTime = now();
        return save(r, b);
    }

    public Object XiugaiBukeKemu(Req r) {
        Buke b = find(r.user, r.num("bukekemuid"));
        return b == null ? fail("补课科目不存在") : save(r, b);
    }

    public Object ShanchuBukeKemu(Req r) {
        Buke b = find(r.user, r.num("bukekemuid"));
        if (b == null) return fail("补课科目不存在");
        r.user.buke.remove(b);
        return ok("删除成功");
    }

    @Raw
    public Object HuoquYuyue(Req r) {
        List<Booking> l = new ArrayList<>();
        for (Booking b : store.bookings)
            if (b.JiaoshiId == r.user.YonghuId) l.add(b);
        return XueshengBukeService.list(store, r, l);
    }

    private Booking mine(Req r) {
        Booking b = XueshengBukeService.booking(store, r.num("bukeyuyueid"));
        return b != null && b.JiaoshiId == r.user.YonghuId ? b : null;
    }

    public Object QuerenYuyue(Req r) {
        Booking b = mine(r);
        if (b == null) return fail("预约不存在");
        if (b.YuyueZhuangtai != 2) return fail("只能确认已支付的预约");
        XueshengBukeService.setStatus(b, 3);
        return ok("已确认预约");
    }

    public Object QuxiaoYuyue(Req r) {
        Booking b = mine(r);
        return b == null ? fail("预约不存在") : XueshengBukeService.cancel(store, b, 6);
    }
}
