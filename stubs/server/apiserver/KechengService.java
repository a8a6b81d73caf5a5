package apiserver;

import apiserver.Store.Course;
import apiserver.Store.CourseComment;
import apiserver.Store.FileDetail;
import apiserver.Store.MyCourse;
import apiserver.Store.Note;
import apiserver.Store.Order;
import apiserver.Store.User;
import apiserver.Store.Zidian;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** KechengService.svc of the API server replacement: courses, their students, comments and notes. */
class KechengService extends Service implements PayService.Payable {

    /** The list item of a course (JB_HuoquKecheng), for the place m of student s (both may be null). */
    JsonObject bean(Course c, MyCourse m, User s) {
        User t = store.users.get(c.teacherId);
        int paid = 0, notes = 0;
        for (MyCourse x : c.students) if (x.paid) paid++;
        for (Note n : store.notes.values()) if (n.courseId == c.ID) notes++;
        JsonObject o = new JsonObject();
        o.addProperty("ID", String.valueOf(c.ID));
        o.addProperty("KeyID", c.KeyID);
        o.addProperty("Title", c.Title);
        o.addProperty("Content", c.Content);
        o.addProperty("Keywords", c.Keywords);
        o.addProperty("Amount", String.format(Locale.ROOT, "%.2f", c.Amount));
        o.addProperty("ClickNum", String.valueOf(c.students.size()));
        o.addProperty("PayNum", String.valueOf(paid));
        o.addProperty("CommentNum", String.valueOf(c.comments.size()));
        o.addProperty("NoteNum", String.valueOf(notes));
        o.addProperty("GradeID", String.valueOf(c.GradeID));
        o.addProperty("GradeName", c.GradeName);
        o.addProperty("SubjectID", String.valueOf(c.SubjectID));
        o.addProperty("SubjectName", c.SubjectName);
        for (String k : new String[]{"ImgPath", "SImgPath", "CImgPath"}) o.addProperty(k, c.ImgPath);
        String video = "";
        List<String> keys = new ArrayList<>(), names = new ArrayList<>(), paths = new ArrayList<>();
        for (FileDetail f : QiniuUpload.files(store, "course:" + c.ID)) {
            if (f.Type == 1) video = f.Lianjie;
            if (f.Type != 2) continue;
            keys.add(f.Key);
            names.add(f.Biaoti);
            paths.add(f.Lianjie);
        }
        o.addProperty("FPath", video);
        o.addProperty("Nicheng", t.Nicheng);
        o.addProperty("NickName", t.Nicheng);
        o.addProperty("TeacherCustomerID", String.valueOf(t.YonghuId));
        o.addProperty("CreatedTime", c.CreatedTime);
        o.addProperty("PayStatus", m == null ? "" : m.paid ? "1" : "2");
        o.addProperty("MyCourseID", m == null ? "" : String.valueOf(m.ID));
        o.addProperty("StudentCustomerKeyID", s == null ? "" : s.YonghuKey);
        o.addProperty("StudentNickName", s == null ? "" : s.Nicheng);
        o.addProperty("StudentImgPath", s == null ? "" : s.Touxiang);
        o.add("FujianKey", GSON.toJsonTree(keys));
        o.add("FujianName", GSON.toJsonTree(names));
        o.add("FujianPath", GSON.toJsonTree(paths));
        return o;
    }

    /** The list filters: nianji, kemu (0 = all), customerid (the teacher, 0 = all), sousuo (any of its words). */
    private static boolean matches(Course c, Req r) {
        if (r.num("nianji") != 0 && r.num("nianji") != c.GradeID) return false;
        if (r.num("kemu") != 0 && r.num("kemu") != c.SubjectID) return false;
        if (r.num("customerid") != 0 && r.num("customerid") != c.teacherId) return false;
        String q = r.str("sousuo");
        if (q.isEmpty()) return true;
        for (String w : q.split("[,，\\s]+"))
            if (!w.isEmpty() && (c.Title.contains(w) || c.Keywords.contains(w) || c.Content.contains(w))) return true;
        return false;
    }

