package apiserver;

import apiserver.Store.Cert;
import apiserver.Store.ClassInfo;
import apiserver.Store.Comment;
import apiserver.Store.School;
import apiserver.Store.User;
import apiserver.Store.Zidian;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** JiaoshiService.svc of the API server replacement: the teacher's profile, certificates, classes, card, comments. */
class JiaoshiService extends Service {
    public Object UpdateTeacherJianjie(Req r) {
        String content = r.str("content");
        if (content.isEmpty()) return fail("请输入个人简介");
        r.user.GerenJianjie = content;
        return ok("保存成功");
    }

    @Raw
    public Object GetCertList(Req r) {
        return r.user.certs;
    }

    private static Cert cert(User u, int id) {
        for (Cert c : u.certs)
            if (c.ID == id) return c;
        return null;
    }

    /** Fills a certificate from cname, zgtype, zgnum, bfjg, bfdt and the certimg photos. */
    private Object saveCert(Req r, Cert c, List<String> deleted) {
        String[] f = {r.str("cname"), r.str("zgtype"), r.str("zgnum"), r.str("bfjg"), r.str("bfdt")};
        for (String s : f)
            if (s.isEmpty()) return fail("请填写完整的证书信息");
        List<String> photos = new ArrayList<>(c.ZhengshuZhaopianList);
        photos.removeAll(deleted);
        List<String> added = saveImages(r, r.arr("certimg"));
        if (added == null) return fail("图片数据无效");
        photos.addAll(added);
        if (photos.size() > 3) {
            dropFiles(added);
            return fail("最多上传3张证书照片");
        }
        dropFiles(deleted);
        c.ZhengshuMingcheng = f[0];
        c.ZigeZhonglei = f[1];
        c.ZhengshuBianhao = f[2];
        c.BanfaJigou = f[3];
        c.BanfaRiqi = f[4];
        c.ZhengshuZhaopianList = photos;
        c.Status = "0";
        c.StatusName = "待审核";
        c.CreatedTime = now();
        if (!r.user.certs.contains(c)) r.user.certs.add(c);
        return ok("保存成功");
    }

    public Object AddTeacherCert(Req r) {
        Cert c = new Cert();
        c.ID = store.newId();
        c.KeyID = Store.newKey();
        return saveCert(r, c, new ArrayList<String>());
    }

    public Object EditTeacherCert(Req r) {
        Cert c = cert(r.user, r.num("id"));
        return c == null ? fail("证书不存在") : saveCert(r, c, strings(r.arr("delcertimgs")));
    }

    public Object DelTeacherCert(Req r) {
        Cert c = cert(r.user, r.num("aid"));
        if (c == null) return fail("证书不存在");
        r.user.certs.remove(c);
        dropFiles(c.ZhengshuZhaopianList);
        return ok("删除成功");
    }

    @Raw
    public Object HuoquBanji(Req r) {
        return page(r.user.classes, r);
    }

    private ClassInfo classInfo(User u, int id) {
        for (ClassInfo c : u.classes)
            if (c.ID == id) return c;
        return null;
    }

    /** Fills a class from nianji, kemu and banji (its name). */
    private Object saveClass(Req r, ClassInfo c) {
        Zidian grade = store.zidian(2, r.num("nianji")), subject = store.zidian(7, r.num("kemu"));
        String name = r.str("banji");
        if (grade == null || grade.Value == 0 || subject == null || subject.Value == 0) return fail("请选择年级和科目");
        if (name.isEmpty()) return fail("请输入班级");
        for (ClassInfo o : r.user.classes)
            if (o != c && o.Nianji == grade.Value && o.Xueke == subject.Value && o.BanjiMingcheng.equals(name))
                return fail("该班级已添加");
        c.Nianji = grade.Value;
        c.NianjiMingcheng = grade.Name;
        c.Xueke = subject.Value;
        c.XuekeMingcheng = subject.Name;
        c.BanjiMingcheng = name;
        if (!r.user.classes.contains(c)) r.user.classes.add(c);
        return ok("保存成功");
    }

    public Object TianjiaBanji(Req r) {
        School s = store.school(r.num("xuexiaoid"));
        if (s == null) return fail("请先设置学校");
        ClassInfo c = new ClassInfo();
        c.ID = c.Banji = store.newId();
        c.KeyID = Store.newKey();
        c.XueXiao = s.Value;
        c.XuexiaoMingcheng = s.Name;
        c.CreatedTime = now();
        return saveClass(r, c);
    }

    public Object XiugaiBanji(Req r) {
        ClassInfo c = classInfo(r.user, r.num("ciid"));
        return c == null ? fail("班级不存在") : saveClass(r, c);
    }

