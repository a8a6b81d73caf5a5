package apiserver;

import apiserver.Store.Friend;
import apiserver.Store.Group;
import apiserver.Store.Operation;
import apiserver.Store.RealName;
import apiserver.Store.School;
import apiserver.Store.User;
import apiserver.Store.Zidian;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** YonghuService.svc of the API server replacement: accounts, SMS codes, profile, data card, wallet, friends. */
class YonghuService extends Service {
    private static final String[] PURPOSES = {"", "", "reset password", "register", "new phone",
            "bind child", "pay password", "verify phone"};
    private final SecureRandom random = new SecureRandom();

    private Object login(Req r, int role) {
        User u = store.user(role, r.str("shoujihao"));
        if (u == null || !u.mima.equals(r.str("mima"))) return fail("账号或密码错误");
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.addProperty("Ticket", store.login(u));
        return wrapper(true, "登录成功", GSON.toJson(o));
    }

    @Guest
    public Object Denglu_Student(Req r) {
        return login(r, Store.STUDENT);
    }

    @Guest
    public Object Denglu_Teacher(Req r) {
        return login(r, Store.TEACHER);
    }

    @Guest
    public Object Denglu_Family(Req r) {
        return login(r, Store.PARENT);
    }

    public Object YonghuTuichu(Req r) {
        store.tickets.remove(r.ticket);
        return ok("已退出登录");
    }

    private boolean registered(String phone) {
        for (User u : store.users.values())
            if (u.Shoujihao.equals(phone)) return true;
        return false;
    }

    @Guest
    public Object Fayanzhengma(Req r) {
        String phone = r.str("shoujihao");
        int type = r.num("yanzhengleixing");
        if (!PHONE.matcher(phone).matches()) return fail("请输入正确的手机号");
        if (type < 2 || type >= PURPOSES.length) return fail("验证码类型不正确");
        if ((type == 2 || type == 6 || type == 7) && !registered(phone)) return fail("该手机号尚未注册");
        if (type == 5 && store.user(Store.STUDENT, phone) == null) return fail("该手机号没有注册学生账号");
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(phone + "#" + type, code);
        System.out.println("SMS code for " + phone + " (" + PURPOSES[type] + "): " + code);
        return wrapper(true, "验证码已发送", type == 7 ? code : null);
    }

    @Guest
    public Object Zhuce(Req r) {
        String phone = r.str("shoujihao"), mima = r.str("mima");
        int role = r.num("zhuceleixing");
        if (role < Store.STUDENT || role > Store.PARENT) return fail("注册类型不正确");
        if (!PHONE.matcher(phone).matches()) return fail("请输入正确的手机号");
        if (!MD5.matcher(mima).matches()) return fail("密码格式不正确");
        if (store.user(role, phone) != null) return fail("该手机号已注册");
        if (!store.useSmsCode(phone, 3, r.str("yanzhengma"))) return fail("验证码错误");
        store.addUser(role, phone, mima);
        return ok("注册成功");
    }

    @Guest
    public Object WangjiMima(Req r) {
        String phone = r.str("shoujihao"), mima = r.str("xinmima");
        User u = store.user(r.num("yonghuleixing"), phone);
        if (u == null) return fail("该手机号尚未注册");
        if (!MD5.matcher(mima).matches()) return fail("密码格式不正确");
        if (!store.useSmsCode(phone, 2, r.str("yanzhengma"))) return fail("验证码错误");
        u.mima = mima;
        return ok("密码已重置，请重新登录");
    }

    public Object XiugaiMima(Req r) {
        String mima = r.str("xinmima");
        if (!r.user.mima.equals(r.str("yuanmima"))) return fail("原密码错误");
        if (!MD5.matcher(mima).matches()) return fail("密码格式不正确");
        r.user.mima = mima;
        return ok("密码修改成功");
    }

    public Object XiugaiShoujihao(Req r) {
        String phone = r.str("shoujihao");
        if (!PHONE.matcher(phone).matches()) return fail("请输入正确的手机号");
        if (store.user(r.user.userIdentity, phone) != null) return fail("该手机号已被使用");
        if (!store.useSmsCode(phone, 4, r.str("yanzhengma"))) return fail("验证码错误");
        r.user.Shoujihao = r.user.Yonghuming = phone;
        return ok("手机号修改成功");
    }

