package apiserver;

import apiserver.Store.Banji;
import apiserver.Store.Member;
import apiserver.Store.User;
import apiserver.Store.Zidian;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** ClassMember.svc of the API server replacement: applying to classes, members, leaving. */
class ClassMemberService extends Service {
    private Banji banji(Req r) {
        return store.banji.get(r.num("classid"));
    }

    /** Applies to join; a teacher names the subject (subjectid) to teach there. */
    public Object ApplyJoinClass(Req r) {
        Banji c = banji(r);
        if (c == null) return fail("班级不存在");
        Member m = c.member(r.user.YonghuId);
        if (m != null && m.AuditStatus == 1) return fail("你已是该班级成员");
        if (m != null && m.AuditStatus == 2) return fail("已提交申请，请等待审核");
        Zidian subject = store.zidian(7, r.num("subjectid"));
        if (r.user.userIdentity == Store.TEACHER && (subject == null || subject.Value == 0)) return fail("请选择授课科目");
        if (m == null) {
            m = ClassService.newMember(store, r.user, 2);
            c.members.add(m);
        }
        m.AuditStatus = 2;
        m.CreateTime = now();
        m.HandleTime = "";
        m.subjects.clear();
        if (r.user.userIdentity == Store.TEACHER) m.subjects.add(subject.Value);
        return wrapper(true, "申请已提交", "申请已提交，请等待班级负责人审核");
    }

    public Object GetClassCustomer(Req r) {
        Banji c = banji(r);
        if (c == null) return fail("班级不存在");
        return wrapper(true, "", ClassService.members(store, c, r.num("customertype")));
    }

    /** The applications to the user's own classes, newest first; sousuo matches name or class. */
    public Object GetPendingAudit(Req r) {
        List<JsonObject> list = new ArrayList<>();
        String key = r.str("sousuo");
        for (Banji c : store.banji.values())
            if (c.CustomerID == r.user.YonghuId)
                for (Member m : c.members) {
                    User u = store.users.get(m.CustomerID);
                    if (m.CustomerID != c.CustomerID && m.AuditStatus != 3
                            && (u.Nicheng.contains(key) || c.ClassName.contains(key)))
                        list.add(0, ClassService.member(store, c, m));
                }
        return wrapper(true, "", page(list, r));
    }

    /** The owner accepts an application (id = its record). */
    public Object HandleCustomerApply(Req r) {
        for (Banji c : store.banji.values())
            for (Member m : c.members)
                if (m.ID == r.num("id")) {
                    if (c.CustomerID != r.user.YonghuId) return fail("只有班级负责人可以审核");
                    if (m.AuditStatus != 2) return fail("该申请已处理");
                    m.AuditStatus = 1;
                    m.HandleTime = now();
                    return ok("已同意加入");
                }
        return fail("申请不存在");
    }

    /** A teacher of the class adds a subject taught there. */
    public Object AddTeach(Req r) {
        Banji c = banji(r);
        Zidian subject = store.zidian(7, r.num("subjectid"));
        if (c == null || !c.isMember(r.user, Store.TEACHER)) return fail("请先加入该班级");
        if (subject == null || subject.Value == 0) return fail("请选择科目");
        List<Integer> subjects = c.member(r.user.YonghuId).subjects;
        if (subjects.contains(subject.Value)) return fail("已添加该授课");
        subjects.add(subject.Value);
        return ok("添加成功");
    }

    public Object ExitClass(Req r) {
        Banji c = banji(r);
        if (c == null || !c.isMember(r.user, 0)) return fail("你不是该班级成员");
        if (c.CustomerID == r.user.YonghuId) return fail("请先转让或解散班级");
        Member m = c.member(r.user.YonghuId);
        m.AuditStatus = 3;
        m.HandleTime = now();
        return ok("已退出班级");
    }
}
