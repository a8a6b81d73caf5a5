/*
 * Builds, once at class load, the server addresses the app uses: a download address and page
 * addresses on the H5 host, folders under external storage, and service endpoints. Each endpoint
 * is a base address, a service segment ending in a slash and an operation name, joined by setURL.
 * Static fields initialise in source order, so a field passed to setURL must be declared above the
 * field that uses it. Two helpers build per-user page addresses when called, reading the current
 * user's key and identity from APP.context. getH5URL also adds a timestamp and an MD5 digest of
 * the user key, role, a fixed string and that timestamp.
 */
package com.zenbeto.edu.config;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.util.MD5;

/**
 * Holds only static constants and static helpers and keeps no changing state. Every address is
 * fixed once the class has loaded, so later changes to its inputs, such as the api.base system
 * property, do not alter any field.
 */
public class NetConfig {
	/*网址*/
	public final static String UpDateAPK = "http://files.learnhub.example/app/learnhub.apk";
	/**
	 * Ends in a slash, so paths joined to it need no leading slash. H5_ServiceAgreement,
	 * H5_TeacherIntro, getQCodeUrl and getH5URL all join it by plain concatenation.
	 */
	public final static String H5_IP = "http://m.learnhub.example/";
	/**
	 * System.getProperty is read once, during class initialisation, and falls back to the given
	 * address when api.base is unset. Setting the property after this class has loaded changes no
	 * endpoint. Any value supplied must end with a slash, because each service segment is appended
	 * directly after it.
	 */
	private final static String IP_Test = System.getProperty("api.base", "http://api.learnhub.example/Services/");
	// 接口访问标识前缀，后接时间戳
	public static final String ACCESS_ID = "access_id=ACCESS_ID_PLACEHOLDERtimestamp=";
	/*存储位置*/
	private static final String SD_JZPath = Environment.getExternalStorageDirectory() + "/JZFile";
	/**
	 * SD_JZPath must stay declared above these three fields. If it were still null here,
	 * StringBuilder.append would write the text null and give "null/Imgs". With a storage root of
	 * /storage/emulated/0 the result is /storage/emulated/0/JZFile/Imgs. The storage directory is
	 * resolved when the class loads, not when a path is used.
	 */
	public static final String SD_ImgPath = setURL(SD_JZPath,"/Imgs");
    public static final String SD_FilePath = setURL(SD_JZPath,"/files");
    public static final String SD_JZ_APKPath = setURL(SD_JZPath,"/jzapk");
	/*H5网页*/
	public static final String H5_ArticleList = "http://m.learnhub.example/WebSite/ArticleList";
	/**
	 * Joins H5_IP and SystemSet/ServiceAgreement into a full address.
	 * H5_SystemSet_ServiceAgreement below holds only the relative path, with a leading slash.
	 */
	public static final String H5_ServiceAgreement = setURL(H5_IP,"SystemSet/ServiceAgreement");
	/**
	 * The constants from here to H5_TeacherMore are paths relative to H5_IP and fit the H5_Url
	 * argument of getH5URL. Some start with a slash and some do not. getH5URL appends them to
	 * H5_IP exactly as written.
	 */
	public static final String H5_AddHomeworkDetial = "/Evaluation/AddHomeworkDetial";
	public static final String H5_TestPaperResult ="/Evaluation/TestPaperResult";
	public static final String H5_TestPaperDetial = "/Evaluation/TestPaperDetial";
	public static final String H5_TeacherHomeworkDetial = "/Evaluation/TeacherHomeworkDetial";
	public static final String H5_FamilyHomeworkDetial = "/Evaluation/FamilyHomeworkDetial";
	public static final String H5_TeacherTopicList = "Evaluation/TeacherTopicList";
	public static final String H5_WrongTopicList = "Evaluation/WrongTopicList";
	public static final String H5_ClassTopicShare = "/Gambit/GambitDetail";
	public static final String H5_ArticleDeital = "WebSite/ArticleDetial";
	public static final String H5_SCourseDetail = "Student/CourseDetail";
	public static final String H5_TCourseDetail = "Teacher/CourseDetail";
	public static final String H5_PCourseDetail = "Family/CourseDetail";
	public static final String H5_SCourseDetail_EN = "InternationalCourse/CourseDetail";
	public static final String H5_SQuestionDetail = "Student/QuestionDetail";
	public static final String H5_TQuestionDetail = "Teacher/QuestionDetail";
	public static final String H5_PQuestionDetail = "Family/QuestionDetail";
	public static final String H5_SystemSet_HelpDocument = "SystemSet/HelpDocument";
	public static final String H5_SystemSet_About = "SystemSet/About";
	public static final String H5_SystemSet_ServiceAgreement = "/SystemSet/ServiceAgreement";
	public static final String H5_InternationalCourse = "InternationalCourse/CourseList";
	public static final String H5_SMyTestPaperDetial = "Evaluation/MyTestPaperDetial";
	public static final String H5_Withdrawals = "/user/Withdrawals";
	public static final String H5_TeacherMore = "Teacher/More";
	/**
	 * Ends with rid= so the caller can append a room id. It already carries the host, so passing
	 * it to getH5URL would put the host in front a second time.
	 */
	public static final String H5_LIVE = "http://m.learnhub.example/Student/StudentRoomDetail?rid=";
	/*H5交互*/
	public static final String H5_SchoolIntro = "http://m.learnhub.example/Shared/SchoolIntro?keyid=";
	/**
	 * Built from H5_IP, so it follows any change to that constant. The three literal addresses
	 * around it repeat the host and would not follow such a change. Each ends with keyid= so the
	 * caller can append a key.
	 */
	public static final String H5_TeacherIntro = H5_IP+"Shared/TeacherIntro?keyid=";
	public static final String H5_DataCard = "http://m.learnhub.example/Shared/DataCard?keyid=";
	public static final String H5_MorePingLun = "http://m.learnhub.example/Shared/CommentList?keyid=";

