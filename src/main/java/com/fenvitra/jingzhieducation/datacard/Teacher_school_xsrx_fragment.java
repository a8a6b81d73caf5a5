/*
 * Lists freshman enrollment entries for one school, fetched ten per page, and opens a detail
 * screen when a row is tapped. onCreate reads the school id and calls getData. onRefresh and
 * onLoadMore change pageIndex first and then call getData, so the counter decides which page the
 * request asks for. The success callback merges the page into list, rebuilds the adapter from it
 * and posts a message to handle, which stops the refresh and load-more indicators; the failure
 * callback stops them directly. A static field exposes the live instance to other classes.
 */
package com.fenvitra.jingzhieducation.datacard;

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
import com.zenbeto.edu.banji.topic.FileDetail;
import com.zenbeto.edu.banji.topic.School_xsrxBean;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_teacher_school_xsrx)
public class Teacher_school_xsrx_fragment extends BaseActivity implements ListViewForScrollView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Holds the most recently created instance so other classes can reach it. It is cleared when
     * that instance is destroyed.
     */
    public static Teacher_school_xsrx_fragment intence = null;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;
    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;

private int schoolid;
    private List<School_xsrxBean> list;
    private int id;
    private ImageView mView;
    private ImageView pic1;
    private ImageView pic2;
    private LinearLayout imgLayout;
    private int classId;
    private String title;


    private View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.context.addActivity(this);
        intence = this;
        schoolid = getIntent().getIntExtra("schoolid", 0);
        setActivityTitle(R.string.school_newborn_matriculation);
        KJLoger.debug("schoolid-------t" + schoolid);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);
        // This activity receives the list's pull-to-refresh and load-more callbacks as well as its
        // row taps.
        lvClassTopic.setXListViewListener(this);
        lvClassTopic.setOnItemClickListener(this);
        mView = (ImageView) findViewById(R.id.layout_back);

        view = LayoutInflater.from(this).inflate(R.layout.activity_topic_item, null);
        pic1 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic1);
        pic2 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic2);
        imgLayout = (LinearLayout) view.findViewById(R.id.item_teacher_classtopic_picture);

        getData();
    }

    @Override
    protected void onDestroy() {
        if (intence == this) {
            intence = null;
        }
        super.onDestroy();
    }

    List<FileDetail> imgList;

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

    private int pageIndex = 1;
    private String classTopic = "";


    @Override
    public void onRefresh() {
        pageIndex = 1;
        // list stays null until the first successful response. A new empty list is started, so
        // the adapter keeps its own rows until page 1 replaces it.
        if (list != null) {
            list = new ArrayList<School_xsrxBean>();
        }
        getData();
    }

    @Override
    public void onLoadMore() {
        // Load-more is switched on here, but getData switches it off again at once; the success
        // handler then sets its final state.
        lvClassTopic.setPullLoadEnable(true);
        // Incremented before getData so the request carries the next page number, e.g. 2 after the
        // first load.
        pageIndex++;
        getData();
    }


    private void getData() {

        // Load-more stays off while a request is pending, which keeps a second load-more from
        // firing before this page arrives.
        lvClassTopic.setPullRefreshEnable(true);
        lvClassTopic.setPullLoadEnable(false);
        String url = NetConfig.GetFreshmanEnrollmentList;
        HttpParams map = new HttpParams();
        map.put("schoolid", schoolid);
        map.put("pageindex", pageIndex);
        map.put("pagesize", 10);

        // The signed-in user's ticket goes with the request; getUser_2() must return a user here,
        // since getTicket() is called on it directly.
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, map, ticket, false, new HttpCallBack() {
            @Override
            public void onPreStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("-------t" + t.toString());
                // Gson parses the whole body into a BaseHttpResult holding a list of entries; the
                // TypeToken is needed so the generic list type survives erasure.
                BaseHttpResult<List<School_xsrxBean>> topicList = new Gson().fromJson(t, new TypeToken<BaseHttpResult<List<School_xsrxBean>>>() {
                }.getType());

                if (topicList.isBOOL()) {
                    // Page 1 replaces list; a later page is appended to it.
                    List<School_xsrxBean> result = topicList.getResult();
                    if (pageIndex > 1 && list != null) {
                        if (result != null) {
                            list.addAll(result);
                        }
                    } else {
                        list = result;
                    }

                    if (list != null) {
                        KJLoger.debug("list-------t" + list.toArray().toString());
                    }
                    dismissProgressDialog();
                    // An empty or missing first page leaves list as an empty list, so later
                    // appends and onRefresh's null check work on a real object. The adapter is
                    // left as it was.
                    if (list == null || list.size() == 0) {
                        list = new ArrayList<School_xsrxBean>();

                        ToastUtil.showToast("暂无数据");
                    } else {
                        // Load-more stays on only while every page so far came back full. After
                        // page 2, a list of 20 enables it and 15 disables it; an empty page 3
                        // leaves 20, which is below 30, so it is disabled.
                        lvClassTopic.setPullLoadEnable(list.size() >= 10 * pageIndex);
                        // A new adapter over the whole merged list is set on every successful
                        // load, so the view shows all pages fetched so far.
                        lvClassTopic.setAdapter(new KJAdapter<School_xsrxBean>(lvClassTopic, list, R.layout.activity_school_xsrx_item) {
                            @Override
                            public void convert(AdapterHolder helper, School_xsrxBean item, boolean isScrolling) {
                                helper.setText(R.id.item_teacher_classtopic_title, item.getTitle());
                                helper.setText(R.id.item_teacher_classtopic_content, item.getStartTime() + " 至 "+item.getEndTime());

                            }
                        });
                    }
                } else {
                    // When isBOOL() is false, the list is left untouched and the layout_back image
                    // is made visible.
                    mView.setVisibility(View.VISIBLE);
                }
                // Stopping the indicators goes through handle even on the no-data and rejected
                // paths, since message 1 is posted in every success case.
                Message msg = new Message();
                msg.what = 1;
                handle.sendMessage(msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressDialog();

                // Failure stops the indicators here itself, since no message is posted to handle
                // on this path.
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();
                ToastUtil.showToast("暂无数据");

            }
        });

    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on that
     * thread's looper. Message 1 ends a load; message 2 also shows the no-data toast.
     */
    private Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==1){
                dismissProgressDialog();
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();
            }
            if(msg.what==2){
                dismissProgressDialog();
                ToastUtil.showToast("暂无数据");
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();
            }

        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, Teacher_school_xsrx_detail_activity.class);
        intent.putExtra("schoolid", schoolid);
        // The item is taken from the displayed adapter, which accounts for the header row.
        intent.putExtra("bean", (School_xsrxBean) parent.getItemAtPosition(position));
        startActivity(intent);
    }
}
