package apiserver;

import apiserver.Store.Banji;
import apiserver.Store.Member;
import apiserver.Store.Photo;
import apiserver.Store.RollCall;
import apiserver.Store.School;
import apiserver.Store.Topic;
import apiserver.Store.User;
import apiserver.Store.Zidian;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Class.svc of the API server replacement: classes, their detail, photo wall, roll calls, album. */
class ClassService extends Service {
    static final String[] STATUS = {"未申请", "已通过", "待审核", "已退出"};

    /** The class named by classid, or null. */
    Banji banji(Req r) {
        return store.banji.get(r.num("classid"));
    }

    /** A list row: ClassID, ClassName, GradeName, isMine. */
    static JsonObject row(Banji c, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("ClassID", c.ClassID);
        o.addProperty("ClassName", c.ClassName);
        o.addProperty("GradeName", c.GradeName);
        o.addProperty("isMine", c.CustomerID == u.YonghuId);
        return o;
    }

    /** The BanjiMember fields of a membership record. */
    static JsonObject member(Store store, Banji c, Member m) {
        User u = store.users.get(m.CustomerID);
        JsonObject o = new JsonObject();
        o.addProperty("ID", m.ID);
        o.addProperty("CustomerID", m.CustomerID);
        o.addProperty("CustomerKey", u.YonghuKey);
        o.addProperty("CustomerKeyID", u.YonghuKey);
        o.addProperty("CustomerType", m.CustomerType);
        o.addProperty("NickName", u.Nicheng);
        o.addProperty("CustomerImgPath", u.Touxiang);
        o.addProperty("ClassID", c.ClassID);
        o.addProperty("ClassName", c.ClassName);
        o.addProperty("GradeName", c.GradeName);
        List<String> subjects = new ArrayList<>();
        for (int s : m.subjects) subjects.add(store.zidian(7, s).Name);
        o.addProperty("SubjectName", String.join(",", subjects));
        o.addProperty("TeacherGrade", "");
        o.addProperty("Graduation", c.Graduation);
        o.addProperty("AuditStatus", m.AuditStatus);
        o.addProperty("AuditStatusDes", STATUS[m.AuditStatus]);
        o.addProperty("CreateTime", m.CreateTime);
        o.addProperty("HandleTime", m.HandleTime);
        o.addProperty("IsAppraising", 0);
        o.addProperty("isSelect", 0);
        return o;
    }

    /** The approved members of a type (3 teacher, 2 student, 4 parent). */
    static JsonArray members(Store store, Banji c, int type) {
        JsonArray a = new JsonArray();
        for (Member m : c.members)
            if (m.AuditStatus == 1 && m.CustomerType == type) a.add(member(store, c, m));
        return a;
    }

    static Member newMember(Store store, User u, int status) {
        Member m = new Member();
        m.ID = store.newId();
        m.CustomerID = u.YonghuId;
        m.CustomerType = u.userIdentity;
        m.AuditStatus = status;
        m.CreateTime = now();
        return m;
    }

    /** The classes the user is an approved member of; ApplyNum = applications waiting in the user's own classes. */
    public Object GetMyClassList(Req r) {
        JsonArray list = new JsonArray();
        int apply = 0;
        for (Banji c : store.banji.values()) {
            if (c.isMember(r.user, 0)) list.add(row(c, r.user));
            if (c.CustomerID == r.user.YonghuId)
                for (Member m : c.members)
                    if (m.AuditStatus == 2) apply++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("ApplyNum", apply);
        o.add("ClassList", list);
        return wrapper(true, "", o);
    }

    /** The classes of a school. */
    public Object GetClassList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (Banji c : store.banji.values())
            if (c.SchoolID == r.num("schoolid")) list.add(row(c, r.user));
        return wrapper(true, "", page(list, r));
    }

    /** Sets name, grade, subject and (when sent) the head image; null when they are fine. */
    private String setInfo(Req r, Banji c) {
        Zidian grade = store.zidian(2, r.num("gradeid")), subject = store.zidian(7, r.num("subjectid"));
        String name = r.str("classname");
        if (name.isEmpty()) return "请输入班级名称";
        if (grade == null || grade.Value == 0) return "请选择年级";
        if (subject == null || subject.Value == 0) return "请选择科目";
        for (Banji o : store.banji.values())
            if (o != c && o.SchoolID == c.SchoolID && o.GradeID == grade.Value && o.ClassName.equals(name))
                return "该学校已有同名班级";
        if (!r.str("base64str").isEmpty()) {
            String url = saveImage(r, r.str("base64str"), r.str("extension"));
            if (url == null) return "图片数据无效";
            if (!c.ImgPath.isEmpty()) dropFiles(Collections.singletonList(c.ImgPath));
            c.ImgPath = url;
        }
        c.ClassName = name;
        c.GradeID = grade.Value;
        c.GradeName = grade.Name;
        c.SubjectID = subject.Value;
        c.SubjectName = subject.Name;
        return null;
    }

