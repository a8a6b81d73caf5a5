package apiserver;

import apiserver.Store.User;
import apiserver.Store.Zixun;

import com.google.gson.JsonObject;

/** ZixunService.svc of the API server replacement: the parents' articles (seed) and their collections. */
class ZixunService extends Service {

    /** The article as the app's JB_ZiXunLieBiao reads it; ShoucangCount = users who collected it. */
    static JsonObject zixun(Store store, Zixun z) {
        int collected = 0;
        for (User u : store.users.values())
            if (u.collected.contains(z.ID)) collected++;
        JsonObject o = Service.GSON.toJsonTree(z).getAsJsonObject();
        o.addProperty("ZanCount", 0);
        o.addProperty("ShoucangCount", collected);
        o.addProperty("CommentCount", 0);
        return o;
    }

    public Object Collect(Req r) {
        for (Zixun z : store.dict.articles)
            if (z.ID == r.num("articleid")) {
                if (r.user.collected.contains(z.ID)) return fail("已收藏");
                r.user.collected.add(z.ID);
                return ok("收藏成功");
            }
        return fail("文章不存在");
    }
}