    /** The matching courses in which these students have a place, newest first. */
    private List<JsonObject> places(Req r, List<Integer> studentIds) {
        List<JsonObject> l = new ArrayList<>();
        for (Course c : store.courses.values())
            if (matches(c, r))
                for (MyCourse m : c.students)
                    if (studentIds.contains(m.studentId)) l.add(0, bean(c, m, store.users.get(m.studentId)));
        return page(l, r);
    }

    @Guest @Raw
    public Object HuoquKecheng(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (Course c : store.courses.values())
            if (matches(c, r)) l.add(0, bean(c, null, null));
        return page(l, r);
    }

    /** The teacher's own courses; with a schoolid, those of that school's teachers. */
    @Raw
    public Object GetTeacherCourseList(Req r) {
        String school = r.str("schoolid");
        List<JsonObject> l = new ArrayList<>();
        for (Course c : store.courses.values())
            if ((school.isEmpty() ? c.teacherId == r.user.YonghuId : store.users.get(c.teacherId).XuexiaoId.equals(school))
                    && matches(c, r)) l.add(0, bean(c, null, null));
        return page(l, r);
    }

    @Raw
    public Object GetStudentCourseList(Req r) {
        List<Integer> me = new ArrayList<>();
        me.add(r.user.YonghuId);
        return places(r, me);
    }

    /** The parent's list: the courses of the linked children. */
    @Raw
    public Object GetCourseList(Req r) {
        return places(r, r.user.children);
    }

    public Object FabuKecheng(Req r) {
        if (r.user.userIdentity != Store.TEACHER) return fail("只有老师可以发布课程");
        Zidian grade = store.zidian(2, r.num("nianji")), subject = store.zidian(7, r.num("kemu"));
        if (grade == null || grade.Value == 0 || subject == null || subject.Value == 0) return fail("请选择年级和科目");
        if (r.str("kechengmingcheng").isEmpty()) return fail("请输入课程名称");
        if (r.dbl("feiyong") < 0) return fail("请输入正确的费用");
        Course c = new Course();
        c.ID = store.newId();
        c.KeyID = Store.newKey();
        c.teacherId = r.user.YonghuId;
        c.GradeID = grade.Value;
        c.GradeName = grade.Name;
        c.SubjectID = subject.Value;
        c.SubjectName = subject.Name;
        c.Title = r.str("kechengmingcheng");
        c.Keywords = r.str("zhishidian");
        c.Content = r.str("jianjie");
        c.Amount = r.dbl("feiyong");
        c.CreatedTime = now();
        store.courses.put(c.ID, c);
        return ok("发布成功");
    }

    public Object PinglunKecheng(Req r) {
        Course c = store.courses.get(r.num("kechengid"));
        if (c == null) return fail("课程不存在");
        if (r.str("neirong").isEmpty()) return fail("请输入留言内容");
        CourseComment m = new CourseComment();
        m.userId = r.user.YonghuId;
        m.Neirong = r.str("neirong");
        m.CreatedTime = now();
        c.comments.add(m);
        return ok("留言成功");
    }

    public Object JiBiji(Req r) {
        Course c = store.courses.get(r.num("kechengid"));
        if (c == null) return fail("课程不存在");
        if (r.str("neirong").isEmpty()) return fail("请输入笔记内容");
        Note n = new Note();
        n.ID = store.newId();
        n.KeyID = Store.newKey();
        n.userId = r.user.YonghuId;
        n.courseId = c.ID;
        n.Content = r.str("neirong");
        n.CreatedTime = now();
        store.notes.put(n.ID, n);
        return ok("保存成功");
    }

