package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory data of the API server replacement: the dictionary seed (apiserver/seed.json, with the
 * friend groups and the schools' own pages), the users with their profile data, tickets, SMS codes,
 * uploaded files, friends and school sign-ups. Fields are public so tests can
 * look at the state. Fields marked transient stay on the server (they are not part of a login answer).
 */
public class Store {
    public static final int STUDENT = 2, TEACHER = 3, PARENT = 4;

    public final Dict dict;
    /** The version HuoquAPPVersion answers: the app's own (from the seed) unless replaced. */
    public JsonObject appVersion;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tickets = new HashMap<>();
    /** "phone#yanzhengleixing" to the last code sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** Classes (Class.svc) by ClassID and class topics (Gambit.svc) by ID. */
    public final Map<Integer, Banji> banji = new LinkedHashMap<>();
    public final Map<Integer, Topic> topics = new LinkedHashMap<>();
    /** Who has whom as a friend, in which friend group. */
    public final List<Friend> friends = new ArrayList<>();
    /** Sign-ups to school activities, competitions and enrollments. */
    public final List<Entry> entries = new ArrayList<>();
    /** Lives (BoKeCC.svc); they are released on the web site, so only tests add them. */
    public final List<Live> lives = new ArrayList<>();
    /** Tutoring bookings (XueshengBukeService.svc, JiaoshiBukeService.svc). */
    public final List<Booking> bookings = new ArrayList<>();
    /** Evaluations of teachers: Type 3 tutoring, 5 live. */
    public final List<Comment> comments = new ArrayList<>();
    /** Parents' reviews of articles; they are written on the article page of the web site. */
    public final List<Review> reviews = new ArrayList<>();
    /** Payment orders by order number (PayService.svc). */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Order type (ot) to the service that sells such items; ApiServer fills it. */
    public final Map<Integer, PayService.Payable> payables = new HashMap<>();
    /** Q&A (WendaService): questions by WentiId, in the order they were asked. */
    public final Map<Integer, Wenti> questions = new LinkedHashMap<>();
    /** Qiniu upload tokens (QiniuUpload.token) to what each was issued for. */
    public final Map<String, UpGrant> upTokens = new HashMap<>();
    /** Files uploaded through the Qiniu replacement, per owner (e.g. "answer:1005"). */
    public final Map<String, List<FileDetail>> upFiles = new HashMap<>();
    /** Secret that signs the Qiniu upload tokens. */
    final String upSecret = newKey();
    /** Homework papers (set on the web site's pages), by ID. */
    public final Map<Integer, Zuoye> homework = new LinkedHashMap<>();
    /** Test papers (set on the web site's pages), by ID. */
    public final Map<Integer, Ceping> tests = new LinkedHashMap<>();
    private int nextId = 1001;
    /** Courses (KechengService) by ID, in the order they were published. */
    public final Map<Integer, Course> courses = new LinkedHashMap<>();
    /** Course notes (KechengService) by ID. */
    public final Map<Integer, Note> notes = new LinkedHashMap<>();

    public Store() {
        try (Reader in = new InputStreamReader(Store.class.getClassLoader()
                .getResourceAsStream("apiserver/seed.json"), StandardCharsets.UTF_8)) {
            dict = new Gson().fromJson(in, Dict.class);
        } catch (Exception e) {
            throw new IllegalStateException("apiserver/seed.json is not on the class path", e);
        }
        appVersion = dict.version;
    }

    public synchronized int newId() {
        return nextId++;
    }

    public static String newKey() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    /** Uppercase MD5 hex, the form in which the app sends passwords. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public User user(int role, String phone) {
        for (User u : users.values())
            if (u.userIdentity == role && u.Shoujihao.equals(phone)) return u;
        return null;
    }

    public User userByKey(String key) {
        for (User u : users.values())
            if (u.YonghuKey.equals(key)) return u;
        return null;
    }

    public User userByTicket(String ticket) {
        Integer id = ticket == null ? null : tickets.get(ticket);
        return id == null ? null : users.get(id);
    }

    /** Registers a user; mima is the uppercase MD5 hex of the password. */
    public User addUser(int role, String phone, String mima) {
        User u = new User();
        u.YonghuId = newId();
        u.YonghuKey = newKey();
        u.DengluKey = newKey();
        u.userIdentity = role;
        u.ShenfenId = role == TEACHER ? 1 : role == STUDENT ? 2 : 3;
        u.Shoujihao = phone;
        u.Yonghuming = phone;
        u.Nicheng = phone.substring(0, 3) + "****" + phone.substring(7);
        u.XueshengId = role == STUDENT ? String.valueOf(u.YonghuId) : "";
        u.mima = mima;
        users.put(u.YonghuId, u);
        message(u, true, "欢迎注册", "欢迎使用，账号 " + phone + " 已注册成功。");
        return u;
    }

    /** A message to the user, newest first: a system message, or a notice as a push sender sends it. */
    public Msg message(User u, boolean system, String title, String content) {
        Msg m = new Msg();
        m.ID = newId();
        m.KeyID = newKey();
        m.RecordID = String.valueOf(newId());
        m.Title = title;
        m.Content = content;
        m.SysMsgType = system ? 1 : 0;
        m.CreatedTime = Service.now();
        (system ? u.sysMsgs : u.notices).add(0, m);
        return m;
    }

    public String login(User u) {
        String ticket = newKey();
        tickets.put(ticket, u.YonghuId);
        return ticket;
    }

    /** True when code is the last one sent to phone for this purpose; it is used up then. */
    public boolean useSmsCode(String phone, int type, String code) {
        String key = phone + "#" + type;
        if (code.isEmpty() || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    static double money(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /**
     * Moves amount from one wallet to another, writing a record in each ledger; null stands for money
     * from or to outside (top-up, card payment, withdrawal). False when from's balance is short.
     */
    public boolean transfer(User from, User to, double amount, String what, Order o) {
        if (from != null && from.wallet.Amount < amount) return false;
        if (from != null) record(from, -amount, what, o);
        if (to != null) record(to, amount, what, o);
        return true;
    }

    private void record(User u, double amount, String what, Order o) {
        u.wallet.Amount = money(u.wallet.Amount + amount);
        Record r = new Record();
        r.ID = String.valueOf(newId());
        r.KeyID = newKey();
        r.CreatedTime = Service.now();
        r.Amount = String.format("%+.2f", amount);
        r.AmountRecordName = what;
        r.CustomerID = String.valueOf(u.YonghuId);
        r.JZStatus = "1";
        if (o != null) {
            r.ObjCode = r.Remark = o.onum;
            r.ObjID = String.valueOf(o.id);
            r.ObjType = String.valueOf(o.ot);
        }
        u.wallet.records.add(0, r);
    }

    /** A withdrawal to a bank account, as the web site's withdrawal page makes it; false when the balance is short. */
    public boolean withdraw(User u, double amount, String bank, String account) {
        if (amount <= 0 || !transfer(u, null, amount, "提现", null)) return false;
        Withdrawal w = new Withdrawal();
        w.ID = newId();
        w.KeyID = newKey();
        w.CreatedTime = Service.now();
        w.PayAmount = money(amount);
        w.BankName = bank;
        w.BankCode = account;
        w.BankContact = u.Xingming;
        w.CreateID = w.CustomerID = u.YonghuId;
        w.CreateName = u.Nicheng;
        w.JZStatus = 2;
        w.PayCode = "TX" + w.ID;
        u.wallet.withdrawals.add(0, w);
        return true;
    }

    public Zidian zidian(int type, int value) {
        for (Zidian z : dict.zidian)
            if (z.Type == type && z.Value == value) return z;
        return null;
    }

    public Diqu diqu(int value) {
        for (Diqu d : dict.diqu)
            if (d.Value == value) return d;
        return null;
    }

    /** Notes an operation of the user for the data cards (kind: one of the OP_ names). */
    public void log(User u, String kind, String content) {
        u.operations.add(new Operation(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), kind, content));
    }

    /**
     * The user's operations with the questions the user asked and answered, the courses the user
     * released or studied (paid) and the notes the user took.
     */
    public List<Operation> operations(User u) {
        List<Operation> l = new ArrayList<>(u.operations);
        for (Wenti q : questions.values()) {
            if (q.askerId == u.YonghuId) l.add(new Operation(q.CreatedTime, OP_QUESTION, "提问：" + q.Biaoti));
            for (Huida a : q.answers)
                if (a.userId == u.YonghuId) l.add(new Operation(a.CreatedTime, OP_ANSWER, "回答了问题：" + q.Biaoti));
        }
        for (Course c : courses.values()) {
            if (c.teacherId == u.YonghuId) l.add(new Operation(c.CreatedTime, OP_COURSE, "发布了课程：" + c.Title));
            for (MyCourse m : c.students)
                if (m.studentId == u.YonghuId && m.paid) l.add(new Operation(m.CreatedTime, OP_STUDY, "学习了课程：" + c.Title));
        }
        for (Note n : notes.values())
            if (n.userId == u.YonghuId)
                l.add(new Operation(n.CreatedTime, OP_NOTE, "记了笔记：" + courses.get(n.courseId).Title));
        return l;
    }

    public static final String OP_TEST = "test", OP_QUESTION = "question", OP_ANSWER = "answer",
            OP_STUDY = "study", OP_NOTE = "note", OP_COURSE = "course", OP_TOPIC = "topic", OP_FRIEND = "friend",
            OP_SCHOOL = "school";

    public SchoolPage schoolPage(int schoolId) {
        for (SchoolPage p : dict.schoolPages)
            if (p.SchoolID == schoolId) return p;
        return null;
    }

    /** A school's photos: the photo walls of its teachers. */
    public List<Photo> schoolPhotos(int schoolId) {
        List<Photo> l = new ArrayList<>();
        for (User u : users.values())
            if (u.userIdentity == TEACHER && u.XuexiaoId.equals(String.valueOf(schoolId))) l.addAll(u.photoWall);
        return l;
    }

    public School school(int value) {
        for (School s : dict.schools)
            if (s.Value == value) return s;
        return null;
    }

    /** The homework or test with this ID, or null. */
    public TestPaper paper(int id) {
        TestPaper p = homework.get(id);
        return p != null ? p : tests.get(id);
    }

    /** Field names as the app's UserManager reads them. */
    public static class User {
        public int YonghuId, userIdentity, ShenfenId, ShifouShimingRenzheng, HangYeId;
        public String YonghuKey = "", DengluKey = "", Shoujihao = "", Yonghuming = "", Nicheng = "",
                Touxiang = "", Xingbie = "", XingbieMingcheng = "", Shengri = "", Xingming = "",
                XuexiaoId = "", Xuexiao = "", Nianji = "", NianjiMingcheng = "", Banji = "",
                BanjiMingcheng = "", XueshengId = "", ShenfenLeixing = "", GerenJianjie = "",
                HangYeMiaoShu = "", ZhiYe = "";
        public transient String mima;
        public transient RealName realName;
        public transient List<Photo> photoWall = new ArrayList<>();
        public transient List<Cert> certs = new ArrayList<>();
        public transient List<ClassInfo> classes = new ArrayList<>();
        public transient List<Buke> buke = new ArrayList<>();
        /** For a parent: the YonghuIds of the linked children. */
        public transient List<Integer> children = new ArrayList<>();
        /** What else the user did, oldest first (the data cards count and list it by day). */
        public transient List<Operation> operations = new ArrayList<>();
        public transient Wallet wallet = new Wallet();
        /** Ids of the articles (Dict.articles) the user collected. */
        public transient List<Integer> collected = new ArrayList<>();
        /** Notices pushed to the user and system messages, newest first. */
        public transient List<Msg> notices = new ArrayList<>(), sysMsgs = new ArrayList<>();
    }

    /** A notice or system message; RecordID is the user's copy, which the app deletes. */
    public static class Msg {
        public int ID, SysMsgType;
        public String KeyID, RecordID, Title, Content, CreatedTime;
    }

    /** date: yyyy-MM-dd. */
    public static class Operation {
        public String date, kind, content;

        public Operation(String time, String kind, String content) {
            this.date = time.substring(0, 10);
            this.kind = kind;
            this.content = content;
        }
    }

    public static class Group {
        public int ID;
        public String GroupTypeName;
    }

    public static class Friend {
        public int ID, owner, friend, group;
        public String KeyID, CreatedTime;
    }

    /** A school's own page (seed): its details and what it publishes (SchoolItem.Kind). */
    public static class SchoolPage {
        public int SchoolID;
        public String SchoolType, ResponsibleName, Telephone, EstablishTime, Address, Intro;
        public List<SchoolItem> items;
    }

    /** Kind: enroll, activity, bulletin, news or competition. */
    public static class SchoolItem {
        public int ID;
        public String Kind, Title, Content, CreateName, CreateTime, StartTime, EndTime, Telephone;
    }

    /** A sign-up by CustomerID to the school item ItemID, with the form as sent. */
    public static class Entry {
        public int ID, ItemID, CustomerID;
        public JsonObject form;
        public String CreateTime;
    }

    /** Balance, ledger (newest first), pay password (uppercase MD5 hex, null until set) and withdrawals. */
    public static class Wallet {
        public double Amount;
        public List<Record> records = new ArrayList<>();
        public String payPassword;
        public List<Withdrawal> withdrawals = new ArrayList<>();
    }

    /** A ledger record, fields as the app's JB_AmountRecord reads them. */
    public static class Record {
        public String ID, KeyID, CreatedTime, Amount, AmountRecordName, CustomerID, JZStatus, ObjCode = "",
                ObjID = "", ObjType = "", Remark = "";
    }

    /** Fields as the app's JB_TixianInfo reads them; JZStatus 2 waiting, 4 done, 5 cancelled. */
    public static class Withdrawal {
        public int ID, CreateID, CustomerID, JZStatus, PayStatus, PaymentMethod;
        public double PayAmount;
        public String KeyID, CreatedTime, BankName, BankBranch = "", BankCode, BankContact, CreateName, PayCode,
                PayTime = "", Remark = "";
    }

    /** A payment order: item id of order type ot, paid by buyer to payee (null: the platform). */
    public static class Order {
        public String onum, name, created, paidTime;
        public int ot, id, watchType, payMethod;
        public double amount;
        public boolean paid;
        public transient User buyer, payee;
    }

    /** A live room; Status 1 presale, 2 on air, 3 closed, 4 over. Grade/Subject: zidian 2/7 (RoomType 1 subject) or 14/13 (2 training). */
    public static class Live {
        public int RID, Status = 1, RoomType = 1, Grade, Subject, SceneSaleNum, OnlineSaleNum;
        public double SceneAmount, OnLineAmount;
        public String KeyID = newKey(), RoomID = "", RoomName = "", RoomDesc = "", RoomImgPath = "",
                StartTime = "", EndTime = "";
        public transient User owner;
        public List<LivePurchase> purchases = new ArrayList<>();
        /** The messages left on the detail page, newest first. */
        public List<Comment> messages = new ArrayList<>();
        public List<String> images = new ArrayList<>();
    }

    /** A user's order of a live; PayStatus 1 paid, 2 not paid, 4 refunded; WatchType 1 on site, 2 online. */
    public static class LivePurchase {
        public int CFID, WatchType, PayStatus = 2, IsComment;
        public double amount;
        public transient User buyer;
    }

    /**
     * A tutoring booking, fields as the app's MyBuke reads them. YuyueZhuangtai: 1 to pay, 2 paid (to
     * confirm), 3 confirmed, 4 evaluated, 5 cancelled, 6 cancelled by the teacher, 8 finished (to evaluate).
     */
    public static class Booking {
        public int YuyueId, YuyueZhuangtai = 1, BukeId, BukeLeixing = 1, JiaoshiId, XueshengId, KemuId, NianjiId;
        public double BekeZongjia, BukeShichang;
        public String YuyueZhuangtaiMingcheng, BukeMingcheng, BekeZongjiaMingcheng, BukeShichangMingcheng,
                JiaoshiKeyID, JiaoshiMingcheng, JiaoshiTouxiang, XueshengKeyID, XueshengNicheng, XueshengTouxiang,
                KemuMingcheng, NianjiMingcheng, Shijian, Xuqiu, CreatedTime;
        public transient int jiaoshiJibie;
        /** Who paid it (a student or a parent), for a refund. */
        public transient User payer;
    }

    /** A message or evaluation, fields as the app's JB_Pingjia reads them; Type/ObjID say what it is about. */
    public static class Comment {
        public int Id, CommentScore, CustomerID, CustomerType, BCustomerID;
        public String KeyID = newKey(), Name, PathImg, Content, CreateTime, KeyWords = "", BNickName = "", BImgPath = "";
        public transient int Type, ObjID;
    }

    /** A parent's review of an article (Dict.articles), newest first in reviews. */
    public static class Review {
        public int ID;
        public String KeyID = newKey(), Content, CreatedTime;
        public transient int userId, articleId;
    }

    /** A review of the article by the user, as the web site's article page saves it. */
    public Review review(User u, Zixun article, String content) {
        Review v = new Review();
        v.ID = newId();
        v.userId = u.YonghuId;
        v.articleId = article.ID;
        v.Content = content;
        v.CreatedTime = Service.now();
        reviews.add(0, v);
        return v;
    }

    public static class Photo {
        public String ImgPath, SmallPath;

        public Photo(String url) {
            ImgPath = SmallPath = url;
        }
    }

    public static class RealName {
        public int ID, Leixing, Status;
        public String KeyID = "", Xingming = "", LeixingMingcheng = "", Haoma = "", StatusName = "",
                Bezhu = "", CreatedTime = "";
        public List<String> TupianList = new ArrayList<>();
    }

    public static class Cert {
        public int ID;
        public String KeyID, ZhengshuMingcheng, ZigeZhonglei, ZhengshuBianhao, BanfaJigou, BanfaRiqi,
                Status, StatusName, CreatedTime;
        public List<String> ZhengshuZhaopianList = new ArrayList<>();
    }

    /** A class the teacher teaches (profile entry). */
    public static class ClassInfo {
        public int ID, Banji, Nianji, Xueke, XueXiao;
        public String KeyID, BanjiMingcheng, NianjiMingcheng, XuekeMingcheng, XuexiaoMingcheng, CreatedTime;
    }

    /** A tutoring subject with its price; the teacher fields are filled in when listed. */
    public static class Buke {
        public int ID, NianjiId, KemuId, JiaoshiId, JiaoshiJibie, XuexiaoID, YonghuID;
        public double KemuDanjia;
        public String KeyID, NianjiMingcheng, KemuMingcheng, KemuDanjiaMingcheng, JiaoshiJibieMingcheng = "",
                JiaoshiKeyID, JiaoshiNicheng, JiaoshiTouxiang, XuexiaoName, CreatedTime;
    }

    /** A published course; its video (Type 1) and courseware (Type 2) are upFiles "course:" + ID. */
    public static class Course {
        public int ID, teacherId, GradeID, SubjectID;
        public double Amount;
        public String KeyID, Title, Content, Keywords, GradeName, SubjectName, CreatedTime, ImgPath = "";
        public List<CourseComment> comments = new ArrayList<>();
        /** The students who took (ordered) the course. */
        public List<MyCourse> students = new ArrayList<>();
    }

    /** A student's place in a course, taken when the course is ordered; paid once the order is paid. */
    public static class MyCourse {
        public int ID, studentId;
        public boolean paid;
        public String CreatedTime;
    }

    public static class CourseComment {
        public int userId;
        public String Neirong, CreatedTime;
    }

    /** A note a user took on a course. */
    public static class Note {
        public int ID, userId, courseId;
        public String KeyID, Content, CreatedTime;
    }

    /** A question; status (WentiZhuangtai): 1 closed, 2 done, 3 awaiting adoption, 4 unpaid, 5 adopted. */
    public static class Wenti {
        public int WentiId, askerId, Nianji, Kemu, status;
        public double Shangjin;
        public String KeyID, Biaoti, Neirong, CreatedTime;
        /** URLs of the question's pictures. */
        public List<String> images = new ArrayList<>();
        public List<Huida> answers = new ArrayList<>();
    }

    /** An answer; status (HuidaZhuangtai) 1 = adopted. Its files are upFiles "answer:" + HuidaID. */
    public static class Huida {
        public int HuidaID, userId, status;
        public String Neirong, CreatedTime;
        /** Users who bought the adopted answer. */
        public List<Integer> buyers = new ArrayList<>();
    }

    /** An order of the checkout: ot 3 question reward, 4 top-up, 8 answer, ...; paymethod 1 balance, 2 Alipay, 3 WeChat. */
    /** What an upload token was issued for: files go to upFiles[owner] with this Type code. */
    public static class UpGrant {
        public String owner;
        /** The name to record for the file; null: the uploaded file's own name. */
        public String name;
        public int type;
        public long deadline;
    }

    /** An uploaded file, as the app's FileDetail / HuidaFujian beans read it. */
    public static class FileDetail {
        public int Type, Daxiao;
        public String Lianjie, Key, Dizhi, Biaoti, MimeType, Shichang = "", Shuoming = "";
    }

    /** An article of the parent home (seed); the counts are computed when listed. */
    public static class Zixun {
        public int ID;
        public String KeyID, Title, Content, ImgPath, CreatedTime;
    }

    /** A paper of items, homework or a test, answered on the web site's pages. */
    public static class TestPaper {
        public int ID, SubjectID, teacher, ClickNum;
        public String KeyID = newKey(), Title, CreatedTime;
        public List<Item> items = new ArrayList<>();
        /** The students' handed-in papers by YonghuId. */
        public Map<Integer, Paper> papers = new HashMap<>();
        public List<Solution> solutions = new ArrayList<>();
    }

    /** Homework for a class. */
    public static class Zuoye extends TestPaper {
        public int ClassID;
    }

    public static class Item {
        public int ID;
        public String Title;
    }

    /** A handed-in paper: when, and once marked, how many items were right. */
    public static class Paper {
        public String KeyID = newKey(), time;
        public boolean marked;
        public int correct;
    }

    /** A worked solution to one item, sent from the app; its files are upFiles "solution:" + ID. */
    public static class Solution {
        public int ID, item, customer;
        public String content, time;
    }

    /** A test paper; Amount "0" is free. buyers: YonghuIds. */
    public static class Ceping extends TestPaper {
        public int GradeID, Level;
        public String Amount = "0", Keywords = "", Content = "";
        public List<Integer> buyers = new ArrayList<>();
    }

    public static class Zidian {
        public int Type, Value;
        public String Name, Remark;
    }

    /** Remark = Value of the parent area, 0 for a province. */
    public static class Diqu {
        public int Value, Remark;
        public String Name;
    }

    /** Diqu = Value of the district the school is in. */
    public static class School {
        public int Value, Diqu;
        public String Name;
        public transient int addedBy;
    }

    public static class Dict {
        public String zidianversion, diquversion;
        public List<Zidian> zidian;
        /** The grade groups (zidian Type 2 Remark) that GetGrade lists. */
        public List<String> gradeGroups;
        public List<Diqu> diqu;
        public List<School> schools;
        /** GetKeyWordList type to its keywords. */
        public Map<String, List<String>> keywords;
        /** Real-name ID types, Leixing 1..n. */
        public List<String> idTypes;
        public JsonObject version;
        /** Home-page banners: {Biaoti, Dizhi (image URL), Lianjie, Shuoming}. */
        public List<JsonObject> banners;
        public List<Zixun> articles;
        public List<Group> friendGroups;
        public List<SchoolPage> schoolPages;
    }

    /** A class; CustomerID is its owner, who may edit, transfer or dissolve it. */
    public static class Banji {
        public int ClassID, GradeID, SubjectID, SchoolID, CustomerID;
        public String ClassNO, ClassName, GradeName, SubjectName, SchoolName, AttendsTime, GraduationTime,
                Graduation, ImgPath = "", PhotoTime = "";
        public List<Member> members = new ArrayList<>();
        public List<Photo> photoWall = new ArrayList<>();
        public List<RollCall> rollCalls = new ArrayList<>();

        /** The user's membership record (any AuditStatus), or null. */
        public Member member(int customerId) {
            for (Member m : members)
                if (m.CustomerID == customerId) return m;
            return null;
        }

        /** True when the user is an approved member, of the given type unless type is 0. */
        public boolean isMember(User u, int type) {
            Member m = u == null ? null : member(u.YonghuId);
            return m != null && m.AuditStatus == 1 && (type == 0 || m.CustomerType == type);
        }
    }

    /** A user's place in a class: AuditStatus 2 applied, 1 member, 3 left; a teacher's subjects. */
    public static class Member {
        public int ID, CustomerID, CustomerType, AuditStatus;
        public String CreateTime, HandleTime = "";
        public List<Integer> subjects = new ArrayList<>();
    }

    /** One roll call: Member is the JSON text [{ID, NickName, isSelect}], isSelect 1 = absent. */
    public static class RollCall {
        public int ID, ClassID, CustomerID, NotToNum;
        public String NickName, CreateTime, Member;
    }

    /** A class topic; its files are upFiles "topic:" + ID, those of a reply "reply:" + Id. */
    public static class Topic {
        public int ID, ClassID, CustomerID, GambitType;
        public boolean IsPublic;
        public String Title, Content, Address, Longitude, Latitude, CreateTime;
        public List<Reply> replies = new ArrayList<>();
    }

    public static class Reply {
        public int Id, CustomerID, BCustomerID;
        public String KeyID, Content, CreateTime;
    }
}