    public Object XiugaiXinxi_Nicheng(Req r) {
        String na = r.str("na");
        if (na.isEmpty() || na.length() > 20) return fail("昵称应为1-20个字");
        r.user.Nicheng = na;
        return ok("昵称修改成功");
    }

    public Object XiugaiXinxi_Xingbie(Req r) {
        String na = r.str("na");
        if (!na.equals("1") && !na.equals("2")) return fail("性别不正确");
        r.user.Xingbie = na;
        r.user.XingbieMingcheng = na.equals("1") ? "男" : "女";
        return ok("性别修改成功");
    }

    public Object XiugaiXinxi_Shengri(Req r) {
        String na = r.str("na");
        if (!na.matches("\\d{4}\\D?\\d{1,2}\\D?\\d{1,2}\\D?")) return fail("生日格式不正确");
        r.user.Shengri = na;
        return ok("生日修改成功");
    }

    public Object XiugaiTouxiang(Req r) {
        String url = saveImage(r, r.str("base64"), r.str("kuozhanming"));
        if (url == null) return fail("图片数据无效");
        dropFiles(Collections.singletonList(r.user.Touxiang));
        r.user.Touxiang = url;
        return wrapper(true, "头像修改成功", url);
    }

    public Object XiugaiBanji(Req r) {
        String banji = r.str("banji");
        if (banji.isEmpty()) return fail("请输入班级");
        r.user.BanjiMingcheng = banji;
        return ok("修改班级成功");
    }

    private Object setSchool(User u, School s) {
        u.XuexiaoId = String.valueOf(s.Value);
        u.Xuexiao = s.Name;
        return wrapper(true, "学校设置成功", String.valueOf(s.Value));
    }

    public Object UpdateSchool(Req r) {
        School s = store.school(r.num("sid"));
        return s == null ? fail("学校不存在") : setSchool(r.user, s);
    }

    /** Adds a school to a district and makes it the user's school (the app saves it as such). */
    public Object AddSchool(Req r) {
        String name = r.str("schoolname");
        Store.Diqu zone = store.diqu(r.num("cityZoneid")), city = store.diqu(r.num("cityid"));
        if (name.isEmpty()) return fail("请输入学校名称");
        if (zone == null || city == null || zone.Remark != city.Value || city.Remark != r.num("provinceid"))
            return fail("请选择学校所在地区");
        for (School s : store.dict.schools)
            if (s.Diqu == zone.Value && s.Name.equals(name)) return fail("该学校已存在，请在列表中选择");
        School s = new School();
        s.Value = store.newId();
        s.Name = name;
        s.Diqu = zone.Value;
        s.addedBy = r.user.YonghuId;
        store.dict.schools.add(s);
        return setSchool(r.user, s);
    }

    public Object EditProfessional(Req r) {
        Zidian z = store.zidian(13, r.num("industryid"));
        if (z == null || z.Value == 0) return fail("请选择行业");
        r.user.HangYeId = z.Value;
        r.user.HangYeMiaoShu = z.Name;
        r.user.ZhiYe = r.str("professional");
        return ok("保存成功");
    }

    @Guest
    public Object HuoquAPPVersion(Req r) {
        if (!r.str("apptype").equalsIgnoreCase("android")) return fail("不支持的应用类型");
        return wrapper(true, "", store.appVersion);
    }

    /** The user's notices (pushed messages), a page of them. */
    @Raw
    public Object GetPushMsg(Req r) {
        return page(r.user.notices, r);
    }

    /** The user's system messages, a page of them. */
    @Raw
    public Object GetMsgList(Req r) {
        return page(r.user.sysMsgs, r);
    }

    public Object RemovePushMsg(Req r) {
        return remove(r.user.notices, r.str("id"));
    }

    public Object DeleteSysMsg(Req r) {
        return remove(r.user.sysMsgs, r.str("id"));
    }

    private Object remove(List<Store.Msg> list, String recordId) {
        for (Store.Msg m : list)
            if (m.RecordID.equals(recordId)) {
                list.remove(m);
                return ok("删除成功");
            }
        return fail("消息不存在");
    }

    public Object HuoquShimingRenzhengXinxi(Req r) {
        return wrapper(true, "", r.user.realName == null ? new RealName() : r.user.realName);
    }

