package apiserver;

import apiserver.Store.Review;
import apiserver.Store.User;
import apiserver.Store.Zixun;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** ZixunService.svc of the API server replacement: the parents' articles (seed), their collections and reviews. */
class ZixunService extends Service {

    /** The article as the app's JB_ZiXunLieBiao reads it; ShoucangCount = users who collected it, CommentCount = its reviews. */
    static JsonObject zixun(Store store, Zixun z) {
        int collected = 0, reviews = 0;
        for (User u : store.users.values())
            if (u.collected.contains(z.ID)) collected++;
        for (Review v : store.reviews)
            if (v.articleId == z.ID) reviews++;
        JsonObject o = Service.GSON.toJsonTree(z).getAsJsonObject();
        o.addProperty("ZanCount", 0);
        o.addProperty("ShoucangCount", collected);
        o.addProperty("CommentCount", reviews);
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

    private Zixun article(int id) {
        for (Zixun z : store.dict.articles)
            if (z.ID == id) return z;
        return null;
    }

    /** The articles the user collected, in the order collected. */
    @Raw
    public Object GetScZixunList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : r.user.collected) l.add(zixun(store, article(id)));
        return page(l, r);
    }

    public Object RemoveCollect(Req r) {
        return r.user.collected.remove((Integer) r.num("articleid")) ? ok("已取消收藏") : fail("未收藏该文章");
    }

    /** The user's reviews, newest first, each with the article it is about. */
    @Raw
    public Object GetCommentList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (Review v : store.reviews) {
            if (v.userId != r.user.YonghuId) continue;
            Zixun z = article(v.articleId);
            JsonObject o = GSON.toJsonTree(v).getAsJsonObject();
            o.addProperty("BCommentID", z.ID);
            o.addProperty("BCommentTitle", z.Title);
            o.addProperty("BKeyID", z.KeyID);
            l.add(o);
        }
        return page(l, r);
    }

    public Object RemoveComment(Req r) {
        for (Review v : store.reviews)
            if (v.ID == r.num("commentid") && v.userId == r.user.YonghuId) {
                store.reviews.remove(v);
                return ok("删除成功");
            }
        return fail("点评不存在");
    }
}