	/*接口模块*/
	private final static String YonghuService = "YonghuService.svc/"; //用户模块
	/**
	 * Each segment from here down ends in a slash, which lets setURL place an operation name
	 * straight after it. Only XueshengBukeService, CepingService, ClassTopicSvc and SchoolSvc are
	 * public, so only those can be joined by other classes.
	 */
	private final static String ZidianService = "ZidianService.svc/"; //字典模块
	private final static String XueshengService = "XueshengService.svc/"; //学生模块
	public final static String XueshengBukeService = "XueshengBukeService.svc/"; //约课模块
	public final static String CepingService = "CepingService.svc/"; // 测评模块
	private final static String WendaService = "WendaService.svc/"; // 问答模块
	private final static String KechengService = "KechengService.svc/"; // 名师课程模块
	private final static String JiaoshiService = "JiaoshiService.svc/"; //教师模块
	private final static String JiaoshiBukeService = "JiaoshiBukeService.svc/"; //教师授课模块
	private final static String ZuoyeService = "ZuoyeService.svc/"; //作业模块
	private final static String JiazhangService = "JiazhangService.svc/"; //家长模块
	private final static String ZixunService = "ZixunService.svc/"; //咨询模块
	private final static String PayService = "PayService.svc/"; //支付模块
	private final static String KeyWordService = "KeyWordService.svc/"; //关键词重点模块
	private final static String BoKeCC = "BoKeCC.svc/"; // 直播模块
	private final static String ClassSvc = "Class.svc/"; // 班级模块
	private final static String ClassMemberSvc = "ClassMember.svc/"; // 班级关系模块
	public final static String ClassTopicSvc = "Gambit.svc/"; //班级话题
	public final static String SchoolSvc = "School.svc/"; //学校模块
	/*接口地址*/
	public final static String Denglu_Student = setURL(IP_Test,YonghuService,"Denglu/Student");
	public final static String Denglu_Teacher = setURL(IP_Test,YonghuService,"Denglu/Teacher");
	public final static String Denglu_Family = setURL(IP_Test,YonghuService,"Denglu/Family");
	public final static String ZhuCe = setURL(IP_Test,YonghuService,"Zhuce");
	public final static String WangjiMima = setURL(IP_Test,YonghuService,"WangjiMima");
	public final static String Fayanzhengma = setURL(IP_Test,YonghuService,"Fayanzhengma");
	public final static String XiugaiMima = setURL(IP_Test,YonghuService,"XiugaiMima");
	public final static String XiugaiShoujihao = setURL(IP_Test,YonghuService,"XiugaiShoujihao");
	public final static String YonghuTuichu = setURL(IP_Test,YonghuService,"YonghuTuichu");
	public final static String Jiahaoyou = setURL(IP_Test,YonghuService,"Jiahaoyou");
	/**
	 * Takes four parts, with the XiugaiXinxi/ sub-path before the field name. Nicheng, Xingbie and
	 * Shengri therefore share one prefix, as in .../YonghuService.svc/XiugaiXinxi/Nicheng.
	 */
	public final static String Nicheng = setURL(IP_Test,YonghuService,"XiugaiXinxi/","Nicheng");
	public final static String Xingbie = setURL(IP_Test,YonghuService,"XiugaiXinxi/","Xingbie");
	public final static String Shengri = setURL(IP_Test,YonghuService,"XiugaiXinxi/","Shengri");
	public final static String XiugaiTouxiang = setURL(IP_Test,YonghuService,"XiugaiTouxiang");
	public final static String XiugaiBanji = setURL(IP_Test,YonghuService,"XiugaiBanji");
	public final static String UpdateSchool = setURL(IP_Test,YonghuService,"UpdateSchool");
	public final static String AddSchool = setURL(IP_Test,YonghuService,"AddSchool");
	public final static String GetWalletDetailsList = setURL(IP_Test,YonghuService,"GetWalletDetailsList");
	public final static String XiugaiZhifumima = setURL(IP_Test,YonghuService,"XiugaiZhifumima");
	public final static String GetTixianList = setURL(IP_Test,YonghuService,"GetTixianList");
	public final static String HuoquYonghuXinxi = setURL(IP_Test,YonghuService,"HuoquYonghuXinxi");
	public final static String EditProfessional = setURL(IP_Test,YonghuService,"EditProfessional"); //编辑个人专业
	/**
	 * The field name and the operation segment differ here: the field is HuoquHaoyouLeibie and the
	 * segment is GetHaoyouLeibie. The server sees only the segment, so match a field to a server
	 * call by its string, not its name. The same holds for XiugaiWenti, UploadHomework, ClassTopic
	 * and others below.
	 */
	public final static String HuoquHaoyouLeibie = setURL(IP_Test,YonghuService,"GetHaoyouLeibie");
	public final static String HuoquHaoyou = setURL(IP_Test,YonghuService,"GetFriend");
	public final static String TianjiaHaoyou = setURL(IP_Test,YonghuService,"TianjiaHaoyou");
	public final static String AddFriend = setURL(IP_Test,YonghuService,"AddFriend"); //添加好友
	public final static String AddFriendByID = setURL(IP_Test,YonghuService,"AddFriendByID"); //添加好友
	public final static String GetPushMsg = setURL(IP_Test,YonghuService,"GetPushMsg");
	public final static String GetMsgList = setURL(IP_Test,YonghuService,"GetMsgList");
	public final static String DeleteSysMsg = setURL(IP_Test,YonghuService,"DeleteSysMsg"); //删除系统消息
	public final static String RemovePushMsg = setURL(IP_Test,YonghuService,"RemovePushMsg");
	public final static String HuoquAPPVersion = setURL(IP_Test,YonghuService,"HuoquAPPVersion"); //获取版本更新内容
	public final static String GetSchoolInfo = setURL(IP_Test,YonghuService,"GetSchoolInfo");
	public final static String HuoquShimingRenzhengXinxi = setURL(IP_Test,YonghuService,"HuoquShimingRenzhengXinxi"); //获取实名认证内容
	public final static String BaocunShimingRenzheng = setURL(IP_Test,YonghuService,"BaocunShimingRenzheng"); //保存实名认证
	public final static String GetDataCard = setURL(IP_Test,YonghuService,"GetDataCard");

