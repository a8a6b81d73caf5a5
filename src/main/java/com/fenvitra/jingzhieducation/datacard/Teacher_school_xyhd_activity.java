/*
 * Lists a school's activities page by page for the schoolid passed in the launching intent, and
 * opens a detail screen for a tapped row. onCreate wires up the pull list and calls getData for
 * page 1. onRefresh resets pageIndex to 1 and onLoadMore raises it, and both then call getData
 * again. getData sends schoolid, pageIndex and a page size of 10 as a GET request. On success it
 * replaces or extends list, builds a new row adapter over it, and posts a message so the handler
 * ends the list's refresh and load-more states.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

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
public class Teacher_school_xyhd_activity extends BaseActivity implements ListViewForScrollView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Set to the newest instance in onCreate. onDestroy clears it only while it still points at
     * the instance being destroyed, so destroying an older screen does not wipe a newer one's
     * reference.
     */
    public static Teacher_school_xyhd_activity intence = null;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;

    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;
    private int classId;

    /**
     * Rows shown by the adapter. It is null until the first successful response, then replaced on
     * page 1 and extended on later pages.
     */
    private List<School_xsrxBean> list;
    private int id;
    private ImageView mView;
    /**
     * 1-based page number sent to the server. onRefresh resets it to 1 and onLoadMore increments
     * it before each request.
     */
    private int pageIndex = 1;
    private String classTopic = "";
    /**
     * School whose activities are requested; it is 0 when the intent has no such extra.
     */
    private int schoolid;

    List<FileDetail> imgList;
    private LinearLayout imgLayout;
    private String title;
    private ImageView pic1;
    private ImageView pic2;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.context.addActivity(this);
        intence = this;
        schoolid = getIntent().getIntExtra("schoolid", 0);
        setActivityTitle(R.string.school_school_activity);
        KJLoger.debug("schoolid-------t" + schoolid);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);
        // Pull-down goes to onRefresh, pull-up goes to onLoadMore, and row taps go to onItemClick,
        // all on this activity.
        lvClassTopic.setXListViewListener(this);
        lvClassTopic.setOnItemClickListener(this);
        mView = (ImageView) findViewById(R.id.layout_back);
        view = LayoutInflater.from(this).inflate(R.layout.activity_topic_item,
                null);
        pic1 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic1);
        pic2 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic2);
        imgLayout = (LinearLayout) view.findViewById(R.id.item_teacher_classtopic_picture);

        // Loads page 1 as soon as the views are ready.
        getData();
    }

    // 加载数据（List显示）
    private void getData() {

        // Load-more is switched off at the start of every request and is turned back on only when
        // a successful response shows that every requested page came back full.
        lvClassTopic.setPullRefreshEnable(true);
        lvClassTopic.setPullLoadEnable(false);
        String url = NetConfig.GetSchoolActivityList;
        final HttpParams map = new HttpParams();
        map.put("schoolid", schoolid);
        map.put("pageindex", pageIndex);
        // The page size of 10 is the same figure used after the response to decide whether another
        // page can exist.
        map.put("pagesize", 10);

        // The current user's ticket goes with the request, so getUser_2 must return a user here or
        // this line throws.
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, map, ticket, false,
                new HttpCallBack() {
                    @Override
                    public void onPreStart() {
                        Teacher_school_xyhd_activity.this.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        KJLoger.debug("-------t" + t.toString());

                        // Gson parses the whole body into the generic wrapper. The TypeToken keeps
                        // the List<School_xsrxBean> element type, which a plain class literal
                        // would lose to erasure.
                        BaseHttpResult<List<School_xsrxBean>> topicList = new Gson()
                                .fromJson(
                                        t,
                                        new TypeToken<BaseHttpResult<List<School_xsrxBean>>>() {
                                        }.getType());

                        // isBOOL is the server's success flag. When it is false, only mView is
                        // shown and list is left as it was.
                        if (topicList.isBOOL()) {

                            // Page 1 replaces list; a later page is appended to it.
                            List<School_xsrxBean> result = topicList.getResult();
                            if (pageIndex > 1 && list != null) {
                                if (result != null) {
                                    list.addAll(result);
                                }
                            } else {
                                // This branch is also reached for a later page when list is still
                                // null, and then that page becomes the whole list.
                                list = result;
                            }
                            KJLoger.debug("list-------t" + (list == null ? null : list.toArray().toString()));

                            Teacher_school_xyhd_activity.this.dismissProgressDialog();
                            if (list != null && list.size() != 0) {
                                // Load-more stays on only if the rows cover every page asked for
                                // so far. For example, on page 2 with 20 rows, 20 >= 10 * 2
                                // enables it, but with 15 rows, 15 < 20 disables it.
                                lvClassTopic.setPullLoadEnable(list.size() >= 10 * pageIndex);

                                // A new adapter is built over the whole list after each success,
                                // instead of notifying an existing one.
                                lvClassTopic
                                        .setAdapter(new KJAdapter<School_xsrxBean>(
                                                lvClassTopic,
                                                list,
                                                R.layout.activity_school_xsrx_item) {

                                            @Override
                                            public void convert(
                                                    AdapterHolder helper,
                                                    School_xsrxBean item,
                                                    boolean isScrolling) {

                                                // Each row shows the title, then the start and end
                                                // times joined by a separator.
                                                helper.setText(R.id.item_teacher_classtopic_title,
                                                        item.getTitle());
                                                helper.setText(R.id.item_teacher_classtopic_content,
                                                        item.getStartTime() + " 至 " +item.getEndTime());
                                            }
                                        });
                            } else {
                                // A null or empty result leaves an empty list behind, so onRefresh
                                // and the next page work on a non-null list.
                                list = new ArrayList<School_xsrxBean>();
                                ToastUtil.showToast("暂无数据");
                            }

                        } else {

                            mView.setVisibility(View.VISIBLE);
                        }
                        // Posted after every parsed response, successful or not, so the handler
                        // ends the progress dialog and both list indicators.
                        Message msg = new Message();
                        msg.what = 1;
                        handle.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // A failure ends the dialog and both indicators here directly, without
                        // posting to the handler.
                        Teacher_school_xyhd_activity.this.dismissProgressDialog();
                        lvClassTopic.stopRefresh();
                        lvClassTopic.stopLoadMore();
                        ToastUtil.showToast("暂无数据");
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (intence == this) {
            intence = null;
        }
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

    /**
     * 上下拉处理Handler
     */
    private Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what == 1 is the message that getData posts after a parsed response.
            if (msg.what == 1) {
                Teacher_school_xyhd_activity.this.dismissProgressDialog();
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();

            }

            if (msg.what == 2) {
                Teacher_school_xyhd_activity.this.dismissProgressDialog();
                ToastUtil.showToast("暂无数据");
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();

            }
        };
    };

    @Override
    public void onRefresh() {

        // Goes back to page 1. The rows are cleared before the request, so the old entries
        // disappear while it runs.
        pageIndex = 1;
        if (list != null) {
            // removeAll with the list itself empties it in place. The current adapter holds this
            // same list, so notifying it shows an empty list.
            list.removeAll(list);
            // ListView wraps its adapter in a HeaderViewListAdapter when it has header or footer
            // views. The wrapper is unwrapped here to reach the adapter that can be notified.
            ListAdapter adapter = lvClassTopic.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
        getData();

    }

    @Override
    public void onLoadMore() {

        // Asks for the next page. getData switches load-more off again until the response shows a
        // full set of pages.
        lvClassTopic.setPullLoadEnable(true);
        pageIndex++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent(this,
                Teacher_school_xsrx_detail_activity.class);
        intent.putExtra("type", "xyhd");
        // The item is taken from the displayed adapter, which accounts for the header row. The
        // "schoolid" extra carries the item's own ID, not this screen's schoolid.
        School_xsrxBean bean = (School_xsrxBean) parent.getItemAtPosition(position);
        intent.putExtra("schoolid", bean.getID());
        intent.putExtra("bean",bean);
        startActivity(intent);
    }

}
