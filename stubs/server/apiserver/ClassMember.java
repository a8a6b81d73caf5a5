package apiserver;

import apiserver.Store.Banji;
import apiserver.Store.Teach;
import apiserver.Store.Zidian;

/** ClassMember.svc of the API server replacement: a teacher's teaching assignments in their classes. */
class ClassMember extends Service {
    /** The teacher teaches subjectid in classid, a class they belong to. */
    public Object AddTeach(Req r) {
        Banji b = store.classes.get(r.num("classid"));
        Zidian subject = store.zidian(7, r.num("subjectid"));
        if (b == null || !b.members.contains(r.user.YonghuId)) return fail("请选择您所在的班级");
        if (subject == null || subject.Value == 0) return fail("请选择科目");
        for (Teach t : store.teach)
            if (t.teacher == r.user.YonghuId && t.ClassID == b.ClassID && t.SubjectID == subject.Value)
                return fail("该授课已添加");
        Teach t = new Teach();
        t.teacher = r.user.YonghuId;
        t.ClassID = b.ClassID;
        t.SubjectID = subject.Value;
        store.teach.add(t);
        return ok("添加成功");
    }
}