	public final static String HuoquNianji = setURL(IP_Test,ZidianService,"GetGrade");
	public final static String HuoquKemu = setURL(IP_Test,ZidianService,"GetSubject");
	public final static String HuoquJiaoshiJibie = setURL(IP_Test,ZidianService,"GetTeacharGrad");
	public final static String GetAreaList = setURL(IP_Test,ZidianService,"GetAreaList");
	public final static String GetSchoolList = setURL(IP_Test,ZidianService,"GetSchoolList");
	/**
	 * This GetCourseList uses ZidianService. GetPCourseList further down uses the same operation
	 * name on KechengService, so the two fields hold different addresses.
	 */
	public final static String GetCourseList = setURL(IP_Test,ZidianService,"GetCourseList");
	public final static String GetBasicData = setURL(IP_Test,ZidianService,"GetBasicData");

	public final static String HuoquXueshengXinxi = setURL(IP_Test,XueshengService,"HuoquXueshengXinxi");
	public final static String HuoquXueshengShouye = setURL(IP_Test,XueshengService,"HuoquXueshengShouye"); //获取学生首页数据
	public final static String UpdateGrade = setURL(IP_Test,XueshengService,"UpdateGrade");

	public final static String YuyueBuke = setURL(IP_Test,XueshengBukeService,"YuyueBuke");
	public final static String HuoquJiaoshiKecheng = setURL(IP_Test,XueshengBukeService,"HuoquJiaoshiKecheng");
	public final static String QuxiaoYuyue = setURL(IP_Test,XueshengBukeService,"QuxiaoYuyue");
	public final static String CancelAppoint = setURL(IP_Test,XueshengBukeService,"CancelAppoint"); //取消学生预约
	public final static String HuoquBukeKemu = setURL(IP_Test,XueshengBukeService,"HuoquBukeKemu");
	public final static String HuoquBukeYuyue = setURL(IP_Test,XueshengBukeService,"HuoquBukeYuyue");
	public final static String CompleteMakeup = setURL(IP_Test,XueshengBukeService,"CompleteMakeup"); //完成补课
	public final static String WanchengBuke = setURL(IP_Test,XueshengBukeService,"WanchengBuke");
	public final static String AddComment = setURL(IP_Test,XueshengBukeService,"AddComment");