    /** A teacher creates a class and becomes its owner and first member. */
    public Object AddClass(Req r) {
        if (r.user.userIdentity != Store.TEACHER) return fail("只有老师可以创建班级");
        School s = store.school(r.num("schoolid"));
        String from = r.str("attendstime"), to = r.str("graduationtime");
        if (s == null) return fail("请选择学校");
        if (!from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("请选择入学和毕业时间");
        if (to.compareTo(from) <= 0) return fail("毕业时间应晚于入学时间");
        Banji c = new Banji();
        c.SchoolID = s.Value;
        String error = setInfo(r, c);
        if (error != null) return fail(error);
        c.ClassID = store.newId();
        c.ClassNO = String.valueOf(c.ClassID);
        c.SchoolName = s.Name;
        c.AttendsTime = from;
        c.GraduationTime = to;
        c.Graduation = to.substring(0, 4) + "届";
        c.CustomerID = r.user.YonghuId;
        Member m = newMember(store, r.user, 1);
        m.HandleTime = m.CreateTime;
        m.subjects.add(c.SubjectID);
        c.members.add(m);
        store.banji.put(c.ClassID, c);
        return ok("班级创建成功");
    }

    public Object EditClassInfo(Req r) {
        Banji c = banji(r);
        if (c == null) return fail("班级不存在");
        if (c.CustomerID != r.user.YonghuId) return fail("只有班级负责人可以修改班级信息");
        String error = setInfo(r, c);
        return error == null ? ok("修改成功") : fail(error);
    }

    public Object GetClassDetail(Req r) {
        Banji c = banji(r);
        if (c == null) return fail("班级不存在");
        JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
        for (String k : new String[]{"members", "photoWall", "rollCalls", "PhotoTime"}) o.remove(k);
        Member me = c.member(r.user.YonghuId);
        o.addProperty("AuditStatus", me == null ? 0 : me.AuditStatus);
        o.addProperty("AuditStatusDes", STATUS[me == null ? 0 : me.AuditStatus]);
        o.addProperty("IsExis", me != null && me.AuditStatus == 1 ? 1 : 0);
        String[] lists = {"TeacherList", "StudentList", "FamilyList"};
        String[] nums = {"TeacherNum", "StudentNum", "FamilyNum"};
        int[] types = {Store.TEACHER, Store.STUDENT, Store.PARENT};
        int people = 0;
        for (int i = 0; i < 3; i++) {
            JsonArray a = members(store, c, types[i]);
            o.add(lists[i], a);
            o.addProperty(nums[i], a.size());
            people += a.size();
        }
        o.addProperty("PeopleNum", people);
        o.add("PhotoList", GSON.toJsonTree(c.photoWall));
        return wrapper(true, "", o);
    }

    public Object ClassDissolution(Req r) {
        Banji c = banji(r);
        if (c == null) return fail("班级不存在");
        if (c.CustomerID != r.user.YonghuId) return fail("只有班级负责人可以解散班级");
        store.banji.remove(c.ClassID);
        for (Topic t : new ArrayList<>(store.topics.values()))
            if (t.ClassID == c.ClassID) store.topics.remove(t.ID);
        if (!c.ImgPath.isEmpty()) dropFiles(Collections.singletonList(c.ImgPath));
        for (Photo p : c.photoWall) dropFiles(Collections.singletonList(p.ImgPath));
        return ok("班级已解散");
    }

    /** The owner replaces the class photo wall: delimg URLs out, bw images in (at most 3). */
    public Object UpdatePhotoWall(Req r) {
        Banji c = banji(r);
        if (c == null) return fail("班级不存在");
        if (c.CustomerID != r.user.YonghuId) return fail("只有班级负责人可以设置照片墙");
        String error = replacePhotoWall(r, c.photoWall);
        if (error != null) return fail(error);
        c.PhotoTime = now();
        return ok("保存成功");
    }

    /** The teacher's (class, subject) pairs. */
    public Object GetTeachList(Req r) {
        JsonArray a = new JsonArray();
        for (Banji c : store.banji.values())
            if (c.isMember(r.user, Store.TEACHER))
                for (int s : c.member(r.user.YonghuId).subjects) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ClassID", c.ClassID);
                    o.addProperty("SubjectID", s);
                    o.addProperty("GradeID", c.GradeID);
                    o.addProperty("SchoolID", c.SchoolID);
                    o.addProperty("GradeName", c.GradeName);
                    o.addProperty("SubjectName", store.zidian(7, s).Name);
                    o.addProperty("ClassName", c.ClassName);
                    a.add(o);
                }
        return wrapper(true, "", a);
    }

