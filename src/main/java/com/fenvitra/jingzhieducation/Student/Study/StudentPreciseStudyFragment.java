/*
 * Shows a paged, pull-to-refresh list of courses that match a knowledge-point search term, with a
 * full-screen popup for narrowing that term. The caller sets zhishidian to a comma-separated list
 * before the view is built, and initWidget copies it into jingzhunzhishijian and starts the first
 * load. getStudyData sends the term with pageindex and a page size of 15, appends the parsed
 * results to listData (which the adapter shares), then posts message 1 so the handler refreshes
 * the list. Refresh, load-more and the popup's confirm button each set pageindex and listData
 * before calling getStudyData again.
 */
package com.fenvitra.jingzhieducation.Student.Study;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.Widget.MultiRadioGroup;
import com.fenvitra.jingzhieducation.course.CourseDetailsFragment;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class StudentPreciseStudyFragment extends BaseBackfragment implements AdapterView.OnItemClickListener,
        ListViewForScrollView.IXListViewListener {

    /**
     * Popup built by setFiltratePop. The popup's own buttons dismiss it through this field, so it
     * is always assigned before they can be clicked.
     */
    private PopupWindow pop;
    private TextView titleRight;
    private ListViewForScrollView lv;
    private StudentStudyLVAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so adding or clearing here and then calling
     * notifyDataSetChanged changes what the list shows.
     */
    private List<JB_HuoquKecheng> listData = new ArrayList<>();
    /**
     * Row to scroll to after a load: the size of listData before the new page was appended. For
     * example, it is 15 after the first page, so the view jumps to the first row of page two.
     */
    private int itemindex = 0;
    /**
     * zhishidian holds the full comma-separated term list given by the caller; jingzhunzhishijian
     * is the term actually sent as sousuo.
     */
    public String zhishidian = "", jingzhunzhishijian = "";
    /**
     * Term picked in the popup but not yet applied; only the confirm button copies it into
     * jingzhunzhishijian.
     */
    private String xuanzhongzhishijian = "";
    ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();

    /**
     * Page number starting at 1 that goes with each request. Load-more raises it, and a failed
     * request on a later page lowers it back.
     */
    private int pageindex = 1;

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
     * so the adapter update and the stopRefresh/stopLoadMore calls run there rather than in the
     * HTTP callback.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one posted, by onSuccess after the new rows are in listData.
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
                lv.setSelection(itemindex);

                lv.stopRefresh();
                lv.stopLoadMore();
            }
        }
    };

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View contentview = inflater.inflate(R.layout.fragment_student_study, null);
        return contentview;
    }

    /**
     * @Method: getStudyData
     * @Description: 获取精准课程数据
     */

    private void getStudyData() {
        KJLoger.debug("精准知识点-----》" + jingzhunzhishijian);
        shoWaitDialog();
        String url = NetConfig.HuoquKecheng;

        HttpParams map = new HttpParams();
        // The search term is URL-encoded before it goes into the params; the page size is fixed at
        // 15.
        map.put("sousuo", URLEncoder.encode(jingzhunzhishijian));
        map.put("pagesize", 15);
        map.put("pageindex", pageindex);
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, map, ticket, false, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("精准课程列表-----》" + t);
                if (Dialog_Wait.isShowing())
                    Dialog_Wait.dismiss();
                // Record where the new rows will start before appending them, so the handler can
                // scroll to the first of them.
                itemindex = listData.size();
                Type type = new TypeToken<ArrayList<JB_HuoquKecheng>>() {
                }.getType();
                Gson gson = new Gson();
                List<JB_HuoquKecheng> Data = new ArrayList<JB_HuoquKecheng>();
                // Gson parses the response body as a JSON array of course objects.
                Data = gson.fromJson(t, type);
                for (int i = 0; i < Data.size(); i++) {
                    listData.add(Data.get(i));
                }
                Message msg = new Message();
                msg.what = 1;
                handle.sendMessage(msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                KJLoger.debug("--------errorNo" + errorNo + "------strMsg" + strMsg);
                // Undo the increment made by onLoadMore so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (pageindex > 1)
                    pageindex--;
                if (Dialog_Wait.isShowing()) {
                    Dialog_Wait.dismiss();
                    lv.stopRefresh();
                    lv.stopLoadMore();
                }
            }
        });
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ((TextView) (parentView.findViewById(R.id.tvTitle))).setText("精准课程");
        titleRight = (TextView) parentView.findViewById(R.id.Title_right_tv);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("筛选");

        ((LinearLayout) parentView.findViewById(R.id.student_Study_layout_seek)).setVisibility(View.GONE);// 搜索框

        // 精准课程展示
        lv = (ListViewForScrollView) parentView.findViewById(R.id.Student_Study_Lv);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(this);
        adapter = new StudentStudyLVAdapter(getActivity(), listData);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        // click监听
        titleRight.setOnClickListener(this);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);

        // The first load searches with the whole zhishidian list, which matches the 全部 option in
        // the popup.
        jingzhunzhishijian = zhishidian;
        getStudyData();

    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.Title_right_tv:
                // A new popup starts with "全部" checked, so the pending term is reset to match it.
                xuanzhongzhishijian = zhishidian;
                setFiltratePop();
                break;

            default:
                break;
        }
    }

    /**
     * 点击课程详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            case R.id.Student_Study_Lv:
                // Only student and parent identities open the details, passing 2 or 4 to
                // setkechengid; any other identity ignores the click.
                if (APP.context.getUser_2().getUserIdentity() == UserManager.STUDENT)
                {
                    CourseDetailsFragment coursedetailsfragment = new CourseDetailsFragment();
                    // Positions are shifted by one, so list position 1 maps to listData index 0.
                    coursedetailsfragment.setkechengid(listData.get(position - 1),
                            2);
                    changefragment(coursedetailsfragment);
                } else if (APP.context.getUser_2().getUserIdentity() == UserManager.PARENT)
                {
                    CourseDetailsFragment coursedetailsfragment = new CourseDetailsFragment();
                    coursedetailsfragment.setkechengid(listData.get(position - 1),
                            4);
                    changefragment(coursedetailsfragment);
                }
                break;

            default:
                break;
        }
    }

    /**
     * @Method: setFiltratePop
     * @Description: 筛选Pop
     */

    public void setFiltratePop() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is sized to the full display width and height and shown at the top-left
        // corner, so it covers the fragment.
        pop = new PopupWindow(getpopView(), dm.widthPixels, dm.heightPixels, false);
        pop.setFocusable(true);
        ColorDrawable dw2 = new ColorDrawable();
        pop.setBackgroundDrawable(dw2);
        pop.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public LinearLayout getpopView() {
        LinearLayout poplayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_zhishidian, null);
        ((TextView) (poplayout.findViewById(R.id.tvTitle))).setText("精准课程");
        TextView PoptitleRight = (TextView) poplayout.findViewById(R.id.Title_right_tv);
        PoptitleRight.setVisibility(View.VISIBLE);
        PoptitleRight.setText("确定");
        PoptitleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm applies the pending term and restarts from page 1 with an empty list, so
                // results for the old term are not mixed in.
                pop.dismiss();
                jingzhunzhishijian = xuanzhongzhishijian;
                pageindex = 1;
                listData.clear();
                getStudyData();
            }
        });

        poplayout.findViewById(R.id.titleLeft).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only dismisses the popup; jingzhunzhishijian keeps its earlier value.
                pop.dismiss();
            }
        });
        MultiRadioGroup radiogroup = (MultiRadioGroup) poplayout
                .findViewById(R.id.pop_layout_MultiRadioGroup_zhishidian);
        // Button ids double as indexes: 全部 gets id 0 and term i gets id i+1, which
        // onCheckedChanged relies on. For "a,b,c", checking id 2 selects zhishidiana[1], which is
        // "b". An empty zhishidian still gives one button with an empty label, since split returns
        // a single empty element.
        String[] zhishidiana = zhishidian.split(",");
        int id = 0;

        MultiRadioGroup.LayoutParams params = new MultiRadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 20;
        params.topMargin = 20;
        RadioButton button = (RadioButton) getActivity().getLayoutInflater().inflate(
                R.layout.pop_radiobtn, null);
        button.setChecked(true);
        button.setText("全部");
        button.setId(id);
        radiogroup.addView(button, id, params);
        for (String str : zhishidiana) {
            id++;
            RadioButton rdbtn = (RadioButton) getActivity().getLayoutInflater().inflate(
                    R.layout.pop_radiobtn, null);
            rdbtn.setId(id);
            rdbtn.setText(str);
            radiogroup.addView(rdbtn, id, params);
        }

        radiogroup.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                // Id 0 restores the full comma-separated list as the pending search term.
                if (checkedId == 0) {
                    xuanzhongzhishijian = zhishidian;
                } else {
                    xuanzhongzhishijian = zhishidiana[checkedId - 1];
                }
            }
        });

        return poplayout;
    }

    @Override
    public void onRefresh() {
        // Clear the list and restart at page 1 so the reload replaces the rows rather than
        // appending to them.
        itemindex = 0;
        pageindex = 1;
        listData.removeAll(listData);
        getStudyData();
    }

    @Override
    public void onLoadMore() {
        // Request the next page; onSuccess appends its rows to listData.
        pageindex++;
        getStudyData();
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }
}