	public final static String GetMeasurementList = setURL(IP_Test,CepingService,"GetMeasurementList");
	public final static String GetStudentMeasurementList = setURL(IP_Test,CepingService,"GetStudentMeasurementList");
	public final static String GetParMeasurementList = setURL(IP_Test,CepingService,"GetParMeasurementList");
	public final static String GetMyTestPaper = setURL(IP_Test,CepingService,"GetMyTestPaper");

	public final static String HuoquZuixinWenti = setURL(IP_Test,WendaService,"HuoquZuixinWenti");
	public final static String HouquXuanshangWenti = setURL(IP_Test,WendaService,"HouquXuanshangWenti");
	public final static String FabuWenti = setURL(IP_Test,WendaService,"FabuWenti");
	public final static String HuidaWenti = setURL(IP_Test,WendaService,"HuidaWenti");
	public final static String GuanbiWenti = setURL(IP_Test,WendaService,"GuanbiWenti");
	/**
	 * The field is XiugaiWenti but the operation requested is UpdateQuestion.
	 */
	public final static String XiugaiWenti = setURL(IP_Test,WendaService,"UpdateQuestion"); //修改问题
	public final static String CainaDaan = setURL(IP_Test,WendaService,"CainaDaan");
	public final static String HuoquWodeWenti = setURL(IP_Test,WendaService,"HuoquWodeWenti");
	public final static String GetChildQuestion = setURL(IP_Test,WendaService,"GetChildQuestion");
	public final static String HuoquWodeHuifu = setURL(IP_Test,WendaService,"HuoquWodeHuifu");
	public final static String HuoquChildHuifu = setURL(IP_Test,WendaService,"HuoquChildHuifu");
	public final static String HuoquWentiXiangxi = setURL(IP_Test,WendaService,"HuoquWentiXiangxi");
	public final static String HuidaWenti1 = setURL(IP_Test,WendaService,"HuidaWenti1");

