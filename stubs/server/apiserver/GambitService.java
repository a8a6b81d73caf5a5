package apiserver;

import apiserver.Store.Banji;
import apiserver.Store.Reply;
import apiserver.Store.Topic;
import apiserver.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Gambit.svc of the API server replacement: class topics and their replies. */
class GambitService extends Service {

    /** Members see all topics of their class, others only the public ones. */
    private boolean canSee(Topic t, User u) {
        Banji c = store.banji.get(t.ClassID);
        return c != null && (t.IsPublic || c.isMember(u, 0));
    }

    private static void author(JsonObject o, User u, String img) {
        o.addProperty("NickName", u.Nicheng);
        o.addProperty(img, u.Touxiang);
        o.addProperty("CustomerID", u.YonghuId);
        o.addProperty("CustomerKey", u.YonghuKey);
        o.addProperty("CustomerType", u.userIdentity);
    }

    private JsonObject topic(Topic t, String img) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", t.ID);
        o.addProperty("Title", t.Title);
        o.addProperty("Content", t.Content);
        author(o, store.users.get(t.CustomerID), img);
        o.addProperty("CreateTime", t.CreateTime);
        o.addProperty("ReplyNum", t.replies.size());
        o.add("FileList", GSON.toJsonTree(QiniuUpload.files(store, "topic:" + t.ID)));
        return o;
    }

    /** The topics of a class, newest first; sousuo matches title or content. */
    public Object GetGambitList(Req r) {
        String key = r.str("sousuo");
        List<JsonObject> list = new ArrayList<>();
        for (Topic t : store.topics.values())
            if (t.ClassID == r.num("classid") && canSee(t, r.user) && (t.Title.contains(key) || t.Content.contains(key))) {
                JsonObject o = topic(t, "CustImgPath");
                o.addProperty("Address", t.Address);
                o.addProperty("Latitude", t.Latitude);
                o.addProperty("Longitude", t.Longitude);
                o.addProperty("IsPublic", t.IsPublic ? "1" : "0");
                list.add(0, o);
            }
        return wrapper(true, "", page(list, r));
    }

    /** A topic with its replies, newest first. */
    public Object GetGambitDetail(Req r) {
        Topic t = store.topics.get(r.num("id"));
        if (t == null || !canSee(t, r.user)) return fail("话题不存在");
        JsonObject o = topic(t, "CustImgPaht");
        JsonArray comments = new JsonArray();
        for (Reply p : t.replies) {
            JsonObject c = new JsonObject();
            User u = store.users.get(p.CustomerID), b = store.users.get(p.BCustomerID);
            c.addProperty("Id", p.Id);
            c.addProperty("KeyID", p.KeyID);
            c.addProperty("Name", u.Nicheng);
            c.addProperty("PathImg", u.Touxiang);
            c.addProperty("Content", p.Content);
            c.addProperty("CreateTime", p.CreateTime);
            c.addProperty("CustomerID", u.YonghuId);
            c.addProperty("CustomerType", u.userIdentity);
            c.addProperty("CustomerKey", u.YonghuKey);
            c.addProperty("CommentScore", 0);
            c.addProperty("KeyWords", "");
            c.addProperty("BCustomerID", b == null ? 0 : b.YonghuId);
            c.addProperty("BNickName", b == null ? "" : b.Nicheng);
            c.addProperty("BImgPath", b == null ? "" : b.Touxiang);
            c.add("ReplyFileList", GSON.toJsonTree(QiniuUpload.files(store, "reply:" + p.Id)));
            comments.add(c);
        }
        o.add("CommentList", comments);
        return wrapper(true, "", o);
    }

    /** Upload tokens for the picture, video and audio of owner (Type codes first, first + 1, first + 2). */
    private String tokens(String owner, int first) {
        return QiniuUpload.token(store, owner, first) + "," + QiniuUpload.token(store, owner, first + 1) + ","
                + QiniuUpload.token(store, owner, first + 2);
    }

    /** A member posts a topic to the class; gambittype 1-5 (0 = none picked). */
    public Object AddGambitFile(Req r) {
        Banji c = store.banji.get(r.num("classid"));
        String title = r.str("title"), content = r.str("content");
        if (c == null || !c.isMember(r.user, 0)) return fail("加入班级后才能发布话题");
        if (title.isEmpty() || content.isEmpty()) return fail("标题和内容不能为空");
        if (r.num("gambittype") < 0 || r.num("gambittype") > 5) return fail("话题类型不正确");
        Topic t = new Topic();
        t.ID = store.newId();
        t.ClassID = c.ClassID;
        t.CustomerID = r.user.YonghuId;
        t.GambitType = r.num("gambittype");
        t.IsPublic = r.str("ispublish").equals("true");
        t.Title = title;
        t.Content = content;
        t.Address = r.str("address");
        t.Longitude = r.str("longitude");
        t.Latitude = r.str("latitude");
        t.CreateTime = now();
        store.topics.put(t.ID, t);
        return wrapper(true, "发布成功", tokens("topic:" + t.ID, 7));
    }

    /** A reply to a topic, to someone when bcustomerid names a user. */
    public Object GambitReplyFile(Req r) {
        Topic t = store.topics.get(r.num("id"));
        String content = r.str("content");
        if (t == null || !canSee(t, r.user)) return fail("话题不存在");
        if (!store.banji.get(t.ClassID).isMember(r.user, 0)) return fail("加入班级后才能回复");
        if (content.isEmpty()) return fail("回复内容不能为空");
        Reply p = new Reply();
        p.Id = store.newId();
        p.KeyID = Store.newKey();
        p.CustomerID = r.user.YonghuId;
        p.BCustomerID = store.users.containsKey(r.num("bcustomerid")) ? r.num("bcustomerid") : 0;
        p.Content = content;
        p.CreateTime = now();
        t.replies.add(0, p);
        return wrapper(true, "回复成功", tokens("reply:" + p.Id, 10));
    }
}