    public Object ShanchuBanji(Req r) {
        ClassInfo c = classInfo(r.user, r.num("ciid"));
        if (c == null) return fail("班级不存在");
        r.user.classes.remove(c);
        return ok("删除成功");
    }

    /** Replaces the user's photo wall: delimg URLs out, bw images in (at most 3). */
    public Object UpdatePhotoWall(Req r) {
        String error = replacePhotoWall(r, r.user.photoWall);
        return error == null ? ok("保存成功") : fail(error);
    }

    /**
     * The teacher's data card (keyid = YonghuKey); guests may look at it too. The counters count the
     * teacher's operations by kind, the comments are the ones on this teacher (the newest three listed).
     */
    @Guest
    public Object GetTeacherDataCard(Req r) {
        User u = store.userByKey(r.str("keyid"));
        if (u == null) return fail("用户不存在");
        JsonObject o = YonghuService.card(u);
        int schoolId = u.XuexiaoId.isEmpty() ? 0 : Integer.parseInt(u.XuexiaoId);
        Store.SchoolPage page = store.schoolPage(schoolId);
        o.addProperty("Name", u.Nicheng);
        o.addProperty("Grade", 0);
        o.addProperty("GradeName", "");
        o.addProperty("SchoolID", schoolId);
        o.addProperty("SchoolName", u.Xuexiao);
        o.addProperty("TeacherIntor", u.GerenJianjie);
        o.addProperty("SchoolIntro", page == null ? "" : page.Intro);
        String[] totals = {"CourseTotal", "TestPaperTotal", "QATotal", "TopicTotal"};
        String[] kinds = {Store.OP_COURSE, Store.OP_TEST, Store.OP_ANSWER, Store.OP_TOPIC};
        List<Store.Operation> ops = store.operations(u);
        for (int i = 0; i < totals.length; i++) o.addProperty(totals[i], YonghuService.count(ops, kinds[i]));
        List<Comment> all = comments(u, 0), makeUp = comments(u, 3), seeding = comments(u, 5);
        o.addProperty("CommentTotal", all.size());
        o.addProperty("CommentScoreAvg", average(all));
        o.addProperty("MakeUpCommentNum", makeUp.size());
        o.addProperty("MakeUpScoreAvg", average(makeUp));
        o.addProperty("SeedingCommentNum", seeding.size());
        o.addProperty("SeedingScoreAvg", average(seeding));
        o.add("CommentList", GSON.toJsonTree(pingjia(all.subList(0, Math.min(3, all.size())))));
        return wrapper(true, "", o);
    }

    /** The comments on the teacher keyid of commenttype (3 tutoring, 5 live), newest first, paged. */
    public Object GetTeacherComment(Req r) {
        User u = store.userByKey(r.str("keyid"));
        if (u == null) return fail("用户不存在");
        return wrapper(true, "", pingjia(page(comments(u, r.num("commenttype")), r)));
    }

    /** The evaluations of the teacher (store.comments is newest first); of one type unless type is 0. */
    private List<Comment> comments(User teacher, int type) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : store.comments)
            if (c.BCustomerID == teacher.YonghuId && (type == 0 || c.Type == type)) l.add(c);
        return l;
    }

    private static double average(List<Comment> l) {
        double sum = 0;
        for (Comment c : l) sum += c.CommentScore;
        return l.isEmpty() ? 0 : Math.round(sum * 10 / l.size()) / 10.0;
    }

    /** The comments as the app reads them: KeyID (opened as a data card), Name and PathImg are the author's. */
    private List<JsonObject> pingjia(List<Comment> comments) {
        List<JsonObject> l = new ArrayList<>();
        for (Comment c : comments) {
            User a = store.users.get(c.CustomerID), b = store.users.get(c.BCustomerID);
            JsonObject o = new JsonObject();
            o.addProperty("Id", c.Id);
            o.addProperty("KeyID", a.YonghuKey);
            o.addProperty("Name", a.Nicheng);
            o.addProperty("PathImg", a.Touxiang);
            o.addProperty("CustomerID", a.YonghuId);
            o.addProperty("CustomerType", a.userIdentity);
            o.addProperty("Content", c.Content);
            o.addProperty("CommentScore", c.CommentScore);
            o.addProperty("KeyWords", c.KeyWords);
            o.addProperty("CreateTime", c.CreateTime);
            o.addProperty("BCustomerID", b.YonghuId);
            o.addProperty("BNickName", b.Nicheng);
            o.addProperty("BImgPath", b.Touxiang);
            l.add(o);
        }
        return l;
    }
}
