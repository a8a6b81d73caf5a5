package apiserver;

import apiserver.Store.Huida;
import apiserver.Store.Order;
import apiserver.Store.User;
import apiserver.Store.Wenti;
import apiserver.Store.Zidian;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** WendaService.svc of the API server replacement: questions, answers, adoption; files via QiniuUpload. */
class WendaService extends Service implements PayService.Payable {
    private static final String[] STATUS = {"", "已关闭", "已完成", "待采纳", "未支付", "已采纳"};

    /** Sells a question's reward (ot 3, paid to the platform) and the adopted answer (ot 8, to its author). */
    public int[] payTypes() {
        return new int[]{3, 8};
    }

    public String price(Order o) {
        if (o.ot == 3) {
            Wenti q = store.questions.get(o.id);
            if (q == null || q.askerId != o.buyer.YonghuId) return "问题不存在";
            if (q.status != 4) return "该问题无需支付";
            o.amount = q.Shangjin;
            return null;
        }
        Huida h = huida(store, o.id);
        if (h == null || h.status != 1) return "答案不存在";
        if (h.buyers.contains(o.buyer.YonghuId)) return "已购买该答案";
        o.amount = answerPrice(wentiOf(store, h));
        o.payee = store.users.get(h.userId);
        return null;
    }

    public void paid(Order o) {
        if (o.ot == 3) {
            Wenti q = store.questions.get(o.id);
            if (q.status == 4) q.status = 3;
        } else {
            huida(store, o.id).buyers.add(o.buyer.YonghuId);
        }
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    /** What a viewer pays to see the adopted answer: a tenth of the reward. */
    static double answerPrice(Wenti q) {
        return Math.round(q.Shangjin * 10) / 100.0;
    }

    static Huida huida(Store store, int id) {
        for (Wenti q : store.questions.values())
            for (Huida h : q.answers)
                if (h.HuidaID == id) return h;
        return null;
    }

    static Wenti wentiOf(Store store, Huida h) {
        for (Wenti q : store.questions.values())
            if (q.answers.contains(h)) return q;
        return null;
    }

    private String name(int type, int value) {
        Zidian z = store.zidian(type, value);
        return z == null ? "" : z.Name;
    }

    /** The question as the lists (JB_WenDaData) and, with its answers, the detail (JB_QADetail) read it. */
    private JsonObject item(Req r, Wenti q, boolean withAnswers) {
        User a = store.users.get(q.askerId);
        JsonObject o = new JsonObject();
        o.addProperty("ID", q.WentiId);
        o.addProperty("WentiId", q.WentiId);
        o.addProperty("KeyID", q.KeyID);
        o.addProperty("WentiBiaoti", q.Biaoti);
        o.addProperty("WentiNeirong", q.Neirong);
        o.addProperty("WentiZhuangtai", q.status);
        o.addProperty("WentiZhuangtaiMingcheng", STATUS[q.status]);
        o.addProperty("Shangjin", money(q.Shangjin));
        o.addProperty("SelectAnswerAmount", money(answerPrice(q)));
        o.addProperty("NianjiID", q.Nianji);
        o.addProperty("NianjiMingcheng", name(2, q.Nianji));
        o.addProperty("KemuID", q.Kemu);
        o.addProperty("KemuMingcheng", name(7, q.Kemu));
        o.addProperty("FaburenId", a.YonghuId);
        o.addProperty("FaburenKeyID", a.YonghuKey);
        o.addProperty("FaburenNicheng", a.Nicheng);
        o.addProperty("FaburenTouxiang", a.Touxiang);
        o.addProperty("CustomerType", a.userIdentity);
        o.addProperty("Huidashu", q.answers.size());
        o.addProperty("ShifouBeicaina", q.status == 5 ? 1 : 0);
        o.addProperty("CreatedTime", q.CreatedTime);
        o.addProperty("ChuangjianShijian", q.CreatedTime);
        o.add("XiaotuURL", GSON.toJsonTree(q.images));
        o.add("YuantuURL", GSON.toJsonTree(q.images));
        if (withAnswers) {
            List<JsonObject> l = new ArrayList<>();
            for (Huida h : q.answers) {
                User u = store.users.get(h.userId);
                JsonObject x = new JsonObject();
                x.addProperty("HuidaID", h.HuidaID);
                x.addProperty("HuidarenId", u.YonghuId);
                x.addProperty("HuidarenKeyID", u.YonghuKey);
                x.addProperty("HuidarenNicheng", u.Nicheng);
                x.addProperty("HuidarenTouxiang", u.Touxiang);
                x.addProperty("CustomerType", u.userIdentity);
                x.addProperty("HuidaShijian", h.CreatedTime);
                x.addProperty("HuidaNeirong", h.Neirong);
                x.addProperty("HuidaZhuangtai", h.status);
                x.addProperty("IsPurchase", r.user != null && h.buyers.contains(r.user.YonghuId) ? 1 : 0);
                x.add("HuidaFujian", GSON.toJsonTree(QiniuUpload.files(store, "answer:" + h.HuidaID)));
                l.add(x);
            }
            o.add("HuidaLiebiao", GSON.toJsonTree(l));
        }
        return o;
    }

    /** The standard list filters: grade, subject, keyword. */
    private boolean matches(Req r, Wenti q) {
        return (r.num("nianji") == 0 || r.num("nianji") == q.Nianji)
                && (r.num("kemu") == 0 || r.num("kemu") == q.Kemu)
                && (q.Biaoti + q.Neirong).contains(r.str("sousuo"));
    }

    private boolean involves(Wenti q, int userId) {
        if (q.askerId == userId) return true;
        for (Huida h : q.answers)
            if (h.userId == userId) return true;
        return false;
    }

    /** Newest first: the public lists (questions neither closed nor unpaid), or those asked by askers. */
    private List<JsonObject> questions(Req r, boolean rewardOnly, List<Integer> askers) {
        List<JsonObject> l = new ArrayList<>();
        List<Wenti> all = new ArrayList<>(store.questions.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Wenti q = all.get(i);
            boolean shown = askers != null ? askers.contains(q.askerId)
                    : q.status != 1 && q.status != 4 && (!rewardOnly || q.Shangjin > 0)
                    && (r.num("customerid") == 0 || involves(q, r.num("customerid")));
            if (shown && matches(r, q)) l.add(item(r, q, false));
        }
        return page(l, r);
    }

    /** The answers written by these users, newest first (AnswerPagerFragment's Answer). */
    private List<JsonObject> answers(Req r, List<Integer> users) {
        List<JsonObject> l = new ArrayList<>();
        for (Wenti q : store.questions.values()) {
            if (!matches(r, q)) continue;
            for (Huida h : q.answers) {
                if (!users.contains(h.userId)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ID", h.HuidaID);
                o.addProperty("KeyID", q.KeyID);
                o.addProperty("Content", h.Neirong);
                o.addProperty("CreatedTime", h.CreatedTime);
                o.addProperty("AnswerStatus", h.status);
                o.addProperty("GradeName", name(2, q.Nianji));
                o.addProperty("SubJectName", name(7, q.Kemu));
                o.addProperty("JZStatus", h.status == 1 ? 5 : q.status == 1 ? 1 : q.status == 5 || q.status == 2 ? 2 : 0);
                l.add(0, o);
            }
        }
        return page(l, r);
    }

    @Guest
    @Raw
    public Object HuoquZuixinWenti(Req r) {
        return questions(r, false, null);
    }

    @Guest
    @Raw
    public Object HouquXuanshangWenti(Req r) {
        return questions(r, true, null);
    }

    /** The newest public questions (student home page). */
    List<JsonObject> newest(Req r, int n) {
        List<JsonObject> l = questions(r, false, null);
        return l.size() > n ? new ArrayList<>(l.subList(0, n)) : l;
    }

    @Raw
    public Object HuoquWodeWenti(Req r) {
        List<Integer> me = new ArrayList<>();
        me.add(r.user.YonghuId);
        return questions(r, false, me);
    }

    @Raw
    public Object GetChildQuestion(Req r) {
        return questions(r, false, r.user.children);
    }

    @Raw
    public Object HuoquWodeHuifu(Req r) {
        List<Integer> me = new ArrayList<>();
        me.add(r.user.YonghuId);
        return answers(r, me);
    }

    @Raw
    public Object HuoquChildHuifu(Req r) {
        return answers(r, r.user.children);
    }

    @Guest
    @Raw
    public Object HuoquWentiXiangxi(Req r) {
        for (Wenti q : store.questions.values())
            if (q.KeyID.equals(r.str("keyid"))) return item(r, q, true);
        throw new IllegalArgumentException("no question " + r.str("keyid"));
    }

    /** Asks a question; with a reward it waits unpaid (status 4) until the reward is paid (ot 3). */
    public Object FabuWenti(Req r) {
        Zidian grade = store.zidian(2, r.num("nianji")), subject = store.zidian(7, r.num("kemu"));
        double reward = r.dbl("shangjin");
        if (r.str("neirong").isEmpty()) return fail("请输入问题内容");
        if (grade == null || grade.Value == 0) return fail("请选择年级");
        if (subject == null || subject.Value == 0) return fail("请选择科目");
        if (reward < 0 || reward > 0 && reward < 1) return fail("悬赏金额为0或不少于1元");
        List<String> images = saveImages(r, r.arr("bw"));
        if (images == null) return fail("图片格式错误");
        Wenti q = new Wenti();
        q.WentiId = store.newId();
        q.KeyID = Store.newKey();
        q.askerId = r.user.YonghuId;
        q.Nianji = grade.Value;
        q.Kemu = subject.Value;
        q.Shangjin = reward;
        q.Biaoti = r.str("biaoti");
        q.Neirong = r.str("neirong");
        q.CreatedTime = now();
        q.images = images;
        q.status = reward > 0 ? 4 : 3;
        store.questions.put(q.WentiId, q);
        return wrapper(true, "发布成功", q.WentiId);
    }

    private Wenti own(Req r, String key) {
        Wenti q = store.questions.get(r.num(key));
        return q != null && q.askerId == r.user.YonghuId ? q : null;
    }

    public Object UpdateQuestion(Req r) {
        Wenti q = own(r, "qid");
        if (q == null) return fail("问题不存在");
        if (q.status == 1 || q.status == 2) return fail("问题已结束，不能修改");
        if (r.str("content").isEmpty()) return fail("请输入问题内容");
        List<String> added = saveImages(r, r.arr("bw"));
        if (added == null) return fail("图片格式错误");
        List<String> removed = new ArrayList<>();
        for (String url : strings(r.arr("delimg")))
            if (q.images.remove(url)) removed.add(url);
        dropFiles(removed);
        q.images.addAll(added);
        q.Biaoti = r.str("title");
        q.Neirong = r.str("content");
        return ok("修改成功");
    }

    public Object GuanbiWenti(Req r) {
        Wenti q = own(r, "wentiid");
        if (q == null) return fail("问题不存在");
        if (q.status == 1 || q.status == 2) return fail("问题已结束");
        q.status = 1;
        return ok("问题已关闭");
    }

    public Object CainaDaan(Req r) {
        Wenti q = own(r, "wentiid");
        Huida h = huida(store, r.num("huidaid"));
        if (q == null || h == null || !q.answers.contains(h)) return fail("答案不存在");
        if (q.status != 3) return fail("该问题不能采纳答案");
        h.status = 1;
        q.status = 5;
        return ok("采纳成功");
    }

    /** Answers; Result = the upload tokens for its images, video and audio (Type 4, 5, 6). */
    public Object HuidaWenti1(Req r) {
        Wenti q = store.questions.get(r.num("wentiid"));
        if (q == null) return fail("问题不存在");
        if (q.askerId == r.user.YonghuId) return fail("不能回答自己的问题");
        if (r.user.userIdentity == Store.PARENT) return fail("家长不能回答问题");
        if (q.status == 1 || q.status == 2 || q.status == 4) return fail("该问题不能回答");
        Huida h = new Huida();
        h.HuidaID = store.newId();
        h.userId = r.user.YonghuId;
        h.Neirong = r.str("neirong");
        h.CreatedTime = now();
        q.answers.add(h);
        String owner = "answer:" + h.HuidaID;
        return wrapper(true, "回答成功", QiniuUpload.token(store, owner, 4) + "," + QiniuUpload.token(store, owner, 5)
                + "," + QiniuUpload.token(store, owner, 6));
    }
}
