/*
 * Shows a student's paged list of extra-lesson appointments and lets the student filter it by
 * grade, subject and teacher level through a popup. initWidget builds the list and calls
 * getLessonData, which sends the current filter fields and page number. The response is parsed
 * with Gson, either replaces or extends listYuYueBuKe, and then a Handler message rebinds the
 * adapter. Tapping a filter label opens the popup straight away once its option list is loaded.
 * Otherwise getNianJiData, getKeMuData and getJiaoshiData run as a chain, each success starting
 * the next, and the last one opens the popup recorded in popindex. Picking an option stores it in
 * a filter field and reloads the list from page 1.
 */
package com.fenvitra.jingzhieducation.Student.homepage;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_PublicData;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_YuYueBuKeLieBiao;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.My.ChooseClassGVAdapter;
import com.fenvitra.jingzhieducation.Widget.GridViewForScrollView;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * Receives item taps from the popup grids through onItemClick, and pull-to-refresh and load-more
 * events from the list through onRefresh and onLoadMore.
 */
public class ReplenishLessonsFragment extends BaseBackfragment implements AdapterView.OnItemClickListener, ListViewForScrollView.IXListViewListener {

    /**
     * Each label shows the current choice for its filter and also acts as the button that opens
     * that filter's popup.
     */
    private TextView tv_class, tv_Lessons, tv_Teacher;

    /**
     * list 预约补课列表
     */
    private ListViewForScrollView Lv;

    /**
     * Created once in initWidget and reused; the handler hands it each new list through
     * setAdapterData.
     */
    private ReplenishLessonsAdapter adapter;

    /**
     * @param nianji     年级
     * @param kemu       课目
     * @param jiaoshiid  教师ID
     * @param nianjiming 年级名称
     * @param kemuming   课目名称
     */
    public void setparames(int nianji, int kemu, int jiaoshiid, String nianjiming, String kemuming) {
        // These values are sent by the next getLessonData call. inflaterView sets both names to
        // default resource strings, so names passed here only reach the labels if this is called
        // after inflation.
        this.nianji = nianji;
        this.kemu = kemu;
        this.jiaoshiid = jiaoshiid;
        nianjimingcheng = nianjiming;
        kemumingcheng = kemuming;
    }

    /**
     * Holds every page loaded so far. A page-1 response replaces the list object itself, so the
     * adapter gets the current instance again in the handler.
     */
    private List<JB_YuYueBuKeLieBiao> listYuYueBuKe = new ArrayList<JB_YuYueBuKeLieBiao>();

    /**
     * A value of 0 is sent as-is in the request until the user picks a grade or subject.
     */
    private int nianji = 0;
    private int kemu = 0;

    private int jiaoshiid;

    /**
     * Only changed by picking an option while the popup shows teacher levels (sign 3).
     */
    private int jiaoshijibie = 0;