	public final static String JiBiji = setURL(IP_Test,KechengService,"JiBiji");
	public final static String HuoquKecheng = setURL(IP_Test,KechengService,"HuoquKecheng");
	public final static String GetTeacherCourseList = setURL(IP_Test,KechengService,"GetTeacherCourseList"); // 获取老师课程列表
	public final static String GetPCourseList = setURL(IP_Test,KechengService,"GetCourseList"); //获取家长课程列表，公开课列表
	public final static String GetStudentCourseList = setURL(IP_Test,KechengService,"GetStudentCourseList"); //获取学生课程列表，公开课列表
	public final static String PinglunKecheng = setURL(IP_Test,KechengService,"PinglunKecheng");
	public final static String HuifuKechengPinglun = setURL(IP_Test,KechengService,"HuifuKechengPinglun");
	public final static String GetQiniuToken = setURL(IP_Test,KechengService,"GetQiniuToken"); //获取七牛云token
	public final static String DeleteFujian = setURL(IP_Test,KechengService,"DeleteFujian");
	public final static String FabuKecheng = setURL(IP_Test,KechengService,"FabuKecheng");
	public final static String GetNoteList = setURL(IP_Test,KechengService,"GetNoteList"); //获取课程笔记列表
	public final static String GetNoteListByParent = setURL(IP_Test,KechengService,"GetNoteListByParent"); //获取课程笔记列表
	public final static String GetCourseNoteDetails = setURL(IP_Test,KechengService,"GetCourseNoteDetails");

	public final static String TianjiaBanji = setURL(IP_Test,JiaoshiService,"TianjiaBanji");
	/**
	 * Joins XiugaiBanji to JiaoshiService. The field XiugaiBanji above joins the same operation
	 * name to YonghuService. The Jiaoshi prefix on this field keeps the two addresses apart.
	 */
	public final static String JiaoshiXiugaiBanji = setURL(IP_Test,JiaoshiService,"XiugaiBanji");
	public final static String JiaoshiShanchuBanji = setURL(IP_Test,JiaoshiService,"ShanchuBanji");
	public final static String UpdateTeacherJianjie = setURL(IP_Test,JiaoshiService,"UpdateTeacherJianjie");
	public final static String JiaoshiGetCertList = setURL(IP_Test,JiaoshiService,"GetCertList"); //获取老师证书列表
	public final static String JiaoshiDelTeacherCert = setURL(IP_Test,JiaoshiService,"DelTeacherCert"); //删除老师证书
	public final static String JiaoshiAddTeacherCert = setURL(IP_Test,JiaoshiService,"AddTeacherCert"); //新增老师证书
	public final static String JiaoshiEditTeacherCert = setURL(IP_Test,JiaoshiService,"EditTeacherCert"); //编辑老师证书
	public final static String GetTeacherDataCard = setURL(IP_Test,JiaoshiService,"GetTeacherDataCard"); // 获取老师资料卡
	public final static String UpdatePhotoWall = setURL(IP_Test,JiaoshiService,"UpdatePhotoWall");
	public final static String GetTeacherComment = setURL(IP_Test,JiaoshiService,"GetTeacherComment");
	public final static String HuoquBanjiXinxi = setURL(IP_Test,JiaoshiService,"HuoquBanji");

