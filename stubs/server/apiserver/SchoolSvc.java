package apiserver;

import apiserver.Store.ClassInfo;
import apiserver.Store.Entry;
import apiserver.Store.School;
import apiserver.Store.SchoolItem;
import apiserver.Store.SchoolPage;
import apiserver.Store.User;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * School.svc of the API server replacement: a school's page and what it publishes (from the seed),
 * its teachers, and the users' sign-ups to its activities, competitions and enrollments.
 */
class SchoolSvc extends Service {
    /** The school's items of this kind, paged. */
    private List<SchoolItem> items(Req r, String kind) {
        SchoolPage p = store.schoolPage(r.num("schoolid"));
        List<SchoolItem> l = new ArrayList<>();
        if (p != null)
            for (SchoolItem i : p.items)
                if (i.Kind.equals(kind)) l.add(i);
        return page(l, r);
    }

    public Object GetFreshmanEnrollmentList(Req r) {
        return wrapper(true, "", items(r, "enroll"));
    }

    /** The school's activities; newstype 1 its bulletins, 2 its campus news. */
    public Object GetSchoolActivityList(Req r) {
        int type = r.num("newstype");
        return wrapper(true, "", items(r, type == 1 ? "bulletin" : type == 2 ? "news" : "activity"));
    }

    public Object GetSchoolCompetitionList(Req r) {
        return wrapper(true, "", items(r, "competition"));
    }

    public Object GetSchoolDetail(Req r) {
        School s = store.school(r.num("schoolid"));
        if (s == null) return fail("学校不存在");
        SchoolPage p = store.schoolPage(s.Value);
        JsonObject o = p == null ? new JsonObject() : GSON.toJsonTree(p).getAsJsonObject();
        o.remove("items");
        o.addProperty("SchoolName", s.Name);
        o.addProperty("ImgPath", "");
        o.add("ImgList", GSON.toJsonTree(store.schoolPhotos(s.Value)));
        return wrapper(true, "", o);
    }

    /** The school's teachers; kemu (a subject) keeps those with a class of it. */
    public Object GetTeacherList(Req r) {
        int subject = r.num("kemu");
        List<JsonObject> l = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u.userIdentity != Store.TEACHER || !u.XuexiaoId.equals(String.valueOf(r.num("schoolid")))) continue;
            Set<String> subjects = new LinkedHashSet<>();
            boolean teaches = subject == 0;
            for (ClassInfo c : u.classes) {
                subjects.add(c.XuekeMingcheng);
                teaches |= c.Xueke == subject;
            }
            if (!teaches) continue;
            JsonObject o = new JsonObject();
            o.addProperty("CustomerID", u.YonghuId);
            o.addProperty("CustomerKey", u.YonghuKey);
            o.addProperty("CustomerKeyID", u.YonghuKey);
            o.addProperty("CustomerType", u.userIdentity);
            o.addProperty("NickName", u.Nicheng);
            o.addProperty("CustomerImgPath", u.Touxiang);
            StringBuilder names = new StringBuilder();
            for (String n : subjects) names.append(names.length() == 0 ? "" : " ").append(n);
            o.addProperty("SubjectName", names.toString());
            o.addProperty("TeacherGrade", "");
            l.add(o);
        }
        return wrapper(true, "", page(l, r));
    }

    /** The item of this kind with this ID (at this school unless schoolId is 0). */
    private SchoolItem item(int schoolId, int id, String kind) {
        for (SchoolPage p : store.dict.schoolPages)
            for (SchoolItem i : p.items)
                if (i.ID == id && i.Kind.equals(kind) && (schoolId == 0 || p.SchoolID == schoolId)) return i;
        return null;
    }

    /** Signs the named person up to the item once; the form is kept as sent. */
    private Object enter(Req r, SchoolItem item, JsonObject form, String... required) {
        String name = form.has("name") ? form.get("name").getAsString().trim() : "";
        if (item == null) return fail("报名项目不存在");
        for (int i = 0; i < required.length; i += 2)
            if (!form.has(required[i]) || form.get(required[i]).getAsString().trim().isEmpty()) return fail(required[i + 1]);
        for (Entry e : store.entries)
            if (e.ItemID == item.ID && e.CustomerID == r.user.YonghuId && e.form.get("name").getAsString().trim().equals(name))
                return fail(name + "已报名");
        Entry e = new Entry();
        e.ID = store.newId();
        e.ItemID = item.ID;
        e.CustomerID = r.user.YonghuId;
        e.form = form;
        e.CreateTime = now();
        store.entries.add(e);
        store.log(r.user, Store.OP_SCHOOL, "报名了" + item.Title);
        return ok("报名成功");
    }

    /** The sign-up of a member of the class classid (classname as the app shows it). */
    public Object ActivityEntry(Req r) {
        Store.Banji b = store.banji.get(r.num("classid"));
        if (b == null || !b.isMember(r.user, 0)) return fail("请选择您所在的班级");
        return enter(r, item(0, r.num("schoolactivityid"), "activity"), r.p, "name", "请输入姓名",
                "telephone", "请输入联系电话");
    }

    public Object CompetitionEntry(Req r) {
        return enter(r, item(0, r.num("schoolcompetitionid"), "competition"), r.p, "name", "请输入姓名",
                "certificatesno", "请输入证件号码", "telephone", "请输入联系电话");
    }

    /** paraments: the enrollment form as JSON text. */
    public Object WebStudentEnroll(Req r) {
        JsonObject form = JsonParser.parseString(r.str("paraments")).getAsJsonObject();
        int school = form.has("schoolid") ? form.get("schoolid").getAsInt() : -1;
        int id = form.has("freshmanenrollmentid") ? form.get("freshmanenrollmentid").getAsInt() : 0;
        return enter(r, item(school, id, "enroll"), form, "name", "请输入姓名", "birthday", "请选择出生日期");
    }
}
