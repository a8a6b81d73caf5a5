package apiserver;

import apiserver.Store.Zidian;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** XueshengService.svc of the API server replacement: the student's home page and own settings. */
class XueshengService extends Service {
    /** The student home: banners, courses and the newest questions; sent without a ticket. */
    @Guest
    @Raw
    public Object HuoquXueshengShouye(Req r) {
        WendaService wenda = new WendaService();
        wenda.store = store;
        JsonObject o = new JsonObject();
        o.add("GuanggaoSVMArray", GSON.toJsonTree(store.dict.banners));
        KechengService kecheng = new KechengService();
        kecheng.store = store;
        JsonArray courses = new JsonArray();
        for (Store.Course c : store.courses.values()) courses.add(kecheng.bean(c, null, null));
        JsonArray newest = new JsonArray();
        for (int i = courses.size() - 1; i >= 0 && newest.size() < 5; i--) newest.add(courses.get(i));
        o.add("KechengSVMArray", newest);
        o.add("WendaSVMArray", GSON.toJsonTree(wenda.newest(r, 5)));
        return o;
    }

    public Object UpdateGrade(Req r) {
        Zidian z = store.zidian(2, r.num("nianji"));
        if (z == null || z.Value == 0) return fail("请选择年级");
        r.user.Nianji = String.valueOf(z.Value);
        r.user.NianjiMingcheng = z.Name;
        return ok("年级设置成功");
    }
}