	public final static String JiaoshiBukeHuoquKemu = setURL(IP_Test,JiaoshiBukeService,"HuoquKemu");
	public final static String JiaoshiBukeHuoquYuyue = setURL(IP_Test,JiaoshiBukeService,"HuoquYuyue");
	public final static String JiaoshiShanchuBukeKemu = setURL(IP_Test,JiaoshiBukeService,"ShanchuBukeKemu");
	public final static String JiaoshiTianjiaBukeKemu = setURL(IP_Test,JiaoshiBukeService,"TianjiaBukeKemu");
	public final static String JiaoshiXiugaiBukeKemu = setURL(IP_Test,JiaoshiBukeService,"XiugaiBukeKemu");
	public final static String JiaoshiGuanbiBukeKemu = setURL(IP_Test,JiaoshiBukeService,"GuanbiBukeKemu");
	public final static String JiaoshiQuerenYuyue = setURL(IP_Test,JiaoshiBukeService,"QuerenYuyue");
	/**
	 * Same operation name as QuxiaoYuyue, but on JiaoshiBukeService rather than
	 * XueshengBukeService, so it is a separate address.
	 */
	public final static String JiaoshiQuxiaoYuyue = setURL(IP_Test,JiaoshiBukeService,"QuxiaoYuyue");

	public final static String GetWorkList = setURL(IP_Test,ZuoyeService,"GetWorkList");
	public final static String GetStuWorkList = setURL(IP_Test,ZuoyeService,"GetStuWorkList"); //获取学生作业列表
	public final static String GetTeacherWorkList = setURL(IP_Test,ZuoyeService,"GetTeacherWorkList"); //获取老师作业列表
	/**
	 * The field name drops the File suffix that the operation segment UploadHomeworkFile keeps.
	 */
	public final static String UploadHomework = setURL(IP_Test,ZuoyeService,"UploadHomeworkFile");
	public final static String GetHomeWorkTopicFile = setURL(IP_Test,ZuoyeService,"GetHomeWorkTopicFile");

	public final static String JiazhangShouyeShuJu = setURL(IP_Test,JiazhangService,"GetIndex");
	public final static String JiazhangWodeHaizi = setURL(IP_Test,JiazhangService,"GetChild");
	public final static String JiazhangGuanlianHaizi = setURL(IP_Test,JiazhangService,"BindChild");
	public final static String JiazhangBuKeLieBiao = setURL(IP_Test,JiazhangService,"GetChildBukeList");
	public final static String GetFamilyDataCard = setURL(IP_Test,JiazhangService,"GetFamilyDataCard"); //获取家长卡片

	public final static String JiazhangShouCangLieBiao = setURL(IP_Test,ZixunService,"GetScZixunList");
	public final static String JiazhangDianPingLieBiao = setURL(IP_Test,ZixunService,"GetCommentList");
	public final static String JiazhangDianPingShanChu = setURL(IP_Test,ZixunService,"RemoveComment");
	public final static String JiazhangShouCangShanChu = setURL(IP_Test,ZixunService,"RemoveCollect");
	public final static String JiazhangShouCangZiXun = setURL(IP_Test,ZixunService,"Collect");

	public final static String ReadyToPay = setURL(IP_Test,PayService,"ReadyToPay"); //支付
	public final static String APPReadyToPay = setURL(IP_Test,PayService,"APPReadyToPay"); //支付
	public final static String Notity = setURL(IP_Test,PayService,"Notity"); //支付回调
	public final static String BalancePay = setURL(IP_Test,PayService,"BalancePay"); //余额支付

	public final static String GetKeyWordList = setURL(IP_Test,KeyWordService,"GetKeyWordList"); // 获取名师关键词列表

	public final static String GetRoomList = setURL(IP_Test,BoKeCC,"GetRoomList");
	public final static String GetMyRoomList = setURL(IP_Test,BoKeCC,"GetMyRoomList");
	public final static String GetRoomDetial = setURL(IP_Test,BoKeCC,"GetRoomDetial");
	public final static String UserRefund = setURL(IP_Test,BoKeCC,"UserRefund"); //直播申请退款
	/**
	 * The operation name AddComment also appears on XueshengBukeService in the field AddComment.
	 * The LIVE_ prefix marks the BoKeCC address.
	 */
	public final static String LIVE_AddComment = setURL(IP_Test,BoKeCC,"AddComment"); //申请退款，添加评价
	public final static String GetMyReleaseRoomList = setURL(IP_Test,BoKeCC,"GetMyReleaseRoomList"); //我发布的直播
	public final static String AddSeedingComment = setURL(IP_Test,BoKeCC,"AddSeedingComment");