    /**
     * 1-based page number. onLoadMore increments it, onRefresh and any popup pick reset it to 1,
     * and a failed request for a later page steps it back by one.
     */
    private int pageindex = 1;
    /**
     * item第一条的位置，刷新保持位置
     */
    private int itemindex = 0;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_replenishlessons, null);

        // These defaults overwrite any names passed earlier through setparames, because initWidget
        // reads these fields after inflation.
        nianjimingcheng = getString(R.string.grade);
        kemumingcheng = getString(R.string.course);

        return rootView;
    }

    private String nianjimingcheng;
    private String kemumingcheng;

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        TextView tvtitle = (TextView) parentView.findViewById(R.id.tvTitle);
        tvtitle.setText(R.string.extra_lessons);

        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);

        tv_class = (TextView) parentView.findViewById(R.id.Student_ReplenishLessonsFragment_tv_class);
        tv_class.setText(nianjimingcheng);
        tv_class.setOnClickListener(this);

        tv_Lessons = (TextView) parentView.findViewById(R.id.Student_ReplenishLessonsFragment_tv_Lessons);
        tv_Lessons.setText(kemumingcheng);
        tv_Lessons.setOnClickListener(this);

        tv_Teacher = (TextView) parentView.findViewById(R.id.Student_ReplenishLessonsFragment_tv_Teacher);
        tv_Teacher.setOnClickListener(this);

        Lv = (ListViewForScrollView) parentView.findViewById(R.id.Student_ReplenishLessonsFragment_Lv_ReplenishLessons);
        // Enabling both gestures routes them to onRefresh and onLoadMore through
        // setXListViewListener below.
        Lv.setPullLoadEnable(true);
        Lv.setPullRefreshEnable(true);
        Lv.setXListViewListener(this);
        // The adapter starts with the same list instance as the field. Because a page-1 response
        // replaces that field, the handler passes the list again before rebinding.
        adapter = new ReplenishLessonsAdapter((BaseActivity) getActivity(), listYuYueBuKe);
        Lv.setAdapter(adapter);
        // The first load uses whatever filter values are set at this point and starts from page 1.
        getLessonData();
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);

        // Each label either opens its popup directly or records its popup number in popindex and
        // starts the grade request. That request always chains through all three option lists, so
        // any empty list reloads every list.
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;

            case R.id.Student_ReplenishLessonsFragment_tv_class:
                KJLoger.debug("----url" + "--class");

                if (classdata.size() > 0) {
                    setFiltratePop(1);
                } else {
                    // popindex is read by getJiaoshiData's success callback, at the end of the
                    // chain, to decide which popup to open.
                    popindex = 1;
                    getNianJiData();
                }


                break;

            case R.id.Student_ReplenishLessonsFragment_tv_Lessons:
                KJLoger.debug("----url" + "--Lessons");

                if (coursedata.size() > 0) {
                    setFiltratePop(2);
                } else {
                    popindex = 2;
                    getNianJiData();
                }
                break;

            case R.id.Student_ReplenishLessonsFragment_tv_Teacher:
                KJLoger.debug("----url" + "--Teacher");

                if (teachersdata.size() > 0) {
                    setFiltratePop(3);
                } else {
                    popindex = 3;
                    getNianJiData();
                }

                break;
        }

    }

    private PopupWindow pop;
    //筛选
    private int popindex;

    /**
     * 筛选的pop
     */
    public void setFiltratePop(int index) {
        // pop布局
        if (PrimarySchoolData.size() == 0) {// 判断是否第一次加载
            // The grade list is split only on the first call, because of the size check above:
            // entries 0–6 go to primary, 7–9 to junior high and the rest to senior high. For
            // example, 12 grades split as 7, 3 and 2. classdata needs at least 10 entries here, or
            // get throws IndexOutOfBoundsException.
            int j;
            for (j = 0; j < 7; j++) {
                PrimarySchoolData.add(classdata.get(j));
            }
            for (j = 7; j < 10; j++) {
                JuniorHighSchoolData.add(classdata.get(j));
            }
            for (j = 10; j < classdata.size(); j++) {
                SeniorHighSchoolData.add(classdata.get(j));
            }
        }
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_student_replenishlessons, null);
        GridViewForScrollView gv_class_x = (GridViewForScrollView) view.findViewById(R.id.Student_pop_GridView_Class_X);
        GridViewForScrollView gv_class_xx = (GridViewForScrollView) view.findViewById(R.id.Student_pop_GridView_Class_XX);
        GridViewForScrollView gv_class_xxx = (GridViewForScrollView) view.findViewById(R.id.Student_pop_GridView_Class_XXX);

        TextView tv_class_x = (TextView) view.findViewById(R.id.Student_pop_tv_Class_X);
        TextView tv_class_xx = (TextView) view.findViewById(R.id.Student_pop_tv_Class_XX);
        TextView tv_class_xxx = (TextView) view.findViewById(R.id.Student_pop_tv_Class_XXX);

        /**
         * 1-----------选年级
         * 2----------选课目
         * 3----------选教师级别
         */
        switch (index) {
            // sign records which list the first grid is showing, so that onItemClick can map a
            // tapped position in that grid back to the right list.
            case 1:
                sign = 1;
                ChooseClassGVAdapter class_x = new ChooseClassGVAdapter(
                        getActivity(), PrimarySchoolData);
                ChooseClassGVAdapter class_xx = new ChooseClassGVAdapter(
                        getActivity(), JuniorHighSchoolData);
                ChooseClassGVAdapter class_xxx = new ChooseClassGVAdapter(
                        getActivity(), SeniorHighSchoolData);
                gv_class_x.setOnItemClickListener(this);
                gv_class_x.setAdapter(class_x);
                gv_class_xx.setOnItemClickListener(this);
                gv_class_xxx.setOnItemClickListener(this);
                gv_class_xx.setAdapter(class_xx);
                gv_class_xxx.setAdapter(class_xxx);
                break;
            case 2:
                // Subjects and teacher levels use only the first grid, so all three section
                // headings are hidden. The other two grids get no adapter and no listener.
                tv_class_x.setVisibility(View.GONE);
                tv_class_xx.setVisibility(View.GONE);
                tv_class_xxx.setVisibility(View.GONE);
                ChooseClassGVAdapter class_x1 = new ChooseClassGVAdapter(getActivity(),
                        coursedata);
                gv_class_x.setAdapter(class_x1);
                gv_class_x.setOnItemClickListener(this);
                sign = 2;
                break;
            case 3:
                tv_class_x.setVisibility(View.GONE);
                tv_class_xx.setVisibility(View.GONE);
                tv_class_xxx.setVisibility(View.GONE);
                ChooseClassGVAdapter class_x2 = new ChooseClassGVAdapter(getActivity(),
                        teachersdata);
                gv_class_x.setAdapter(class_x2);
                gv_class_x.setOnItemClickListener(this);
                sign = 3;
                break;


        }
        // 弹出pop
        DisplayMetrics dm = new DisplayMetrics();
        // The popup is sized to the full screen width and height in pixels, read from the default
        // display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 构建一个pop窗口
        pop = new PopupWindow(view,
                dm.widthPixels, dm.heightPixels, false);
        pop.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        pop.setBackgroundDrawable(dw);


        // The popup always drops below the grade label with a 10-pixel offset, whichever label
        // opened it.
        pop.showAsDropDown(tv_class, 0, 10);

    }

    /**
     * Starts at 1 and is overwritten by each setFiltratePop call before the popup can be tapped.
     */
    private int sign = 1;


    /**
     * 用于筛选的数据（最正确的数据）
     */
    /**
     * 年级集合
     */
    private List<JB_PublicData> classdata = new ArrayList<JB_PublicData>();
    /**
     * 科目集合
     */
    private List<JB_PublicData> coursedata = new ArrayList<JB_PublicData>();
    /**
     * 按小学、初中、高中划分的年级集合
     */
    private List<JB_PublicData> PrimarySchoolData = new ArrayList<JB_PublicData>();
    private List<JB_PublicData> JuniorHighSchoolData = new ArrayList<JB_PublicData>();
    private List<JB_PublicData> SeniorHighSchoolData = new ArrayList<JB_PublicData>();

    /**
     * 教师级别集合
     */
    private List<JB_PublicData> teachersdata = new ArrayList<JB_PublicData>();


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped grid's id picks the branch. Only the first grid is shared between grades,
        // subjects and teacher levels, so only that branch checks sign. The second and third grids
        // only ever hold junior and senior high grades.
        switch (parent.getId()) {
            // Popwindow 1
            case R.id.Student_pop_GridView_Class_X:
                if (sign == 1) {
                    tv_class.setText(PrimarySchoolData.get(position).getName());
                    nianji = StringUtils
                            .toInt(PrimarySchoolData.get(position).getValue());

                    ViewInject.toast("Class_X" + "----"
                            + position);
                } else if (sign == 2) {
                    tv_Lessons.setText(coursedata.get(position).getName());
                    kemu = StringUtils
                            .toInt(coursedata.get(position).getValue());
                    ViewInject.toast("Course_X" + "----"
                            + position);
                } else if (sign == 3) {
                    tv_Teacher.setText(teachersdata.get(position).getName());
                    jiaoshijibie = StringUtils
                            .toInt(teachersdata.get(position).getValue());
                    ViewInject.toast("Teacher_X" + "----"
                            + position);
                }

                break;
            // Popwindow 2
            case R.id.Student_pop_GridView_Class_XX:
                tv_class.setText(JuniorHighSchoolData.get(position).getName());
                nianji = StringUtils
                        .toInt(JuniorHighSchoolData.get(position).getValue());

                ViewInject.toast("GridView_" + "Class" + "----"
                        + position);
                break;
            // Popwindow 3
            case R.id.Student_pop_GridView_Class_XXX:
                tv_class.setText(SeniorHighSchoolData.get(position).getName());
                nianji = StringUtils
                        .toInt(SeniorHighSchoolData.get(position).getValue());

                ViewInject.toast("GridView_" + "Course" + "----"
                        + position);

                break;

        }
        // Any selection reloads the lesson list from page 1 with the updated filter values, then
        // closes the pop.
        pageindex = 1;
        getLessonData();
        // pop is always set here, because item taps only come from grids inside the popup that
        // setFiltratePop built and showed.
        pop.dismiss();

    }


    /**
     * 获取补课列表数据
     */
    public void getLessonData() {
        // The wait dialog stays up until the handler runs on success, or until onFailure dismisses
        // it.
        shoWaitDialog();
        String url = NetConfig.HuoquBukeKemu;
        HttpParams map = new HttpParams();
        map.put("nianji", nianji);
        map.put("kemu", kemu);
        map.put("jiaoshiid", jiaoshiid);
        map.put("jiaoshijibie", jiaoshijibie);
        // Pages are 15 rows each. The row count is not compared with this value, so load-more
        // stays enabled even after a short page.
        map.put("pagesize", 15);
        map.put("pageindex", pageindex);

        // The logged-in user's ticket is passed with every request in this class.
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, map, ticket, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                KJLoger.debug(response);

                // Records the row count before new rows arrive so the list can scroll to the first
                // new row. For example, with 15 rows loaded and page 2 arriving, itemindex is 15
                // and the handler selects row 15. After onRefresh the list is empty, so this is 0.
                itemindex = listYuYueBuKe.size();

                Type type = new TypeToken<ArrayList<JB_YuYueBuKeLieBiao>>() {
                }.getType();
                Gson gson = new Gson();
                List<JB_YuYueBuKeLieBiao> data = gson.fromJson(response, type);
                // Later pages are appended in order. Page 1 replaces the list object with the
                // parsed result, discarding any rows from an earlier filter.
                if (pageindex > 1) {
                    for (JB_YuYueBuKeLieBiao item : data) {
                        listYuYueBuKe.add(item);
                    }
                } else {
                    listYuYueBuKe = data;
                }
                // An empty message is enough, because the handler only needs a signal that the
                // view should be rebuilt from the fields.
                Message msg = new Message();
                handler.sendMessage(msg);

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.dismiss();
                // Stepping the page back means the next load-more asks for the same page again
                // instead of skipping it. Page 1 is never stepped below 1.
                if (pageindex > 1) {
                    pageindex = pageindex - 1;
                }
                // Both indicators are stopped because the failure could come from either a refresh
                // or a load-more.
                Lv.stopRefresh();
                Lv.stopLoadMore();
                ViewInject.toast("errorNo:" + errorNo + "--" + strMsg);
            }
        });
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Dialog_Wait.dismiss();
            adapter.setAdapterData(listYuYueBuKe);
            // Setting the adapter again rebinds the list before the selection moves to itemindex,
            // the first row of the newest page.
            Lv.setAdapter(adapter);

            Lv.setSelection(itemindex);

            // Both indicators are stopped since the handler does not know which gesture started
            // the load.
            Lv.stopRefresh();
            Lv.stopLoadMore();

        }
    };


    /**
     * 获取年级数据
     */
    public void getNianJiData() {

        // The query string is built into the URL, so the parameter map stays empty.
        String url = NetConfig.HuoquNianji + "?all=true&lang=zh_cn";
        HttpParams map = new HttpParams();

        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, map, ticket, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                KJLoger.debug(response);

                Type type = new TypeToken<List<JB_PublicData>>() {
                }.getType();
                Gson gson = new Gson();
                classdata = gson.fromJson(response, type);
                // The first grade is marked as chosen for the grid adapter, which needs the
                // response to hold at least one entry.
                classdata.get(0).setIsChoose(true);
                //去掉最后两项
                classdata.remove(classdata.size() - 1);
                classdata.remove(classdata.size() - 1);
                // The subject request starts only after grades succeed, so a grade failure ends
                // the chain and no popup opens.
                getKeMuData();

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.dismiss();
                ViewInject.toast("dddddd");
                Log.i("-------errorNo------", errorNo + "----" + strMsg);
                switch (errorNo) {
                    // Error number -1 is treated as no network and 500 as a credential error. Any
                    // other number shows only the generic toast.
                    case -1:// 无网络异常处理
                        ViewInject.toast("无网络连接，请确认后重新登录");
                        break;
                    case 500:
                        ViewInject.toast("密码或账号错误，请确认后重新登录");
                        break;
                }
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                // The wait dialog shown here stays up across the subject request, which has no
                // onPreStart, until getJiaoshiData shows it again and dismisses it on success.
                shoWaitDialog();
            }
        });
    }

    /**
     * 获取科目数据
     */
    public void getKeMuData() {

        String url = NetConfig.HuoquKemu + "?all=true&lang=zh_cn";
        HttpParams map = new HttpParams();

        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, map, ticket, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Type type = new TypeToken<List<JB_PublicData>>() {
                }.getType();
                Gson gson = new Gson();
                coursedata = gson.fromJson(response, type);
                // As with grades, the first subject is marked as chosen, so an empty response
                // would fail at get(0).
                coursedata.get(0).setIsChoose(true);

                // The teacher-level request starts only after subjects succeed.
                getJiaoshiData();

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Failures in the subject and teacher-level steps hide the dialog, while the grade
                // step dismisses it.
                Dialog_Wait.hide();
                ViewInject.toast("dddddd");
                Log.i("-------errorNo------", errorNo + "----" + strMsg);
                switch (errorNo) {
                    case -1:// 无网络异常处理
                        ViewInject.toast("无网络连接，请确认后重新登录");
                        break;
                    case 500:
                        ViewInject.toast("密码或账号错误，请确认后重新登录");
                        break;
                }
            }
        });
    }

    /**
     * 获取教师级别数据
     */
    public void getJiaoshiData() {

        // Unlike the grade and subject URLs, this one sends only all=true.
        String url = NetConfig.HuoquJiaoshiJibie + "?all=true";
        HttpParams map = new HttpParams();

        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, map, ticket, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                KJLoger.debug(response);
                // Dismisses the dialog that has stayed open since the chain began in
                // getNianJiData.
                Dialog_Wait.dismiss();

                Type type = new TypeToken<List<JB_PublicData>>() {
                }.getType();
                Gson gson = new Gson();
                teachersdata = gson.fromJson(response, type);
                teachersdata.get(0).setIsChoose(true);

                // Opens the popup that widgetClick recorded, now that all three option lists are
                // loaded.
                setFiltratePop(popindex);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.hide();
                ViewInject.toast("dddddd");
                Log.i("-------errorNo------", errorNo + "----" + strMsg);
                switch (errorNo) {
                    case -1:// 无网络异常处理
                        ViewInject.toast("无网络连接，请确认后重新登录");
                        break;
                    case 500:
                        ViewInject.toast("密码或账号错误，请确认后重新登录");
                        break;
                }
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                shoWaitDialog();
            }
        });
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public void onRefresh() {
        // The list is emptied in place and the adapter is set again, so the rows vanish at once
        // while page 1 loads.
        listYuYueBuKe.removeAll(listYuYueBuKe);
        Lv.setAdapter(adapter);
        pageindex = 1;
        // With the list emptied, onSuccess also records 0 rows, so the refreshed list is shown
        // from its top.
        itemindex = 0;

        getLessonData();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page, and onFailure steps this back if the request fails.
        pageindex = pageindex + 1;

        getLessonData();
    }
}
