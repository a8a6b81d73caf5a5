package apiserver;

import apiserver.Store.Booking;
import apiserver.Store.Buke;
import apiserver.Store.Comment;
import apiserver.Store.Order;
import apiserver.Store.User;

import java.util.ArrayList;
import java.util.List;

/**
 * XueshengBukeService.svc of the API server replacement: finding tutors, booking a tutoring slot
 * (paid as order type 2), cancelling, finishing and evaluating it, for students and their parents.
 */
class XueshengBukeService extends Service implements PayService.Payable {
    private static final String[] STATUS = {"", "待支付", "待确认", "已确认", "已完成", "已取消", "老师已取消", "", "待评价"};

    /** Every teacher's tutoring subjects that pass the filters (nianji, kemu, jiaoshijibie, jiaoshiid, sousuo). */
    @Guest
    @Raw
    public Object HuoquBukeKemu(Req r) {
        int grade = r.num("nianji"), subject = r.num("kemu"), level = r.num("jiaoshijibie"), teacher = r.num("jiaoshiid");
        String word = r.str("sousuo");
        List<Buke> l = new ArrayList<>();
        for (User u : store.users.values())
            for (Buke b : u.buke) {
                JiaoshiBukeService.teacher(b, u);
                if ((grade == 0 || b.NianjiId == grade) && (subject == 0 || b.KemuId == subject)
                        && (level == 0 || b.JiaoshiJibie == level) && (teacher == 0 || b.JiaoshiId == teacher)
                        && (b.JiaoshiNicheng + b.NianjiMingcheng + b.KemuMingcheng).contains(word))
                    l.add(b);
            }
        return page(l, r);
    }

    static void setStatus(Booking b, int status) {
        b.YuyueZhuangtai = status;
        b.YuyueZhuangtaiMingcheng = STATUS[status];
    }

    static Booking booking(Store store, int id) {
        for (Booking b : store.bookings)
            if (b.YuyueId == id) return b;
        return null;
    }

    /** The bookings in l that pass the list filters, teacher and student fields as the profiles are now. */
    static List<Booking> list(Store store, Req r, List<Booking> l) {
        int grade = r.num("nianji"), subject = r.num("kemu"), level = r.num("jiaoshijibie");
        List<Booking> out = new ArrayList<>();
        for (Booking b : l) {
            User t = store.users.get(b.JiaoshiId), s = store.users.get(b.XueshengId);
            b.JiaoshiKeyID = t.YonghuKey;
            b.JiaoshiMingcheng = t.Nicheng;
            b.JiaoshiTouxiang = t.Touxiang;
            b.XueshengKeyID = s.YonghuKey;
            b.XueshengNicheng = s.Nicheng;
            b.XueshengTouxiang = s.Touxiang;
            if ((grade == 0 || b.NianjiId == grade) && (subject == 0 || b.KemuId == subject)
                    && (level == 0 || b.jiaoshiJibie == level)) out.add(b);
        }
        return page(out, r);
    }

    /** The booking of this student, or of a child of this parent; null when it is not theirs. */
    private Booking mine(Req r, int id) {
        Booking b = booking(store, id);
        return b != null && (b.XueshengId == r.user.YonghuId || r.user.children.contains(b.XueshengId)) ? b : null;
    }

    /** Cancels a booking not yet finished; paid money goes back from the teacher to who paid it. */
    static Object cancel(Store store, Booking b, int status) {
        if (b.YuyueZhuangtai < 1 || b.YuyueZhuangtai > 3) return fail("当前状态不能取消");
        if (b.YuyueZhuangtai > 1 && !store.transfer(store.users.get(b.JiaoshiId), b.payer, b.BekeZongjia,
                "退款：" + b.BukeMingcheng, null)) return fail("退款失败，请联系客服");
        setStatus(b, status);
        return ok("已取消预约");
    }