    /** Saves the real-name record; with a name, a number and two ID photos it counts as verified. */
    public Object BaocunShimingRenzheng(Req r) {
        User u = r.user;
        RealName old = u.realName;
        int type = r.num("leixing");
        String name = r.str("xingming"), number = r.str("haoma");
        if (name.isEmpty()) return fail("请输入真实姓名");
        if (type < 1 || type > store.dict.idTypes.size()) return fail("请选择证件类型");
        if (number.length() < 5) return fail("证件号码不正确");
        List<String> deleted = strings(r.arr("shanchutupian"));
        List<String> photos = new ArrayList<>(old == null ? new ArrayList<String>() : old.TupianList);
        photos.removeAll(deleted);
        List<String> added = saveImages(r, r.arr("tupian"));
        if (added == null) return fail("图片数据无效");
        photos.addAll(added);
        if (photos.size() != 2) {
            dropFiles(added);
            return fail("请上传证件正反面两张照片");
        }
        dropFiles(deleted);
        RealName n = old == null ? new RealName() : old;
        if (old == null) {
            n.ID = store.newId();
            n.KeyID = Store.newKey();
        }
        n.Xingming = name;
        n.Leixing = type;
        n.LeixingMingcheng = store.dict.idTypes.get(type - 1);
        n.Haoma = number;
        n.TupianList = photos;
        n.Status = 1;
        n.StatusName = "已认证";
        n.CreatedTime = now();
        u.realName = n;
        u.Xingming = name;
        u.ShifouShimingRenzheng = 1;
        return ok("提交成功");
    }

    /**
     * The student's data card (keyid = YonghuKey); guests may look at it too. The counters count the
     * user's operations by kind, OperationsOfDay lists them by day, newest first, three days a page.
     */
    @Guest
    public Object GetDataCard(Req r) {
        User u = store.userByKey(r.str("keyid"));
        if (u == null) return fail("用户不存在");
        JsonObject o = card(u);
        o.addProperty("SchoolName", u.Xuexiao);
        List<Operation> ops = store.operations(u);
        String[] totals = {"TestPaperTotal", "QuestionTotal", "AnswerTotal", "StudyTotal", "NoteTotal"};
        String[] kinds = {Store.OP_TEST, Store.OP_QUESTION, Store.OP_ANSWER, Store.OP_STUDY, Store.OP_NOTE};
        for (int i = 0; i < totals.length; i++) o.addProperty(totals[i], count(ops, kinds[i]));
        Map<String, JsonArray> days = new TreeMap<>(Collections.reverseOrder());
        for (int i = ops.size() - 1; i >= 0; i--) {
            Operation op = ops.get(i);
            if (!days.containsKey(op.date)) days.put(op.date, new JsonArray());
            JsonObject line = new JsonObject();
            line.addProperty("Content", op.content);
            days.get(op.date).add(line);
        }
        JsonArray page = new JsonArray();
        int from = (Math.max(1, r.num("pageindex")) - 1) * 3, n = 0;
        for (Map.Entry<String, JsonArray> d : days.entrySet()) {
            if (n++ < from || page.size() == 3) continue;
            JsonObject day = new JsonObject();
            day.addProperty("OperationDate", d.getKey());
            day.add("OperationList", d.getValue());
            page.add(day);
        }
        o.add("OperationsOfDay", page);
        return wrapper(true, "", o);
    }

    /** How many of the operations are of this kind. */
    static int count(List<Operation> ops, String kind) {
        int n = 0;
        for (Operation op : ops)
            if (op.kind.equals(kind)) n++;
        return n;
    }

    /** The fields every data card has. */
    static JsonObject card(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("KeyID", u.YonghuKey);
        o.addProperty("CustomerID", u.YonghuId);
        o.addProperty("NickName", u.Nicheng);
        o.addProperty("ImgPath", u.Touxiang);
        o.add("PhotoList", GSON.toJsonTree(u.photoWall));
        return o;
    }

    /** The balance and a page of the ledger (the whole ledger without pagesize). */
    @Raw
    public Object GetWalletDetailsList(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("Amount", r.user.wallet.Amount);
        o.addProperty("AmountStr", String.format("%.2f", r.user.wallet.Amount));
        o.add("AmountRecordList", GSON.toJsonTree(page(r.user.wallet.records, r)));
        return o;
    }

