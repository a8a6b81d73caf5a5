package apiserver;

import apiserver.Store.Banji;
import apiserver.Store.Teach;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Class.svc of the API server replacement: the user's classes, the teacher's teaching timetable. */
class ClassSvc extends Service {
    /** The classes the user belongs to; ApplyNum counts the applicants to the ones they created. */
    public Object GetMyClassList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        int apply = 0;
        for (Banji b : store.classes.values()) {
            if (b.CustomerID == r.user.YonghuId) apply += b.applicants.size();
            if (!b.members.contains(r.user.YonghuId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ClassID", b.ClassID);
            o.addProperty("ClassName", b.ClassName);
            o.addProperty("GradeName", b.GradeName);
            o.addProperty("isMine", b.CustomerID == r.user.YonghuId);
            l.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ApplyNum", apply);
        o.add("ClassList", GSON.toJsonTree(l));
        return w(true, "", o);
    }

    public Object GetTeachList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (Teach t : store.teach) {
            if (t.teacher != r.user.YonghuId) continue;
            Banji b = store.classes.get(t.ClassID);
            JsonObject o = new JsonObject();
            o.addProperty("ClassID", b.ClassID);
            o.addProperty("ClassName", b.ClassName);
            o.addProperty("GradeID", b.GradeID);
            o.addProperty("GradeName", b.GradeName);
            o.addProperty("SchoolID", b.SchoolID);
            o.addProperty("SubjectID", t.SubjectID);
            o.addProperty("SubjectName", store.zidian(7, t.SubjectID).Name);
            l.add(o);
        }
        return w(true, "", l);
    }
}
