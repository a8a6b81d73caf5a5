/*
 * Collects a student enrollment form (name, birthday, sex, health, nation, grade, country,
 * parents' details, addresses and up to ten schooling rows) and posts it to the enrollment
 * endpoint. onCreate reads the school and enrollment ids from the launching intent, sets the
 * toggle defaults, wires the click handlers and fills the lists that let hidden schooling rows be
 * revealed one at a time. The send button runs sendIt, which checks required fields in a fixed
 * order, copies every input into fields and builds one JSON string per schooling row. It then
 * calls getData, which posts the whole form as a single JSON-encoded "paraments" value along with
 * the user's ticket. A dialog fragment loads the user's classes into a popup list opened from
 * tv_mingzhu, and one shared date picker fills the birthday and every start-time field.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.banji.Banji;
import com.zenbeto.edu.banji.my.GetMyBanjiFragment;
import com.zenbeto.edu.banji.my.MyBanji;
import com.zenbeto.edu.banji.topic.FileDetail;
import com.zenbeto.edu.banji.topic.School_xsrxBean;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.SimpleTextAdapter;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.pop.MyListPopupWindow;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 学生报名
 */
@ContentView(R.layout.fragment_teacher_school_xsrx_join)
public class Teacher_school_xsrx_join_activity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Static reference to the current instance, set in onCreate and cleared in onDestroy only
     * while it still points at the instance being destroyed, so an older instance finishing late
     * cannot clear a newer one.
     */
    public static Teacher_school_xsrx_join_activity intence = null;
    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;
    private int pageIndex = 1;
    private List<School_xsrxBean> list;
    private String classTopic = "";
    @ViewInject(R.id.img_sex_nan)
    private ImageView img_sex_nan;
    @ViewInject(R.id.img_sex_nv)
    private ImageView img_sex_nv;
    @ViewInject(R.id.img_yes)
    private ImageView img_yes;
    @ViewInject(R.id.img_no)
    private ImageView img_no;
    @ViewInject(R.id.adds)
    private TextView adds;
    @ViewInject(R.id.etBanjiName)
    private EditText etBanjiName;
    @ViewInject(R.id.ed_fa_name)
    private EditText ed_fa_name;
    @ViewInject(R.id.ed_fa_pho)
    private EditText ed_fa_pho;
    @ViewInject(R.id.ed_ma_name)
    private EditText ed_ma_name;
    @ViewInject(R.id.ed_ma_pho)
    private EditText ed_ma_pho;
    @ViewInject(R.id.ed_danwei)
    private EditText ed_danwei;
    @ViewInject(R.id.ed_ma_danwei)
    private EditText ed_ma_danwei;
    @ViewInject(R.id.ed_address)
    private EditText ed_address;
    @ViewInject(R.id.banji)
    private EditText banji;
    @ViewInject(R.id.guojia)
    private EditText guojia;
    @ViewInject(R.id.fuqing_xueli)
    private EditText fuqing_xueli;
    @ViewInject(R.id.muqing_xueli)
    private EditText muqing_xueli;
    @ViewInject(R.id.huji_address)
    private EditText huji_address;
    @ViewInject(R.id.ed_mingzhu)
    private EditText ed_mingzhu;
    /**
     * Sent as-is under "sex"; onCreate starts it at "男" and the sex toggle in listener switches it
     * between "男" and "女".
     */
    private String sex;//性别
    private String name_get;
    @ViewInject(R.id.send)
    private TextView send;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    /**
     * Trimmed birthday text read from tv_time in sendIt and sent under "birthday"; it must be
     * non-empty for submission to go ahead.
     */
    private String numbers;
    private String ed_fa_names;
    private String ed_fa_phos;
    private String ed_ma_names;
    private String ed_ma_phos;
    private String ed_danweis;
    private String ed_ma_danweis;
    private String ed_addresss;

    /**
     * Sent as-is under "health"; onCreate starts it at "是" and the yes/no toggle switches it
     * between "是" and "否".
     */
    private String jiankang;
    private String title;
    /**
     * Main-thread handler: what 1 only closes the progress dialog, while what 2 also shows "暂无数据"
     * and ends the list's refresh and load-more states. onSuccess posts what 1 after handling each
     * response.
     */
    private Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dismissProgressDialog();
            }
            if (msg.what == 2) {
                dismissProgressDialog();
                ToastUtil.showToast("暂无数据");
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();
            }

        }
    };
    /**
     * These empty defaults are replaced in sendIt, and getData is reached only after each of these
     * values has passed its emptiness check, so none of them is sent empty.
     */
    private String classes = "";
    private String nationalit0y = "";
    private String fatherdegrees = "";
    private String mothereegrees = "";
    private String hukoulocation = "";
    private String phonumber;
    /**
     * Read from the launching intent in onCreate; it falls back to 0 when the extra is missing and
     * is sent as a number under "schoolid".
     */
    private int schoolid;
    /**
     * Read from the launching intent with a fallback of 1 and sent as a number under
     * "freshmanenrollmentid".
     */
    private int freshmanenrollmentid;
    private MyListPopupWindow popupWindow;
    private SimpleTextAdapter<Banji> banjiAdapter;
    private Banji selectedBanji;
    /**
     * Captured once in onCreate, so every date picker opens at the screen's creation date, not at
     * a date picked earlier.
     */
    private Calendar calendar;
    /**
     * Rebuilt in sendIt on each submission that passes the checks, holding one JSON string for
     * each schooling row whose school name is filled.
     */
    List<String> listmap;
    /**
     * Trimmed text of ed_mingzhu, required by sendIt and sent under "nation"; it is separate from
     * the class label shown in tv_mingzhu.
     */
    private String mingzu;


    // 学习经历列表
    /**
     * 学校
     */
    @ViewInject(R.id.tv_name0)
    private EditText tv_name0;
    /**
     * Each tvnameN/tvtimeN pair is a snapshot of schooling row N taken in sendIt just before the
     * rows are turned into JSON.
     */
    private String tvname0;

    /**
     * 起始时间
     */
    @ViewInject(R.id.tv_time0)
    private TextView tv_time0;
    private String tvtime0;

    /**
     * 学校
     */
    @ViewInject(R.id.tv_name1)
    private EditText tv_name1;
    private String tvname1;

    /**
     * 起始时间
     */
    @ViewInject(R.id.tv_time1)
    private TextView tv_time1;
    private String tvtime1;


    /**
     * 学校
     */
    @ViewInject(R.id.tv_name2)
    private EditText tv_name2;
    private String tvname2;

    /**
     * 起始时间
     */
    @ViewInject(R.id.tv_time2)
    private TextView tv_time2;
    private String tvtime2;

    /**
     * 学校
     */
    @ViewInject(R.id.tv_name3)
    private EditText tv_name3;
    private String tvname3;

    /**
     * 起始时间
     */
    @ViewInject(R.id.tv_time3)
    private TextView tv_time3;
    private String tvtime3;


    /**
     * 学校
     */
    @ViewInject(R.id.tv_name4)
    private EditText tv_name4;
    private String tvname4;

    /**
     * 起始时间
     */
    @ViewInject(R.id.tv_time4)
    private TextView tv_time4;
    private String tvtime4;

    /**
     * 学校
     */
    @ViewInject(R.id.tv_name5)
    private EditText tv_name5;
    private String tvname5;

    /**
     * 起始时间
     */
    @ViewInject(R.id.tv_time5)
    private TextView tv_time5;
    private String tvtime5;


    /**
     * 学校
     */
    @ViewInject(R.id.tv_name6)
    private EditText tv_name6;
    private String tvname6;

    /**
     * 起始时间
     */
    @ViewInject(R.id.tv_time6)
    private TextView tv_time6;
    private String tvtime6;

    /**
     * 学校
     */
    @ViewInject(R.id.tv_name7)
    private EditText tv_name7;
    private String tvname7;

    /**
     * 起始时间
     */
    @ViewInject(R.id.tv_time7)
    private TextView tv_time7;
    private String tvtime7;

    /**
     * 学校
     */
    @ViewInject(R.id.tv_name8)
    private EditText tv_name8;
    private String tvname8;

    /**
     * 起始时间
     */
    @ViewInject(R.id.tv_time8)
    private TextView tv_time8;
    private String tvtime8;

    /**
     * 学校
     */
    @ViewInject(R.id.tv_name9)
    private EditText tv_name9;
    private String tvname9;

    /**
     * 起始时间
     */
    @ViewInject(R.id.tv_time9)
    private TextView tv_time9;
    private String tvtime9;


    /**
     * Four parallel lists filled by setList. Index i holds the pieces of schooling row i+1, so
     * rows 1 to 9 sit at indexes 0 to 8, and row 0 is in none of them, so addViews never changes
     * its visibility.
     */
    private List<View> namelist = new ArrayList<>();
    private List<View> timelist = new ArrayList<>();
    private List<LinearLayout> nameviewlist = new ArrayList<>();
    private List<LinearLayout> timeviewlist = new ArrayList<>();

    /**
     * 布局
     */

    @ViewInject(R.id.ll_name1)
    private LinearLayout ll_name1;
    @ViewInject(R.id.ll_tiem1)
    private LinearLayout ll_tiem1;

    @ViewInject(R.id.ll_name2)
    private LinearLayout ll_name2;
    @ViewInject(R.id.ll_tiem2)
    private LinearLayout ll_tiem2;

    @ViewInject(R.id.ll_name3)
    private LinearLayout ll_name3;
    @ViewInject(R.id.ll_tiem3)
    private LinearLayout ll_tiem3;

    @ViewInject(R.id.ll_name4)
    private LinearLayout ll_name4;
    @ViewInject(R.id.ll_tiem4)
    private LinearLayout ll_tiem4;


    @ViewInject(R.id.ll_name5)
    private LinearLayout ll_name5;
    @ViewInject(R.id.ll_tiem5)
    private LinearLayout ll_tiem5;

    @ViewInject(R.id.ll_name6)
    private LinearLayout ll_name6;
    @ViewInject(R.id.ll_tiem6)
    private LinearLayout ll_tiem6;

    @ViewInject(R.id.ll_name7)
    private LinearLayout ll_name7;
    @ViewInject(R.id.ll_tiem7)
    private LinearLayout ll_tiem7;

    @ViewInject(R.id.ll_name8)
    private LinearLayout ll_name8;
    @ViewInject(R.id.ll_tiem8)
    private LinearLayout ll_tiem8;

    @ViewInject(R.id.ll_name9)
    private LinearLayout ll_name9;
    @ViewInject(R.id.ll_tiem9)
    private LinearLayout ll_tiem9;


    /**
     * 所选班级
     */
    @ViewInject(R.id.tv_mingzhu)
    private TextView tv_mingzhu;


    /**
     * Counts taps on the add control. Each tap that leaves it below 10 reveals one more row, and
     * later taps still raise it but reveal nothing.
     */
    private int counts;
    @ViewInject(R.id.view_name1)
    private View view_name1;
    @ViewInject(R.id.view_name2)
    private View view_name2;
    @ViewInject(R.id.view_name3)
    private View view_name3;
    @ViewInject(R.id.view_name4)
    private View view_name4;
    @ViewInject(R.id.view_name5)
    private View view_name5;
    @ViewInject(R.id.view_name6)
    private View view_name6;
    @ViewInject(R.id.view_name7)
    private View view_name7;
    @ViewInject(R.id.view_name8)
    private View view_name8;
    @ViewInject(R.id.view_name9)
    private View view_name9;
    @ViewInject(R.id.view_time1)
    private View view_time1;
    @ViewInject(R.id.view_time2)
    private View view_time2;
    @ViewInject(R.id.view_time3)
    private View view_time3;
    @ViewInject(R.id.view_time4)
    private View view_time4;
    @ViewInject(R.id.view_time5)
    private View view_time5;
    @ViewInject(R.id.view_time6)
    private View view_time6;
    @ViewInject(R.id.view_time7)
    private View view_time7;
    @ViewInject(R.id.view_time8)
    private View view_time8;
    @ViewInject(R.id.view_time9)
    private View view_time9;


    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;
    private int id;
    private LinearLayout imgLayout;
    private ImageView mView;
    private ImageView pic1;
    private ImageView pic2;
    private View view;
    List<FileDetail> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the app object before the static reference is set.
        APP.context.addActivity(this);
        intence = this;
        // Both ids are read before anything can trigger a send, because getData reads them from
        // these fields.
        schoolid = getIntent().getIntExtra("schoolid", 0);
        freshmanenrollmentid = getIntent().getIntExtra("freshmanenrollmentid", 1);
        setActivityTitle(R.string.school_newborn_matriculation_join);
        // Creates the class popup and its adapter here, before the user can tap tv_mingzhu, and
        // immediately starts loading the user's classes.
        initMyBanji();
        calendar = Calendar.getInstance();
        KJLoger.debug("schoolid-------t" + schoolid);

        // The icon is set and then hidden at once, so the right-hand title button never shows on
        // this screen.
        ivRight.setImageResource(R.drawable.ic_add);

        ivRight.setVisibility(View.GONE);

        // Submission goes through sendIt, which may stop at a check and show a toast without
        // making any request.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIt();
            }
        });

        // The selected images and the sex and jiankang values are set together, so a form sent
        // without touching the toggles reports "男" and "是", matching what the screen shows.
        img_sex_nan.setSelected(true);
        img_yes.setSelected(true);
        sex = "男";
        jiankang = "是";
        img_sex_nan.setOnClickListener(listener);
        img_sex_nv.setOnClickListener(listener);
        img_yes.setOnClickListener(listener);
        img_no.setOnClickListener(listener);
        adds.setOnClickListener(listener);
        // Runs synchronously within onCreate, so the row lists are full before any tap on adds can
        // reach addViews and index into them.
        setList();
    }

    /**
     * The order of the adds defines the index mapping addViews relies on: the Nth call group puts
     * row N's name view, time view and their two layouts at index N-1 of each list.
     */
    private void setList() {
        namelist.add(view_name1);
        timelist.add(view_time1);

        nameviewlist.add(ll_name1);
        timeviewlist.add(ll_tiem1);

        namelist.add(view_name2);
        timelist.add(view_time2);

        nameviewlist.add(ll_name2);
        timeviewlist.add(ll_tiem2);

        namelist.add(view_name3);
        timelist.add(view_time3);

        nameviewlist.add(ll_name3);
        timeviewlist.add(ll_tiem3);

        namelist.add(view_name4);
        timelist.add(view_time4);

        nameviewlist.add(ll_name4);
        timeviewlist.add(ll_tiem4);

        namelist.add(view_name5);
        timelist.add(view_time5);

        nameviewlist.add(ll_name5);
        timeviewlist.add(ll_tiem5);

        namelist.add(view_name6);
        timelist.add(view_time6);

        nameviewlist.add(ll_name6);
        timeviewlist.add(ll_tiem6);

        namelist.add(view_name7);
        timelist.add(view_time7);

        nameviewlist.add(ll_name7);
        timeviewlist.add(ll_tiem7);

        namelist.add(view_name8);
        timelist.add(view_time8);

        nameviewlist.add(ll_name8);
        timeviewlist.add(ll_tiem8);

        namelist.add(view_name9);
        timelist.add(view_time9);

        nameviewlist.add(ll_name9);
        timeviewlist.add(ll_tiem9);
    }

    /**
     * Checks run in this order: name, birthday, nation, grade, country, father's degree, mother's
     * degree, home address and household address. The first empty one shows its toast and ends the
     * method, so the user fixes one field per attempt. Only when all pass are the schooling rows
     * gathered and getData called.
     */
    private void sendIt() {
        name_get = etBanjiName.getText().toString().trim();
        if (StringUtil.isTrimEmpty(name_get)) {
            showToast("请输入姓名");
        } else {
            numbers = tv_time.getText().toString().trim();
            if (StringUtil.isTrimEmpty(numbers)) {
                showToast("请选择出生日期");
            } else {


                // Parents' names, phones and work units, like the schooling rows, are read without
                // any check and may be sent empty.
                ed_fa_names = ed_fa_name.getText().toString().trim();
                ed_fa_phos = ed_fa_pho.getText().toString().trim();
                ed_danweis = ed_danwei.getText().toString().trim();

                ed_ma_names = ed_ma_name.getText().toString().trim();
                ed_ma_phos = ed_ma_pho.getText().toString().trim();
                ed_ma_danweis = ed_ma_danwei.getText().toString().trim();
                ed_addresss = ed_address.getText().toString().trim();

                classes = banji.getText().toString().trim();
                nationalit0y = guojia.getText().toString().trim();
                fatherdegrees = fuqing_xueli.getText().toString().trim();
                mothereegrees = muqing_xueli.getText().toString().trim();
                hukoulocation = huji_address.getText().toString().trim();
                mingzu = ed_mingzhu.getText().toString().trim();
                // The chain stops at the first empty value. For example, with nation filled but
                // grade empty, only "输入年级" is shown and the later fields are not examined.
                if (StringUtil.isTrimEmpty(mingzu)) {
                    showToast("输入民族");
                } else if (StringUtil.isTrimEmpty(classes)) {
                    showToast("输入年级");
                } else if (StringUtil.isTrimEmpty(nationalit0y)) {
                    showToast("输入国家");
                } else if (StringUtil.isTrimEmpty(fatherdegrees)) {
                    showToast("输入父亲学历");
                } else if (StringUtil.isTrimEmpty(mothereegrees)) {
                    showToast("输入母亲学历");
                } else if (StringUtil.isTrimEmpty(ed_addresss)) {
                    showToast("输入家庭住址");
                } else if (StringUtil.isTrimEmpty(hukoulocation)) {
                    showToast("输入户籍地址");
                }

                else {


                 /*
                *SchoolName 学校
                  StartTime 学校开始时间
                  EndTime 学校结束时间

                * */

                    tvname0 = tv_name0.getText().toString().trim();
                    tvtime0 = tv_time0.getText().toString().trim();

                    tvname1 = tv_name1.getText().toString().trim();
                    tvtime1 = tv_time1.getText().toString().trim();

                    tvname2 = tv_name2.getText().toString().trim();
                    tvtime2 = tv_time2.getText().toString().trim();

                    tvname3 = tv_name3.getText().toString().trim();
                    tvtime3 = tv_time3.getText().toString().trim();

                    tvname4 = tv_name4.getText().toString().trim();
                    tvtime4 = tv_time4.getText().toString().trim();

                    tvname5 = tv_name5.getText().toString().trim();
                    tvtime5 = tv_time5.getText().toString().trim();

                    tvname6 = tv_name6.getText().toString().trim();
                    tvtime6 = tv_time6.getText().toString().trim();

                    tvname7 = tv_name7.getText().toString().trim();
                    tvtime7 = tv_time7.getText().toString().trim();

                    tvname8 = tv_name8.getText().toString().trim();
                    tvtime8 = tv_time8.getText().toString().trim();

                    tvname9 = tv_name9.getText().toString().trim();
                    tvtime9 = tv_time9.getText().toString().trim();


                    // A new list on each pass means rows from an earlier rejected or repeated
                    // submission are never carried over.
                    listmap = new ArrayList<String>();

                    // A row is included only when its school name is non-empty. Its start time may
                    // still be empty, and EndTime is always an empty string. For example, filling
                    // only rows 0 and 2 adds two strings in that order, and a row with a date but
                    // no name is dropped.
                    if (!StringUtil.isEmpty(tvname0)) {
                        Map<String, Object> map1 = new HashMap<String, Object>();
                        map1.put("SchoolName", tvname0);
                        map1.put("StartTime", tvtime0);
                        map1.put("EndTime", "");

                        JSONObject json = new JSONObject(map1);
                        listmap.add(json.toString());

                    }

                    if (!StringUtil.isEmpty(tvname1)) {
                        Map<String, Object> map2 = new HashMap<String, Object>();

                        map2.put("SchoolName", tvname1);
                        map2.put("StartTime", tvtime1);
                        map2.put("EndTime", "");

                        JSONObject json = new JSONObject(map2);
                        listmap.add(json.toString());

                    }

                    if (!StringUtil.isEmpty(tvname2)) {
                        Map<String, Object> map3 = new HashMap<String, Object>();

                        map3.put("SchoolName", tvname2);
                        map3.put("StartTime", tvtime2);
                        map3.put("EndTime", "");

                        JSONObject json = new JSONObject(map3);
                        listmap.add(json.toString());


                    }
                    if (!StringUtil.isEmpty(tvname3)) {
                        Map<String, Object> map3 = new HashMap<String, Object>();

                        map3.put("SchoolName", tvname3);
                        map3.put("StartTime", tvtime3);
                        map3.put("EndTime", "");

                        JSONObject json = new JSONObject(map3);
                        listmap.add(json.toString());


                    }
                    if (!StringUtil.isEmpty(tvname4)) {
                        Map<String, Object> map4 = new HashMap<String, Object>();

                        map4.put("SchoolName", tvname4);
                        map4.put("StartTime", tvtime4);
                        map4.put("EndTime", "");

                        JSONObject json = new JSONObject(map4);
                        listmap.add(json.toString());


                    }
                    if (!StringUtil.isEmpty(tvname5)) {
                        Map<String, Object> map5 = new HashMap<String, Object>();

                        map5.put("SchoolName", tvname5);
                        map5.put("StartTime", tvtime5);
                        map5.put("EndTime", "");

                        JSONObject json = new JSONObject(map5);
                        listmap.add(json.toString());


                    }
                    if (!StringUtil.isEmpty(tvname6)) {
                        Map<String, Object> map6 = new HashMap<String, Object>();

                        map6.put("SchoolName", tvname6);
                        map6.put("StartTime", tvtime6);
                        map6.put("EndTime", "");

                        JSONObject json = new JSONObject(map6);
                        listmap.add(json.toString());


                    }
                    if (!StringUtil.isEmpty(tvname7)) {
                        Map<String, Object> map7 = new HashMap<String, Object>();

                        map7.put("SchoolName", tvname7);
                        map7.put("StartTime", tvtime7);
                        map7.put("EndTime", "");

                        JSONObject json = new JSONObject(map7);
                        listmap.add(json.toString());


                    }
                    if (!StringUtil.isEmpty(tvname8)) {
                        Map<String, Object> map8 = new HashMap<String, Object>();

                        map8.put("SchoolName", tvname8);
                        map8.put("StartTime", tvtime8);
                        map8.put("EndTime", "");

                        JSONObject json = new JSONObject(map8);
                        listmap.add(json.toString());


                    }
                    if (!StringUtil.isEmpty(tvname9)) {
                        Map<String, Object> map9 = new HashMap<String, Object>();

                        map9.put("SchoolName", tvname9);
                        map9.put("StartTime", tvtime9);
                        map9.put("EndTime", "");

                        JSONObject json = new JSONObject(map9);
                        listmap.add(json.toString());


                    }

                    // Reached only when every required field above is non-empty, so getData can
                    // read the fields filled in this pass.
                    getData();
                }
            }
        }

    }

    /**
     * Builds one map of every form value, serializes it to a JSON string, and posts that string as
     * the only entry under "paraments". The ticket travels as a separate argument, and the
     * response is handled in the callback below.
     */
    private void getData() {
        String url = NetConfig.WebStudentEnroll;
        Map<String, Object> myMap = new HashMap<String, Object>();

        myMap.put("classes", classes);
        myMap.put("nationality", nationalit0y);
        myMap.put("fatherdegrees", fatherdegrees);
        myMap.put("mothereegrees", mothereegrees);
        myMap.put("hukoulocation", hukoulocation);

        // The birthday is sent in the yyyy-MM-dd form that selectData writes into tv_time.
        myMap.put("birthday", numbers);
        myMap.put("health", jiankang);

        myMap.put("name", name_get);
        myMap.put("sex", sex);

        myMap.put("telephone", phonumber);
        myMap.put("nation", mingzu);

        // Both ids go in as ints, so they appear as JSON numbers while every other value is a
        // string.
        myMap.put("schoolid", schoolid);
        myMap.put("freshmanenrollmentid", freshmanenrollmentid);

        myMap.put("fathername", ed_fa_names);

        myMap.put("fatherphone", ed_fa_phos);
        myMap.put("fatherwordunit", ed_danweis);
        myMap.put("mothername", ed_ma_names);

        myMap.put("motherphone", ed_ma_phos);
        myMap.put("motherwordunit", ed_ma_danweis);


        myMap.put("homeaddress", ed_addresss);


        // ArrayList.toString joins the row strings with ", " inside square brackets. Two rows
        // become "[{...}, {...}]", and that is sent as one string value, which JSONObject escapes
        // again when myMap is serialized. No rows gives "[]".
        myMap.put("eduexperience", listmap.toString());


        // The ticket is read from the app's current user at send time, not cached when the screen
        // opens.
        String ticket = APP.context.getUser_2().getTicket();
        Map<String, Object> myMapThese = new HashMap<String, Object>();

        // The whole form is nested as a JSON string under a single key instead of being sent as
        // separate request fields.
        myMapThese.put("paraments", new JSONObject(myMap).toString());

        HttpTools.jsonRequestPost(url, myMapThese,ticket, false, new HttpCallBack() {
            @Override
            public void onPreStart() {
                // Shown before the request starts and closed in onFailure, or through the handler
                // message at the end of onSuccess.
                showProgressDialog();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("-------t" + t.toString());
                try {
                    JSONObject jb = new JSONObject(t);
                    // A missing or non-boolean "BOOL" throws a JSONException, which the catch
                    // below handles. The user then sees "暂无数据", and the dialog still closes.
                    Boolean boole = jb.getBoolean("BOOL");
                    // On a true "BOOL" the success toast is shown and the finish screen is opened.
                    // This screen is not finished, so going back returns to the filled form.
                    if (boole) {

                        ToastUtil.showToast("提交成功");
                        dismissProgressDialog();
                        startActivity(new Intent(Teacher_school_xsrx_join_activity.this, Teacher_school_finish_activity.class));
                    } else {
                        ToastUtil.showToast("暂无数据");
                    }

                } catch (Exception E) {
                    E.printStackTrace();
                    ToastUtil.showToast("暂无数据");
                }
                // Posted on every path through onSuccess, including a false "BOOL" and a parse
                // failure, so the progress dialog closes. On the success path it is a second close
                // request after the direct call above.
                Message msg = new Message();
                msg.what = 1;
                handle.sendMessage(msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Network failure closes the dialog directly and shows the same "暂无数据" toast used
                // for a rejected response.
                dismissProgressDialog();
                ToastUtil.showToast("暂无数据");
            }
        });
    }


    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
    }

    @Override
    protected void onDestroy() {
        // Checking identity keeps a newer instance's reference when an older instance of this
        // screen is destroyed after it.
        if (intence == this) {
            intence = null;
        }
        super.onDestroy();
    }


    /**
     * Creates the popup, gives it an adapter that labels each class as ClassName(GradeName), and
     * makes this activity its item listener. It then shows GetMyBanjiFragment, whose result fills
     * the adapter. Until that result arrives the adapter is empty, so selectBanji shows a hint
     * instead of the popup.
     */
    private void initMyBanji() {
        popupWindow = new MyListPopupWindow(this);
        banjiAdapter = new SimpleTextAdapter<>(this, R.layout.item_tv, new SimpleTextAdapter.TextOffer<Banji>() {
            @Override
            public CharSequence getText(Banji item) {
                // For a class named "1班" in grade "一年级" the row reads "1班(一年级)", the same format
                // onItemClick writes into tv_mingzhu.
                return item.getClassName() + "(" + item.getGradeName() + ")";
            }
        });
        popupWindow.setAdapter(banjiAdapter);
        popupWindow.setOnItemClickListener(this);

        GetMyBanjiFragment fragment = new GetMyBanjiFragment();
        fragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<MyBanji>() {
            @Override
            public void onDialogResult(MyBanji result) {
                // The fragment's class list replaces the adapter data, which is what lets the
                // popup open with entries.
                banjiAdapter.setData(result.getClassList());
            }
        });
        fragment.show(getFragmentManager(), null);
    }

    /**
     * Handles the two mutually exclusive toggles and the add control. Each toggle branch updates
     * both images and its value together, so the selection shown and the value sent always agree.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_sex_nan://男
                    img_sex_nan.setSelected(true);
                    img_sex_nv.setSelected(false);
                    sex = "男";
                    break;
                case R.id.img_sex_nv://女
                    img_sex_nan.setSelected(false);
                    img_sex_nv.setSelected(true);
                    sex = "女";
                    break;
                case R.id.img_yes://是
                    img_yes.setSelected(true);
                    img_no.setSelected(false);
                    jiankang = "是";
                    break;
                case R.id.img_no://否
                    img_yes.setSelected(false);
                    img_no.setSelected(true);
                    jiankang = "否";
                    break;
                // Tracing the taps: the first tap makes counts 1 and reveals index 0 (row 1), and
                // the ninth makes it 9 and reveals index 8 (row 9). From the tenth tap on counts
                // is at least 10, so nothing happens, which keeps addViews within the nine list
                // entries.
                case R.id.adds://添加
                    counts++;
                    if (counts < 10) {
                        addViews(counts-1);
                    }


                    break;
            }
        }
    };

    /**
     * Bound by the xUtils event annotation to tv_mingzhu. With no classes loaded yet, or none
     * returned, it shows a hint and does not open the popup.
     */
    @Event(R.id.tv_mingzhu)
    private void selectBanji(View v) {
        if (banjiAdapter.getCount() == 0) {
            showToast(R.string.hint_not_join_banji);
        } else {
            popupWindow.showAsDropDown(v);
        }
    }

    /**
     * One handler for the birthday field and all ten schooling start-time fields; the tapped view
     * v is the TextView that receives the picked date.
     */
    @Event({R.id.tv_time, R.id.tv_time0, R.id.tv_time1, R.id.tv_time2, R.id.tv_time3, R.id.tv_time4,
            R.id.tv_time5, R.id.tv_time6, R.id.tv_time7, R.id.tv_time8, R.id.tv_time9})
    private void selectData(View v) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                TextView tv = (TextView) v;
                // DatePicker reports months from 0, so adding one gives the calendar month used in
                // the text.
                monthOfYear++;
                // Month and day are zero-padded to two digits. For example, monthOfYear 8 from the
                // picker becomes 9 and day 3 gives the string year + "-09-03".
                String data = new StringBuilder().append(year).append("-")
                        .append(monthOfYear < 10 ? "0" + monthOfYear : monthOfYear + "").append("-")
                        .append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "").toString();
                tv.setText(data);
                // The date is also stored as the view's tag, but sendIt reads only the text.
                tv.setTag(data);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    /**
     * Stores the chosen class and shows its label in tv_mingzhu in the same ClassName(GradeName)
     * form the popup uses.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedBanji = banjiAdapter.getItem(position);
        tv_mingzhu.setText(selectedBanji.getClassName() + "(" + selectedBanji.getGradeName() + ")");
    }

    /**
     * Makes row i+1's name view, time view and their two layouts visible together; it never hides
     * a row. Callers must keep i between 0 and 8, which the counts < 10 check in listener ensures.
     */
    private void addViews(int i) {
        namelist.get(i).setVisibility(View.VISIBLE);
        timelist.get(i).setVisibility(View.VISIBLE);

        nameviewlist.get(i).setVisibility(View.VISIBLE);
        timeviewlist.get(i).setVisibility(View.VISIBLE);

    }
}