	public final static String GetClassList = setURL(IP_Test,ClassSvc,"GetClassList"); // 获取班级列表
	public final static String AddClass = setURL(IP_Test,ClassSvc,"AddClass"); // 创建班级
	public final static String EditClassInfo = setURL(IP_Test,ClassSvc,"EditClassInfo"); // 编辑班级信息
	public final static String GetMyClassList = setURL(IP_Test,ClassSvc,"GetMyClassList"); // 获取我的班级列表
	public final static String GetClassDetail = setURL(IP_Test,ClassSvc,"GetClassDetail"); // 获取班级详情
	public final static String ClassDissolution = setURL(IP_Test,ClassSvc,"ClassDissolution"); // 解散班级
	/**
	 * Same operation name as UpdatePhotoWall on JiaoshiService, but joined to Class.svc/, so the
	 * two fields hold different addresses.
	 */
	public final static String BanjiUpdatePhotoWall = setURL(IP_Test,ClassSvc,"UpdatePhotoWall"); // 班级更新相册
	public final static String GetTeachList = setURL(IP_Test,ClassSvc,"GetTeachList"); // 获取课堂列表
	public final static String ClassTransfer = setURL(IP_Test,ClassSvc,"ClassTransfer"); // 班级转让
	public final static String ClassRollCall = setURL(IP_Test,ClassSvc,"ClassRollCall"); // 班级点名
	public final static String GetClassRollCallList = setURL(IP_Test,ClassSvc,"GetClassRollCallList"); // 获取点名列表
	public final static String GetClassAlbum = setURL(IP_Test,ClassSvc,"GetClassAlbum"); // 获取班级相册列表
	public final static String GetClassAlbumImg = setURL(IP_Test,ClassSvc,"GetClassAlbumImg"); // 获取班级相册图片列表

	public final static String ApplyJoinClass = setURL(IP_Test,ClassMemberSvc,"ApplyJoinClass"); // 申请加入班级
	public final static String GetClassCustomer = setURL(IP_Test,ClassMemberSvc,"GetClassCustomer"); // 获取班级成员列表
	public final static String GetPendingAudit = setURL(IP_Test,ClassMemberSvc,"GetPendingAudit"); // 获取待审核列表
	public final static String HandleCustomerApply = setURL(IP_Test,ClassMemberSvc,"HandleCustomerApply"); // 审核
	public final static String AddTeach = setURL(IP_Test,ClassMemberSvc,"AddTeach");
	public final static String ExitClass = setURL(IP_Test,ClassMemberSvc,"ExitClass"); //退出班级

	/**
	 * The field names in this group say Topic, while the server operations say Gambit. For
	 * example, ClassTopic requests GetGambitList.
	 */
	public final static String ClassTopic = setURL(IP_Test,ClassTopicSvc,"GetGambitList"); //获取班级话题列表
	public final static String TopicDetail = setURL(IP_Test,ClassTopicSvc,"GetGambitDetail"); //获取话题详情
	public final static String ReplyTopic = setURL(IP_Test,ClassTopicSvc,"GambitReplyFile"); //回复话题
	public final static String AddTopic = setURL(IP_Test,ClassTopicSvc,"AddGambitFile"); //添加话题

	public final static String GetFreshmanEnrollmentList = setURL(IP_Test,SchoolSvc,"GetFreshmanEnrollmentList"); //新生招生接口
	public final static String GetSchoolDetail = setURL(IP_Test,SchoolSvc,"GetSchoolDetail"); //获取学校详情
	public final static String GetSchoolActivityList = setURL(IP_Test,SchoolSvc,"GetSchoolActivityList"); //获取学校活动列表
	public final static String ActivityEntry = setURL(IP_Test,SchoolSvc,"ActivityEntry"); //报名参加学校活动
	public final static String GetSchoolCompetitionList = setURL(IP_Test,SchoolSvc,"GetSchoolCompetitionList"); //获取学校竞赛列表
	public final static String CompetitionEntry = setURL(IP_Test,SchoolSvc,"CompetitionEntry"); //报名参加学校竞赛
	public final static String StudentEnroll = setURL(IP_Test,SchoolSvc,"StudentEnroll"); //学生报名
	public final static String WebStudentEnroll = setURL(IP_Test,SchoolSvc,"WebStudentEnroll"); //学生报名
	public final static String GetTeacherList = setURL(IP_Test,SchoolSvc,"GetTeacherList"); //获取老师列表

