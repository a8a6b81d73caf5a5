package apiserver;

import apiserver.Store.Banji;
import apiserver.Store.Ceping;
import apiserver.Store.Item;
import apiserver.Store.Member;
import apiserver.Store.Paper;
import apiserver.Store.Solution;
import apiserver.Store.TestPaper;
import apiserver.Store.User;
import apiserver.Store.Zuoye;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** ZuoyeService.svc of the API server replacement: homework lists, worked solutions to items of homework and tests. */
class ZuoyeService extends Service {
    private static final String[] STATES = {"未完成", "进行中", "已提交", "已批改"};

    /** The homework of the classes this user belongs to (teacher: set by them), by classid and kemu. */
    private List<Zuoye> list(Req r, User u, boolean setBy) {
        List<Zuoye> l = new ArrayList<>();
        int classId = r.num("classid"), subject = r.num("kemu");
        for (Zuoye z : store.homework.values()) {
            Banji b = store.banji.get(z.ClassID);
            if (b != null && (setBy ? z.teacher == u.YonghuId : b.isMember(u, 0))
                    && (classId == 0 || classId == z.ClassID) && (subject == 0 || subject == z.SubjectID))
                l.add(0, z);
        }
        return l;
    }

    private JsonObject row(Zuoye z) {
        Banji b = store.banji.get(z.ClassID);
        JsonObject o = new JsonObject();
        o.addProperty("ID", z.ID);
        o.addProperty("KeyID", z.KeyID);
        o.addProperty("Title", z.Title);
        o.addProperty("Biaoti", z.Title);
        o.addProperty("ClassName", b.ClassName);
        o.addProperty("GradeName", b.GradeName);
        o.addProperty("NianjiMingcheng", b.GradeName);
        o.addProperty("SubjectName", store.zidian(7, z.SubjectID).Name);
        o.addProperty("XuekeMingcheng", store.zidian(7, z.SubjectID).Name);
        o.addProperty("LaoshiNicheng", store.users.get(z.teacher).Nicheng);
        o.addProperty("TotalNum", z.items.size());
        o.addProperty("Tishu", z.items.size());
        o.addProperty("ClickNum", z.ClickNum);
        o.addProperty("CreatedTime", z.CreatedTime);
        o.addProperty("Riqi", z.CreatedTime.substring(0, 10));
        return o;
    }

    /** The row as this student sees it: state 0 no work yet, 1 solutions sent, 2 handed in, 3 marked. */
    private JsonObject studentRow(Zuoye z, User s) {
        JsonObject o = row(z);
        Paper p = z.papers.get(s.YonghuId);
        int state = p != null ? (p.marked ? 3 : 2) : 0;
        for (Solution x : z.solutions)
            if (state == 0 && x.customer == s.YonghuId) state = 1;
        o.addProperty("ZuoyeZhuangtai", String.valueOf(state));
        o.addProperty("ZuoyeZhuangtaiMingcheng", STATES[state]);
        o.addProperty("DuiTishu", p == null ? 0 : p.correct);
        o.addProperty("MTPCreateTime", p == null ? "" : p.time);
        o.addProperty("StudentCustomerKeyID", s.YonghuKey);
        o.addProperty("StudentNickName", s.Nicheng);
        o.addProperty("StudentImgPath", s.Touxiang);
        return o;
    }

    @Raw
    public Object GetWorkList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (Zuoye z : list(r, r.user, false)) l.add(studentRow(z, r.user));
        return page(l, r);
    }

    /** A parent: one row per child and homework of the child's classes. */
    @Raw
    public Object GetStuWorkList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : r.user.children) {
            User c = store.users.get(id);
            for (Zuoye z : list(r, c, false)) l.add(studentRow(z, c));
        }
        return page(l, r);
    }

    @Raw
    public Object GetTeacherWorkList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (Zuoye z : list(r, r.user, true)) {
            JsonObject o = row(z);
            int students = 0;
            for (Member m : store.banji.get(z.ClassID).members)
                if (m.AuditStatus == 1 && m.CustomerType == Store.STUDENT) students++;
            o.addProperty("CompletedNum", z.papers.size());
            o.addProperty("NotCompletedNum", students - z.papers.size());
            o.addProperty("RenNumCount", students);
            l.add(o);
        }
        return page(l, r);
    }

    private static Item item(TestPaper z, int id) {
        for (Item i : z.items)
            if (i.ID == id) return i;
        return null;
    }

    /**
     * A worked solution of the user to an item (testpaperitemid) of homework or a test (testpaperid);
     * Result = the upload tokens for its images, video and audio (Type 1, 2, 3).
     */
    public Object UploadHomeworkFile(Req r) {
        TestPaper z = store.paper(r.num("testpaperid"));
        if (z == null || item(z, r.num("testpaperitemid")) == null) return fail("试卷不存在");
        if (r.str("content").isEmpty()) return fail("请输入解题思路");
        Solution s = new Solution();
        s.ID = store.newId();
        s.item = r.num("testpaperitemid");
        s.customer = r.user.YonghuId;
        s.content = r.str("content");
        s.time = now();
        z.solutions.add(s);
        String owner = "solution:" + s.ID;
        return wrapper(true, "提交成功", QiniuUpload.token(store, owner, 1) + "," + QiniuUpload.token(store, owner, 2)
                + "," + QiniuUpload.token(store, owner, 3));
    }

    /** The latest solution of customerid to an item, for the student, their parents or the teacher. */
    public Object GetHomeWorkTopicFile(Req r) {
        TestPaper z = store.paper(r.num("testpaperid"));
        Item i = z == null ? null : item(z, r.num("testpaperitemid"));
        User s = store.users.get(r.num("customerid"));
        if (i == null || s == null) return fail("试卷不存在");
        if (s != r.user && z.teacher != r.user.YonghuId && !r.user.children.contains(s.YonghuId))
            return fail("无权查看");
        Solution found = null;
        for (Solution x : z.solutions)
            if (x.item == i.ID && x.customer == s.YonghuId) found = x;
        if (found == null) return fail("还没有解题思路");
        Banji b = z instanceof Zuoye ? store.banji.get(((Zuoye) z).ClassID) : null;
        JsonObject o = new JsonObject();
        o.addProperty("NickName", s.Nicheng);
        o.addProperty("CustImg", s.Touxiang);
        o.addProperty("GradeName", b != null ? b.GradeName
                : z instanceof Ceping ? store.zidian(2, ((Ceping) z).GradeID).Name : "");
        o.addProperty("ClassName", b != null ? b.ClassName : "");
        o.addProperty("TopicTitle", i.Title);
        o.addProperty("Content", found.content);
        o.addProperty("CustomerKey", s.YonghuKey);
        o.addProperty("CustomerType", String.valueOf(s.userIdentity));
        o.add("File", GSON.toJsonTree(QiniuUpload.files(store, "solution:" + found.ID)));
        return wrapper(true, "", o);
    }
}