    public Object YuyueBuke(Req r) {
        Buke k = null;
        for (User u : store.users.values())
            for (Buke b : u.buke)
                if (b.ID == r.num("kemubukeid")) k = JiaoshiBukeService.teacher(b, u);
        double hours = r.dbl("shichang");
        if (r.user.userIdentity != Store.STUDENT) return fail("只有学生可以预约补课");
        if (k == null) return fail("补课科目不存在");
        if (hours <= 0 || hours > 3 || hours * 2 != Math.rint(hours * 2)) return fail("请选择补课时长");
        if (r.str("shijian").isEmpty()) return fail("请选择补课时间");
        if (r.str("xuqiu").isEmpty()) return fail("请输入补课需求");
        Booking b = new Booking();
        b.YuyueId = b.BukeId = store.newId();
        setStatus(b, 1);
        b.JiaoshiId = k.JiaoshiId;
        b.jiaoshiJibie = k.JiaoshiJibie;
        b.XueshengId = r.user.YonghuId;
        b.NianjiId = k.NianjiId;
        b.NianjiMingcheng = k.NianjiMingcheng;
        b.KemuId = k.KemuId;
        b.KemuMingcheng = k.KemuMingcheng;
        b.BukeMingcheng = k.NianjiMingcheng + k.KemuMingcheng + "补课";
        b.BukeShichang = hours;
        b.BukeShichangMingcheng = (hours == Math.rint(hours) ? String.valueOf((int) hours) : String.valueOf(hours)) + "小时";
        // The price is per half hour, as the booking screen computes the total.
        b.BekeZongjia = Store.money(k.KemuDanjia * hours * 2);
        b.BekeZongjiaMingcheng = String.format("%.2f元", b.BekeZongjia);
        b.Shijian = r.str("shijian");
        b.Xuqiu = r.str("xuqiu");
        b.CreatedTime = now();
        store.bookings.add(0, b);
        return wrapper(true, "预约成功", String.valueOf(b.YuyueId));
    }

    @Raw
    public Object HuoquBukeYuyue(Req r) {
        List<Booking> l = new ArrayList<>();
        for (Booking b : store.bookings)
            if (b.XueshengId == r.user.YonghuId) l.add(b);
        return list(store, r, l);
    }

    public Object QuxiaoYuyue(Req r) {
        Booking b = mine(r, r.num("yuyueid"));
        return b == null ? fail("预约不存在") : cancel(store, b, 5);
    }

    public Object CancelAppoint(Req r) {
        Booking b = mine(r, r.num("yuyueid"));
        return b == null || b.XueshengId != r.num("xueshengid") ? fail("预约不存在") : cancel(store, b, 5);
    }

    private Object finish(Booking b) {
        if (b == null) return fail("预约不存在");
        if (b.YuyueZhuangtai != 3) return fail("老师确认后才能完成补课");
        setStatus(b, 8);
        return ok("补课已完成");
    }

    public Object WanchengBuke(Req r) {
        return finish(mine(r, r.num("bukeid")));
    }

    public Object CompleteMakeup(Req r) {
        Booking b = mine(r, r.num("bukeid"));
        return finish(b == null || b.XueshengId != r.num("xueshengid") ? null : b);
    }

    /** The evaluation of a finished booking (makeupid) and its teacher. */
    public Object AddComment(Req r) {
        Booking b = mine(r, r.num("makeupid"));
        int star = r.num("star");
        if (b == null || b.JiaoshiId != r.num("scustomerid")) return fail("预约不存在");
        if (b.YuyueZhuangtai != 8) return fail("补课完成后才能评价");
        if (star < 1 || star > 5) return fail("请选择评分");
        Comment c = new Comment();
        c.Id = store.newId();
        c.Name = r.user.Nicheng;
        c.PathImg = r.user.Touxiang;
        c.Content = r.str("content");
        c.CommentScore = star;
        c.KeyWords = r.str("keyword");
        c.CreateTime = now();
        c.CustomerID = r.user.YonghuId;
        c.CustomerType = r.user.userIdentity;
        c.BCustomerID = b.JiaoshiId;
        c.Type = 3;
        c.ObjID = b.YuyueId;
        store.comments.add(0, c);
        setStatus(b, 4);
        return wrapper(true, "评价成功", c.Id);
    }

    @Override
    public int[] payTypes() {
        return new int[]{2};
    }

    /** A booking to pay (status 1) of the student or of a child of the parent paying it. */
    @Override
    public String price(Order o) {
        Booking b = booking(store, o.id);
        if (b == null || (b.XueshengId != o.buyer.YonghuId && !o.buyer.children.contains(b.XueshengId)))
            return "预约不存在";
        if (b.YuyueZhuangtai != 1) return "该预约不需要支付";
        o.amount = b.BekeZongjia;
        o.payee = store.users.get(b.JiaoshiId);
        return null;
    }

    @Override
    public void paid(Order o) {
        Booking b = booking(store, o.id);
        b.payer = o.buyer;
        setStatus(b, 2);
    }
}
