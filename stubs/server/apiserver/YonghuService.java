package apiserver;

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

/** YonghuService.svc of the API server replacement: accounts, SMS codes, profile, data card, wallet. */
class YonghuService extends Service {
    private static final String[] PURPOSES = {"", "", "reset password", "register", "new phone",
            "bind child", "pay password", "verify phone"};
    private final SecureRandom random = new SecureRandom();

    private Object login(Req r, int role) {
        User u = store.user(role, r.str("shoujihao"));
        if (u == null || !u.mima.equals(r.str("mima"))) return fail("账号或密码错误");
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.addProperty("Ticket", store.login(u));
        return w(true, "登录成功", GSON.toJson(o));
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
        return w(true, "验证码已发送", type == 7 ? code : null);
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
        return w(true, "头像修改成功", url);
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
        return w(true, "学校设置成功", String.valueOf(s.Value));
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
        return w(true, "", store.appVersion);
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
        return w(true, "", r.user.realName == null ? new RealName() : r.user.realName);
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

    /** The student's data card (keyid = YonghuKey); guests may look at it too. */
    @Guest
    public Object GetDataCard(Req r) {
        User u = store.userByKey(r.str("keyid"));
        if (u == null) return fail("用户不存在");
        JsonObject o = card(u);
        o.addProperty("SchoolName", u.Xuexiao);
        for (String k : new String[]{"TestPaperTotal", "QuestionTotal", "AnswerTotal", "StudyTotal", "NoteTotal"})
            o.addProperty(k, 0);
        o.add("OperationsOfDay", new JsonArray());
        return w(true, "", o);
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
}
