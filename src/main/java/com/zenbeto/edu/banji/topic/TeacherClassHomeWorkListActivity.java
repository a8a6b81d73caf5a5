/*
 * Lists a teacher's class homework items, ten per page, in a list view backed by
 * Activity_popAdapter. onCreate reads the classid and sousuo extras, binds the adapter to the
 * shared list and calls getData. getData requests page pageIndex from
 * NetConfig.GetTeacherWorkList, parses the reply as a bare JSON array of JB_TeacherWorkItem,
 * appends it and notifies the adapter. Refresh empties list and sets pageIndex to 1 before
 * fetching, and load-more raises pageIndex. Each reply ends with message 1 to handle, which stops
 * the list indicators, and a tap opens the item's H5 detail page in WebActivity.
 */
package com.zenbeto.edu.banji.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.WebActivity;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.ToastUtil;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.JB_TeacherWorkItem;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherZoon.Activity_popAdapter;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 教师班级作业本列表
 */
@ContentView(R.layout.activity_class_homework)
public class TeacherClassHomeWorkListActivity  extends BaseActivity implements
        ListViewForScrollView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static TeacherClassHomeWorkListActivity intence = null;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;
    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;
    /**
     * This is the one list object the adapter wraps; it is only changed in place, so
     * notifyDataSetChanged is enough for the view to see new rows.
     */
    private List<JB_TeacherWorkItem> list = new ArrayList<>();
    private int id;
    private ImageView mView;
    private int pageIndex = 1;
    private String classTopic = "";
    private int classId;
    private String title;
    List<FileDetail> imgList;
    private View view;
    private ImageView pic1;
    private ImageView pic2;
    private LinearLayout imgLayout;
    public Activity_popAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intence = this;
        classId = getIntent().getIntExtra("classid", 0);
        // The sousuo extra is kept as title and forwarded to AddTopicActivity under the key
        // "title".
        title = getIntent().getStringExtra("sousuo");
        setActivityTitle("作业本");
        KJLoger.debug("classid-------t" + classId);
        adapter = new Activity_popAdapter(list, this);
        lvClassTopic.setAdapter(adapter);
        lvClassTopic.setXListViewListener(this);
        lvClassTopic.setOnItemClickListener(this);
        mView = (ImageView) findViewById(R.id.layout_back);
        view = LayoutInflater.from(this).inflate(R.layout.activity_topic_item,
                null);
        pic1 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic1);
        pic2 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic2);
        imgLayout = (LinearLayout) view
                .findViewById(R.id.item_teacher_classtopic_picture);
        getData();
    }

    /**
     * 获取班级作业列表数据
     */
    private void getData() {
        lvClassTopic.setPullRefreshEnable(true);
        lvClassTopic.setPullLoadEnable(false);
        String url = NetConfig.GetTeacherWorkList;
        HashMap<String, Object> map = new HashMap<>();
        map.put("classid", classId);
        map.put("pageindex", pageIndex);
        map.put("pagesize", 10);
        APP.context.getUser_2().getTicket();
        HttpTool.get(url ,map, new XHttpCallBack(this) {

            @Override
            public void onSuccess(String result) {
                System.out.println("结果-->"+result);
                // Only the exact text "[]" counts as empty; any other reply, "[ ]" included, goes
                // to Gson as an array of JB_TeacherWorkItem.
                if (!"[]".equals(result)) {
                    List<JB_TeacherWorkItem> lists = new Gson()
                            .fromJson(
                                    result,
                                    new TypeToken<List<JB_TeacherWorkItem>>() {
                                    }.getType());
                    KJLoger.debug("list-------t" + list.toArray().toString());
                    dismissProgressDialog();
                    // Rows are always appended, so a first page shows alone only because onRefresh
                    // cleared list beforehand. Example: page 1 gives 10 rows and enables
                    // load-more, page 2 gives 3, list reaches 13 and load-more goes off.
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    lvClassTopic.setPullLoadEnable(lists.size() == 10);
                } else {
                    // An empty first page shows the layout_back image; an empty later page hides
                    // it and leaves the rows already loaded.
                    if(pageIndex == 1){
                    	mView.setVisibility(View.VISIBLE);
                    }else{
                    	mView.setVisibility(View.GONE);
                    }
                }
                // Sent on both branches so the indicators stop whether or not rows arrived.
                Message msg = new Message();
                msg.what = 1;
                handle.sendMessage(msg);
            }
        });
    }

    @Event(value = R.id.Title_right_Iv)
    private void add(View v) {
        Intent intent = new Intent(this, AddTopicActivity.class);
        intent.putExtra("classid", classId);
        intent.putExtra("title", title);
        startActivity(intent);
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
    public void onRefresh() {
        pageIndex = 1;
        // Cleared before the request, and the adapter is notified of the empty list at once.
        list.removeAll(list);
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // getData disables pull-load again at once; only a full page of 10 turns it back on.
        lvClassTopic.setPullLoadEnable(true);
        pageIndex++;
        getData();
    }

    /**
     * 进入作业详情页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter index is the list view position minus one, so tapping position 3 opens item
        // 2; its KeyID and the detail path form the H5 URL.
        WebActivity.start(this, NetConfig.getH5URL(adapter.getItem(position-1).getKeyID(), "/Evaluation/TeacherHomeworkDetial"));
    }

    /**
     * Message 1 closes the progress dialog and stops the refresh and load-more animations; message
     * 2 also shows a no-data toast.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dismissProgressDialog();
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();
            }
            if (msg.what == 2) {
                dismissProgressDialog();
                ToastUtil.showToast("暂无数据");
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();
            }
        };
    };

}
