/*
 * Lists the roll-call records of one class, ten per page, with pull-to-refresh and load-more.
 * pageIndex is the state every path shares: onRefresh resets it to 1 and empties the list,
 * onLoadMore raises it by one, and both then call getData to request that page for classId. A
 * first page replaces the list and later pages are appended. After each success a new KJAdapter is
 * attached when the list has entries. A tap opens Call_the_roll_lookatActivity with that record's
 * creation time and member data.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.topic.Call_listsBean;
import com.zenbeto.edu.banji.topic.FileDetail;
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
public class Roll_listActivity extends BaseActivity implements ListViewForScrollView.IXListViewListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;
    /**
     * Holds every page loaded so far. getData can replace this object with the server's list on
     * page 1, and each success builds a new adapter over the current object.
     */
    private List<Call_listsBean> list = new ArrayList<>();
    private KJAdapter<Call_listsBean> adapter;
    /**
     * 1-based page number, sent as pageindex.
     */
    private int pageIndex = 1;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;
    private int classId;
    private ImageView pic1,pic2;
    private LinearLayout imgLayout;
    private View view;
    List<FileDetail> imgList ;
    private String title;
    private String classTopic = "";
    private ImageView mView;
    /**
     * Set to the most recently created instance in onCreate; cleared in onDestroy.
     */
    public static Roll_listActivity intence = null;
    private int id;
    private int schoolid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intence = this;
        // Defaults to 0 when the intent carries no classId.
        classId = getIntent().getIntExtra("classId",0);
        setActivityTitle(R.string.call_result);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);
        lvClassTopic.setXListViewListener(this);
        lvClassTopic.setOnItemClickListener(this);
        mView = (ImageView) findViewById(R.id.layout_back);
        view = LayoutInflater.from(this).inflate(R.layout.activity_topic_item, null);
        pic1 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic1);
        pic2 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic2);
        imgLayout = (LinearLayout) view.findViewById(R.id.item_teacher_classtopic_picture);
        getData();

    }
    private void getData() {
        // Both pull directions are switched on again before every request.
        lvClassTopic.setPullRefreshEnable(true);
        lvClassTopic.setPullLoadEnable(true);
        String url = NetConfig.GetClassRollCallList;
        HttpParams map = new HttpParams();
        map.put("classid" ,classId);
        map.put("pageindex", pageIndex);
        map.put("pagesize", 10);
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
                Gson gson = new Gson();
                BaseHttpResult<List<Call_listsBean>> topicList = gson.fromJson(t, new TypeToken<BaseHttpResult<List<Call_listsBean>>>() {
                }.getType());
                if (topicList.isBOOL()) {
                    // Page 1 takes the server's list as it is, even null; later pages append only
                    // a non-null result.
                    if (pageIndex == 1) {
                        list = topicList.getResult();
                    } else if (topicList.getResult() != null) {
                        list.addAll(topicList.getResult());
                    }
                    KJLoger.debug("list-------t" + list);
                    dismissProgressDialog();
                    // A null or empty first page leaves an empty list and shows a toast. An empty
                    // later page leaves the list and adapter as they were.
                    if (list == null || list.size() == 0 ) {
                        if (pageIndex == 1){
                            list = new ArrayList<>();
                            ToastUtil.showToast("暂无数据");
                        }
                    } else {
                        // A new adapter is made on each success that has data, so the list view
                        // always shows the current list object.
                        lvClassTopic.setAdapter(adapter = new KJAdapter<Call_listsBean>(lvClassTopic, list, R.layout.activity_school_xxgg_item) {
                            @Override
                            public void convert(AdapterHolder helper, Call_listsBean item, boolean isScrolling) {
                                // When getNotToNum() is 0 the row shows a fixed phrase. Otherwise,
                                // for example with 3, the number is set in #ff8a55 between two
                                // fixed words through Html.fromHtml.
                                if (item.getNotToNum() == 0) {
                                    TextView te = (TextView) helper.getView(R.id.item_teacher_classtopic_title);
                                    te.setText(Html.fromHtml("全员到齐"));
                                }else{
                                    TextView te = (TextView) helper.getView(R.id.item_teacher_classtopic_title);
                                    te.setText(Html.fromHtml("未到"+ "<font color='#ff8a55'>"+item.getNotToNum()+"</font>"+"人"));
                                }
                                helper.setText(R.id.item_teacher_classtopic_content,item.getCreateTime()+" ");
                            }
                        });
                    }
                } else {
                    // When the server's flag is false the list is left untouched and the
                    // layout_back view is shown.
                    mView.setVisibility(View.VISIBLE);
                }
                // A message with what 1 makes the handler close the dialog and stop both pull
                // indicators; it is sent after whichever branch above ran.
                Message msg = new Message();
                msg.what = 1;
                handle.sendMessage(msg);
            }
            // Failure stops both indicators directly rather than through the handler. The list is
            // kept unchanged, and a failed later page steps pageIndex back so it is asked again.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (pageIndex > 1) {
                    pageIndex--;
                }
                dismissProgressDialog();
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();
                ToastUtil.showToast("暂无数据");
            }
        });
    }
    /**
     * Created on the thread that builds the activity, so handleMessage runs on that thread. A what
     * of 1 stops the dialog and indicators; a what of 2 does the same and also shows the no-data
     * toast.
     */
    private Handler handle = new Handler() {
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
        // The list is emptied and the adapter notified before the reload, so old rows disappear
        // while page 1 is fetched.
        list.removeAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getData();
    }

    @Override
    public void onLoadMore() {
        lvClassTopic.setPullLoadEnable(true);
        // Raised before the request is sent; onFailure steps it back if that page fails.
        pageIndex = pageIndex + 1;
        getData();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, Call_the_roll_lookatActivity.class);
        intent.putExtra("CreateTime",list.get(position-1).getCreateTime());
        intent.putExtra("result",list.get(position - 1).getMember());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced intence. Clearing it only while it still
        // points here keeps the newer instance's reference.
        if (intence == this) {
            intence = null;
        }
        super.onDestroy();
    }
}
