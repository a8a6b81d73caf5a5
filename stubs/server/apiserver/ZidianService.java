package apiserver;

import apiserver.Store.School;
import apiserver.Store.Zidian;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** ZidianService.svc of the API server replacement: the dictionary data from the seed. */
class ZidianService extends Service {
    /** [{Name, Value}] of a zidian type; the "all" row (Value 0) only with all=true. */
    private List<JsonObject> names(Req r, int type, boolean schoolGradesOnly) {
        List<JsonObject> l = new ArrayList<>();
        for (Zidian z : store.dict.zidian) {
            if (z.Type != type || (z.Value == 0 && !r.str("all").equals("true"))) continue;
            if (schoolGradesOnly && z.Value != 0 && !store.dict.gradeGroups.contains(z.Remark)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Name", z.Name);
            o.addProperty("Value", z.Value);
            l.add(o);
        }
        return l;
    }

    @Guest @Raw
    public Object GetGrade(Req r) {
        return names(r, 2, true);
    }

    @Guest @Raw
    public Object GetSubject(Req r) {
        return names(r, 7, false);
    }

    @Guest @Raw
    public Object GetTeacharGrad(Req r) {
        return names(r, 4, false);
    }

    @Guest @Raw
    public Object GetSchoolList(Req r) {
        Store.Diqu zone = store.diqu(r.num("czid")), city = store.diqu(r.num("cid"));
        List<School> l = new ArrayList<>();
        if (zone != null && city != null && zone.Remark == city.Value && city.Remark == r.num("pid"))
            for (School s : store.dict.schools)
                if (s.Diqu == zone.Value) l.add(s);
        return l;
    }

    /**
     * versionlist = [{name "zidian" or "diqu", the version the app holds}]: answers each named list,
     * empty when the app already holds this version (it then uses its cache).
     */
    @Guest
    public Object GetBasicData(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("zidianversion", store.dict.zidianversion);
        o.addProperty("diquversion", store.dict.diquversion);
        for (JsonElement e : r.arr("versionlist")) {
            String name = null, version = "";
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                String v = f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : "";
                if (v.equals("zidian") || v.equals("diqu")) name = v;
                else version = v;
            }
            if (name == null) continue;
            boolean zidian = name.equals("zidian");
            boolean current = version.equals(zidian ? store.dict.zidianversion : store.dict.diquversion);
            o.add(name, GSON.toJsonTree(current ? new ArrayList<Object>() : zidian ? store.dict.zidian : store.dict.diqu));
        }
        return wrapper(true, "", o);
    }
}