    /** Sets the pay password with the code sent to the user's phone (purpose 6). */
    public Object XiugaiZhifumima(Req r) {
        String mima = r.str("mima");
        if (!MD5.matcher(mima).matches()) return fail("密码格式不正确");
        if (!store.useSmsCode(r.user.Shoujihao, 6, r.str("yanzhengma"))) return fail("验证码错误");
        r.user.wallet.payPassword = mima;
        return ok("支付密码设置成功");
    }

    @Raw
    public Object GetTixianList(Req r) {
        return page(r.user.wallet.withdrawals, r);
    }

    /** The school of the teacher keyid: its intro and photos (KeyID = the school's Value). */
    public Object GetSchoolInfo(Req r) {
        User u = store.userByKey(r.str("keyid"));
        School s = u == null || u.XuexiaoId.isEmpty() ? null : store.school(Integer.parseInt(u.XuexiaoId));
        if (s == null) return fail("该老师还没有设置学校");
        Store.SchoolPage page = store.schoolPage(s.Value);
        JsonObject o = new JsonObject();
        o.addProperty("KeyID", String.valueOf(s.Value));
        o.addProperty("SchoolID", s.Value);
        o.addProperty("SchoolName", s.Name);
        o.addProperty("SchoolIntro", page == null ? "" : page.Intro);
        o.addProperty("ImgPath", "");
        o.add("PhotoList", GSON.toJsonTree(store.schoolPhotos(s.Value)));
        return wrapper(true, "", o);
    }

    @Raw
    public Object GetHaoyouLeibie(Req r) {
        return store.dict.friendGroups;
    }

    /** The user's friends in group groupid; B* are the friend's fields. */
    @Raw
    public Object GetFriend(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (Friend f : store.friends) {
            if (f.owner != r.user.YonghuId || f.group != r.num("groupid")) continue;
            User b = store.users.get(f.friend);
            JsonObject o = new JsonObject();
            o.addProperty("ID", f.ID);
            o.addProperty("KeyID", f.KeyID);
            o.addProperty("CustomerID", r.user.YonghuId);
            o.addProperty("NickName", r.user.Nicheng);
            o.addProperty("ImgPath", r.user.Touxiang);
            o.addProperty("CreateName", r.user.Nicheng);
            o.addProperty("CreatedTime", f.CreatedTime);
            o.addProperty("CustSocialGroupID", f.group);
            o.addProperty("CustGroupName", group(f.group).GroupTypeName);
            o.addProperty("BCustomerID", b.YonghuId);
            o.addProperty("BCustomerKeyID", b.YonghuKey);
            o.addProperty("BNickName", b.Nicheng);
            o.addProperty("BImgPath", b.Touxiang);
            o.addProperty("BSchoolName", b.Xuexiao);
            o.addProperty("BGradeName", b.NianjiMingcheng);
            o.addProperty("BClassName", b.BanjiMingcheng);
            o.addProperty("CustomerType", b.userIdentity);
            l.add(o);
        }
        return l;
    }

    private Group group(int id) {
        for (Group g : store.dict.friendGroups)
            if (g.ID == id) return g;
        return null;
    }

    /** Adds b to the user's friends in group haoyouleibieid. */
    private Object addFriend(Req r, User b, String unknown) {
        Group g = group(r.num("haoyouleibieid"));
        if (b == null) return fail(unknown);
        if (b == r.user) return fail("不能添加自己为好友");
        if (g == null) return fail("请选择好友类型");
        for (Friend f : store.friends)
            if (f.owner == r.user.YonghuId && f.friend == b.YonghuId) return fail("已经是好友了");
        Friend f = new Friend();
        f.ID = store.newId();
        f.KeyID = Store.newKey();
        f.owner = r.user.YonghuId;
        f.friend = b.YonghuId;
        f.group = g.ID;
        f.CreatedTime = now();
        store.friends.add(f);
        store.log(r.user, Store.OP_FRIEND, "添加了好友" + b.Nicheng);
        return ok("添加好友成功");
    }

    public Object AddFriend(Req r) {
        return addFriend(r, store.userByKey(r.str("haoyoukeyid")), "用户不存在");
    }

    /** By phone: the first other user registered with it, whatever the role. */
    public Object TianjiaHaoyou(Req r) {
        User b = null;
        for (User u : store.users.values())
            if (b == null && u != r.user && u.Shoujihao.equals(r.str("shoujihao"))) b = u;
        return addFriend(r, b, "该手机号尚未注册");
    }
}
