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
        o.add("KechengSVMArray", new JsonArray());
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