    /** The notes of these users on courses matching nianji / kemu, newest first. */
    private List<JsonObject> notes(Req r, List<Integer> userIds) {
        List<JsonObject> l = new ArrayList<>();
        for (Note n : store.notes.values()) {
            Course c = store.courses.get(n.courseId);
            if (!userIds.contains(n.userId) || !matches(c, r)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ID", String.valueOf(n.ID));
            o.addProperty("KeyID", n.KeyID);
            o.addProperty("Title", c.Title);
            o.addProperty("Content", n.Content);
            o.addProperty("GradeName", c.GradeName);
            o.addProperty("SubjectName", c.SubjectName);
            o.addProperty("CreatedTime", n.CreatedTime);
            l.add(0, o);
        }
        return page(l, r);
    }

    @Raw
    public Object GetNoteList(Req r) {
        List<Integer> me = new ArrayList<>();
        me.add(r.user.YonghuId);
        return notes(r, me);
    }

    @Raw
    public Object GetNoteListByParent(Req r) {
        return notes(r, r.user.children);
    }

    /** A note of the user or of one of the user's children, with its course. */
    @Raw
    public Object GetCourseNoteDetails(Req r) {
        Note n = store.notes.get(r.num("noteid"));
        if (n == null || (n.userId != r.user.YonghuId && !r.user.children.contains(n.userId))) return fail("笔记不存在");
        Course c = store.courses.get(n.courseId);
        MyCourse m = null;
        for (MyCourse x : c.students) if (x.studentId == n.userId) m = x;
        JsonObject o = bean(c, m, store.users.get(n.userId));
        o.addProperty("NoteContent", n.Content);
        o.addProperty("CreatedTime", n.CreatedTime);
        return o;
    }

    /** An upload token for the teacher's course oid: type 1 its video, 2 a courseware file (up to 3) named fn. */
    public Object GetQiniuToken(Req r) {
        Course c = store.courses.get(r.num("oid"));
        int type = r.num("type");
        if (c == null || c.teacherId != r.user.YonghuId) return fail("课程不存在");
        if (type != 1 && type != 2) return fail("文件类型不正确");
        int files = 0;
        for (FileDetail f : QiniuUpload.files(store, "course:" + c.ID)) if (f.Type == 2) files++;
        if (type == 2 && files >= 3) return fail("最多只能上传3个课件");
        String token = QiniuUpload.token(store, "course:" + c.ID, type);
        store.upTokens.get(token).name = r.str("fn").isEmpty() ? null : r.str("fn");
        return wrapper(true, "", token);
    }

    public Object DeleteFujian(Req r) {
        Course c = store.courses.get(r.num("courseid"));
        if (c == null || c.teacherId != r.user.YonghuId) return fail("课程不存在");
        for (FileDetail f : QiniuUpload.files(store, "course:" + c.ID))
            if (f.Type == 2 && f.Key.equals(r.str("fujiankey"))) {
                QiniuUpload.files(store, "course:" + c.ID).remove(f);
                store.files.remove(f.Key);
                return ok("删除成功");
            }
        return fail("课件不存在");
    }

    @Override
    public int[] payTypes() {
        return new int[]{1};
    }

    /**
     * The place an order of course c pays for: the student's own, or for a parent the place of a
     * child that is not paid yet, else a new place of a child not in the course (when create).
     */
    private MyCourse place(Course c, User buyer, boolean create) {
        List<Integer> ids = new ArrayList<>();
        if (buyer.userIdentity == Store.STUDENT) ids.add(buyer.YonghuId);
        if (buyer.userIdentity == Store.PARENT) ids.addAll(buyer.children);
        for (MyCourse m : c.students)
            if (ids.contains(m.studentId)) {
                if (!m.paid) return m;
                ids.remove(Integer.valueOf(m.studentId));
            }
        if (ids.isEmpty() || !create) return null;
        MyCourse m = new MyCourse();
        m.ID = store.newId();
        m.studentId = ids.get(0);
        m.CreatedTime = now();
        c.students.add(m);
        return m;
    }

    /** Ordering a course takes a place in it (unpaid until the order is paid); the teacher is paid. */
    @Override
    public String price(Order o) {
        Course c = store.courses.get(o.id);
        if (c == null) return "课程不存在";
        if (o.buyer.userIdentity == Store.PARENT && o.buyer.children.isEmpty()) return "请先关联孩子";
        if (o.buyer.userIdentity != Store.STUDENT && o.buyer.userIdentity != Store.PARENT) return "只有学生和家长可以购买课程";
        if (place(c, o.buyer, true) == null) return "已购买该课程";
        o.amount = c.Amount;
        o.payee = store.users.get(c.teacherId);
        return null;
    }

    @Override
    public void paid(Order o) {
        place(store.courses.get(o.id), o.buyer, false).paid = true;
    }
}