	/**
	 * 拼接网址
     */
	public static String setURL(String... URL){
		// Joins the parts in the order given, with no separator, so each caller supplies its own
		// slashes. setURL("a/", "b") gives "a/b", while setURL("a", "b") gives "ab". With no
		// arguments the loop does nothing and the result is an empty string. A null element is
		// appended as the text null, not skipped.
		StringBuilder stringBuilder = new StringBuilder();
		for(String key : URL){
			stringBuilder = stringBuilder.append(key);
		}
		return  stringBuilder.toString();
	}

	/**
	 * 获取分享二维码的URL
	 */
	public static String getQCodeUrl(String yonghukey){
		// The identity value is turned into text with +"", so the role parameter carries the raw
		// identity. getH5URL instead maps the identity to stu, tea or par.
		String role = APP.context.getUser_2().getUserIdentity()+"";
		// Uri.encode percent-escapes characters such as spaces in the device model. A model "Pixel
		// 7" with release 14 becomes Pixel%207_14.
		String dev = Uri.encode(Build.MODEL+"_"+Build.VERSION.RELEASE);
		return setURL(H5_IP,"Shared/DataCard?keyid=",yonghukey,"&role=",role,"&dev="+dev);
	}

	/**
	 * Builds a page address on the H5 host for the current user: H5_IP, the given path, an
	 * optional keyid, a customerkey digest, and then the user key, role and timestamp as
	 * slash-separated segments. Key selects the page's subject. H5_Url should be one of the
	 * relative paths above, not a full address.
	 */
	public static String getH5URL(String Key,String H5_Url){
		// The user key is used twice, once inside the hashed text and once as a trailing segment.
		// Both uses come from this one read, so they always match.
		String yonghukey = APP.context.getUser_2().getYonghuKey();
		String role = "";
		// The role is chosen from the three identities in UserManager. If the identity matches
		// none of them, role stays an empty string. The hashed text then has two adjacent hyphens,
		// as in k1--..., and the trailing segments contain an empty role, as in /k1//.
		switch (APP.context.getUser_2().getUserIdentity()){
			case UserManager.STUDENT:
				role = "stu";
				break;
			case UserManager.TEACHER:
				role = "tea";
				break;
			case UserManager.PARENT:
				role = "par";
				break;
		}
		String MM = "123456";
		// The address always ends with ? at this point, so the query starts here even when no
		// keyid follows.
		String url = H5_IP+H5_Url+"?";

		// keyid is added only when Key is neither null nor empty. It is followed by & so
		// customerkey can come next. For Key "k1" the address so far ends with ?keyid=k1&. Neither
		// Key nor yonghukey is URL-encoded.
		if(Key!=null&&!"".equals(Key)){
			url += "keyid="+Key+"&";
		}
		// Seconds since the epoch, truncated by integer division, so 1700000000999 ms becomes
		// 1700000000. The same string is both hashed and appended as the last segment. Both uses
		// must come from this one variable, so the value cannot change between the two steps.
		String timestamp = String.valueOf(System.currentTimeMillis()/1000);
		// The hashed text is yonghukey, role, MM and timestamp joined by hyphens, in that order,
		// with MM's value in its place: k1-stu-MM-1700000000. Only the result of MD5.MD5_32Big
		// appears in the address, not MM itself. Changing the order, the separator or the
		// timestamp unit changes every digest produced.
		url += "customerkey="+MD5.MD5_32Big(yonghukey+"-"+role+"-"+MM+"-"+ timestamp);

		return setURL(url,"/",yonghukey,"/",role,"/",timestamp);
	}
}
