package apiserver;

import apiserver.Store.Ceping;
import apiserver.Store.Order;
import apiserver.Store.Paper;
import apiserver.Store.User;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** CepingService.svc of the API server replacement: test papers to browse, bought (ot 9) and done ones. */
class CepingService extends Service implements PayService.Payable {
    /** The tests matching the list filters: nianji, kemu, level, sousuo, customerid (teacher), ispay (1 paid, 2 free). */
    private List<Ceping> find(Req r) {
        List<Ceping> l = new ArrayList<>();
        String word = r.str("sousuo");
        int grade = r.num("nianji"), subject = r.num("kemu"), level = r.num("level"),
                teacher = r.num("customerid"), pay = r.num("ispay");
        for (Ceping c : store.tests.values()) {
            boolean free = Double.parseDouble(c.Amount) == 0;
            if ((grade == 0 || grade == c.GradeID) && (subject == 0 || subject == c.SubjectID)
                    && (level == 0 || level == c.Level) && (teacher == 0 || teacher == c.teacher)
                    && (pay == 0 || (pay == 2) == free)
                    && (word.isEmpty() || c.Title.contains(word) || c.Keywords.contains(word)))
                l.add(0, c);
        }
        return l;
    }

    /** A list row; with a student's handed-in paper, its KeyID, time and score. */
    private JsonObject row(Ceping c, User u, Paper p) {
        User t = store.users.get(c.teacher);
        JsonObject o = new JsonObject();
        o.addProperty("ID", c.ID);
        o.addProperty("KeyID", p == null ? c.KeyID : p.KeyID);
        o.addProperty("Title", c.Title);
        o.addProperty("Amount", c.Amount);
        o.addProperty("IsPurchase", u != null && c.buyers.contains(u.YonghuId) ? 1 : 0);
        o.addProperty("GradeID", c.GradeID);
        o.addProperty("GradeName", store.zidian(2, c.GradeID).Name);
        o.addProperty("SubjectID", c.SubjectID);
        o.addProperty("SubjectName", store.zidian(7, c.SubjectID).Name);
        o.addProperty("Keywords", c.Keywords);
        o.addProperty("Source", t.Nicheng);
        o.addProperty("CustomerID", t.YonghuId);
        o.addProperty("NickName", t.Nicheng);
        o.addProperty("TotalNum", c.items.size());
        o.addProperty("CorrectTotal", p == null ? -1 : p.correct);
        o.addProperty("ClickNum", c.ClickNum);
        o.addProperty("Content", c.Content);
        o.addProperty("CreatedTime", p == null ? c.CreatedTime : p.time);
        return o;
    }

    @Guest @Raw
    public Object GetMeasurementList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (Ceping c : find(r)) l.add(row(c, r.user, null));
        return page(l, r);
    }

    /** The tests the student has bought. */
    @Raw
    public Object GetMyTestPaper(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (Ceping c : find(r))
            if (c.buyers.contains(r.user.YonghuId)) {
                JsonObject o = row(c, r.user, c.papers.get(r.user.YonghuId));
                o.addProperty("KeyID", c.KeyID);
                l.add(o);
            }
        return page(l, r);
    }

    /** The tests these students have handed in. */
    private List<JsonObject> done(Req r, List<Integer> students) {
        List<JsonObject> l = new ArrayList<>();
        for (Ceping c : find(r))
            for (int id : students) {
                User s = store.users.get(id);
                Paper p = c.papers.get(id);
                if (p == null) continue;
                JsonObject o = row(c, s, p);
                o.addProperty("StudentCustomerKeyID", s.YonghuKey);
                o.addProperty("StudentNickName", s.Nicheng);
                o.addProperty("StudentImgPath", s.Touxiang);
                l.add(o);
            }
        return page(l, r);
    }

    @Raw
    public Object GetStudentMeasurementList(Req r) {
        List<Integer> me = new ArrayList<>();
        me.add(r.user.YonghuId);
        return done(r, me);
    }

    /** The parent's children's test reports. */
    @Raw
    public Object GetParMeasurementList(Req r) {
        return done(r, r.user.children);
    }

    public int[] payTypes() {
        return new int[]{9};
    }

    /** A paid test the buyer has not bought yet; the money goes to its teacher. */
    public String price(Order o) {
        Ceping c = store.tests.get(o.id);
        if (c == null) return "测评不存在";
        if (c.buyers.contains(o.buyer.YonghuId)) return "已购买该测评";
        o.amount = Double.parseDouble(c.Amount);
        if (o.amount <= 0) return "该测评免费";
        o.payee = store.users.get(c.teacher);
        return null;
    }

    public void paid(Order o) {
        store.tests.get(o.id).buyers.add(o.buyer.YonghuId);
    }
}