    /** The owner hands the class to another teacher of it. */
    public Object ClassTransfer(Req r) {
        Banji c = banji(r);
        if (c == null) return fail("班级不存在");
        if (c.CustomerID != r.user.YonghuId) return fail("只有班级负责人可以转让班级");
        User to = store.users.get(r.num("customerid"));
        if (to == null || to == r.user || !c.isMember(to, Store.TEACHER)) return fail("请选择本班的其他老师");
        c.CustomerID = to.YonghuId;
        return ok("转让成功");
    }

    /** A teacher of the class saves a roll call; member = [{ID, NickName, isSelect}], isSelect 1 = absent. */
    public Object ClassRollCall(Req r) {
        Banji c = banji(r);
        if (c == null) return fail("班级不存在");
        if (!c.isMember(r.user, Store.TEACHER)) return fail("只有本班老师可以点名");
        JsonArray names = new JsonArray();
        int absent = 0;
        for (JsonElement e : r.arr("member")) {
            JsonObject in = e.getAsJsonObject();
            for (Member m : c.members)
                if (in.has("ID") && m.ID == in.get("ID").getAsInt() && m.AuditStatus == 1 && m.CustomerType == Store.STUDENT) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ID", m.ID);
                    o.addProperty("NickName", store.users.get(m.CustomerID).Nicheng);
                    int select = in.has("isSelect") && in.get("isSelect").getAsInt() == 1 ? 1 : 0;
                    o.addProperty("isSelect", select);
                    absent += select;
                    names.add(o);
                }
        }
        if (names.size() == 0) return fail("班级还没有学生");
        RollCall call = new RollCall();
        call.ID = store.newId();
        call.ClassID = c.ClassID;
        call.CustomerID = r.user.YonghuId;
        call.NickName = r.user.Nicheng;
        call.CreateTime = now();
        call.NotToNum = absent;
        call.Member = GSON.toJson(names);
        c.rollCalls.add(0, call);
        return ok("保存成功");
    }

    public Object GetClassRollCallList(Req r) {
        Banji c = banji(r);
        if (c == null) return fail("班级不存在");
        if (!c.isMember(r.user, Store.TEACHER)) return fail("只有本班老师可以查看点名记录");
        return wrapper(true, "", page(c.rollCalls, r));
    }

    /** Album 1 is the photo wall, album 2 the pictures of the class topics; only albums with pictures. */
    public Object GetClassAlbum(Req r) {
        Banji c = banji(r);
        if (c == null) return fail("班级不存在");
        JsonArray a = new JsonArray();
        String[] names = {"照片墙", "话题图片"};
        for (int id = 1; id <= 2; id++) {
            List<JsonObject> posts = album(c, id);
            if (posts.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("AlbumID", id);
            o.addProperty("AlbumName", names[id - 1]);
            o.addProperty("ImgPath", posts.get(0).getAsJsonArray("ImgList").get(0).getAsJsonObject().get("ImgPath").getAsString());
            a.add(o);
        }
        return wrapper(true, "", a);
    }

    public Object GetClassAlbumImg(Req r) {
        Banji c = banji(r);
        if (c == null) return fail("班级不存在");
        return wrapper(true, "", page(album(c, r.num("AlbumID")), r));
    }

    /** The uploads of an album, newest first: who, when, and the pictures. */
    private List<JsonObject> album(Banji c, int id) {
        List<JsonObject> posts = new ArrayList<>();
        if (id == 1 && !c.photoWall.isEmpty())
            posts.add(post(store.users.get(c.CustomerID), c.PhotoTime, GSON.toJsonTree(c.photoWall).getAsJsonArray()));
        if (id == 2)
            for (Topic t : store.topics.values()) {
                JsonArray imgs = new JsonArray();
                for (Store.FileDetail f : QiniuUpload.files(store, "topic:" + t.ID))
                    if (t.ClassID == c.ClassID && f.Type == 7) imgs.add(GSON.toJsonTree(new Photo(f.Lianjie)));
                if (imgs.size() > 0) posts.add(0, post(store.users.get(t.CustomerID), t.CreateTime, imgs));
            }
        return posts;
    }

    private static JsonObject post(User u, String time, JsonArray imgs) {
        JsonObject o = new JsonObject();
        o.addProperty("CustomerID", u.YonghuId);
        o.addProperty("CustomerKey", u.YonghuKey);
        o.addProperty("CustomerType", u.userIdentity);
        o.addProperty("CustomerImg", u.Touxiang);
        o.addProperty("NickName", u.Nicheng);
        o.addProperty("CreateTime", time);
        o.addProperty("ImgNum", imgs.size());
        o.add("ImgList", imgs);
        return o;
    }
}
