/*
 * Lists campus information entries for a school page by page, using the same list endpoint as the
 * activity screen plus newstype 2, and opens a detail screen for a tapped row. onCreate wires up
 * the pull list and loads page 1. onRefresh empties the shared list and resets pageIndex, while
 * onLoadMore advances pageIndex, and both call getData. getData creates the KJAdapter once over
 * list, then appends later pages to that same list and notifies the adapter. A failed request
 * steps pageIndex back, so the same page is asked for next time.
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
public class Teacher_school_xyzx_activity extends BaseActivity implements ListViewForScrollView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Points at the latest instance. onDestroy clears it only if it still refers to the instance
     * being destroyed.
     */
    public static Teacher_school_xyzx_activity intence = null;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;

    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;

    private int classId;

    /**
     * Backing list for the adapter. It is set to the first non-empty page, appended to afterwards,
     * and emptied in place by onRefresh.
     */
    private List<School_xsrxBean> list;
    /**
     * Created once, on the first non-empty page. While it exists, new pages go into list and it is
     * notified instead of replaced.
     */
    private KJAdapter<School_xsrxBean> adapter;
    private int id;
    private ImageView mView;
    /**
     * 1-based page requested next. onLoadMore raises it and onFailure lowers it again while it is
     * above 1.
     */
    private int pageIndex = 1;
    private String classTopic = "";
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
        intence = this;
        // This is 0 when the extra is missing. It is sent to the server and also passed on to the
        // detail screen.
        schoolid = getIntent().getIntExtra("schoolid", 0);
        setActivityTitle(R.string.school_Campus_Information);
        KJLoger.debug("schoolid-------t" + schoolid);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);

        // Pull-down goes to onRefresh, pull-up goes to onLoadMore, and row taps go to onItemClick.
        lvClassTopic.setXListViewListener(this);
        lvClassTopic.setOnItemClickListener(this);

        mView = (ImageView) findViewById(R.id.layout_back);
        view = LayoutInflater.from(this).inflate(R.layout.activity_topic_item,
                null);

        pic1 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic1);
        pic2 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic2);
        imgLayout = (LinearLayout) view.findViewById(R.id.item_teacher_classtopic_picture);
        // Loads page 1 once the views are set up.
        getData();
    }

    // 加载数据（List显示）
    private void getData() {

        // Every request leaves both pull-to-refresh and pull-to-load-more enabled.
        lvClassTopic.setPullRefreshEnable(true);
        lvClassTopic.setPullLoadEnable(true);
        String url = NetConfig.GetSchoolActivityList;
        final HttpParams map = new HttpParams();
        map.put("schoolid", schoolid);
        map.put("pageindex", pageIndex);
        map.put("pagesize", 10);
        // This key is the one query difference from the activity list request, which uses the same
        // page size of 10.
        map.put("newstype", 2);

        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, map, ticket, false,
                new HttpCallBack() {
                    @Override
                    public void onPreStart() {
                        Teacher_school_xyzx_activity.this.showProgressDialog();

                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        KJLoger.debug("-------t" + t.toString());

                        BaseHttpResult<List<School_xsrxBean>> topicList = new Gson()
                                .fromJson(
                                        t,
                                        new TypeToken<BaseHttpResult<List<School_xsrxBean>>>() {
                                        }.getType());

                        // A false BOOL shows mView and leaves list and the adapter untouched.
                        if (topicList.isBOOL()) {

                            // Appends to the list the current adapter holds, or sets a fresh
                            // adapter when there is none yet.
                            List<School_xsrxBean> page = topicList.getResult();
                            KJLoger.debug("list-------t" + page);

                            Teacher_school_xyzx_activity.this.dismissProgressDialog();
                            // A null or empty page keeps the current list, or becomes an empty list
                            // so later calls on list do not hit null.
                            if (page != null && page.size() != 0) {

                                // Appending works because list is the same object the adapter was
                                // built over: list is never reassigned once the adapter exists.
                                if (adapter != null) {
                                    list.addAll(page);
                                    adapter.notifyDataSetChanged();
                                } else {
                                list = page;
                                lvClassTopic
                                        .setAdapter(adapter = new KJAdapter<School_xsrxBean>(
                                                lvClassTopic,
                                                list,
                                                R.layout.activity_school_xsrx_item) {

                                            @Override
                                            public void convert(
                                                    AdapterHolder helper,
                                                    School_xsrxBean item,
                                                    boolean isScrolling) {

                                                helper.setText(R.id.item_teacher_classtopic_title,
                                                        item.getTitle());
                                                // Rows show only the title and the start time.
                                                helper.setText(R.id.item_teacher_classtopic_content,
                                                        item.getStartTime() + " ");
                                            }
                                        });
                                }
                            } else {
                                if (list == null) {
                                    list = new ArrayList<School_xsrxBean>();
                                }
                                ToastUtil.showToast("暂无数据");
                            }

                        } else {

                            mView.setVisibility(View.VISIBLE);
                        }
                        // Posted after every parsed response, so the handler ends the dialog and
                        // both pull indicators.
                        Message msg = new Message();
                        msg.what = 1;
                        handle.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Undoes onLoadMore's increment, so the next pull asks for the same page
                        // again, and page 1 is never lowered to 0. For example, a failed request
                        // for page 3 leaves pageIndex at 2, and the next load-more asks for 3
                        // again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        Teacher_school_xyzx_activity.this.dismissProgressDialog();
                        lvClassTopic.stopRefresh();
                        lvClassTopic.stopLoadMore();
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

    /**
     * 上下拉处理Handler
     */
    private Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 is posted by getData's success callback.
            if (msg.what == 1) {
                Teacher_school_xyzx_activity.this.dismissProgressDialog();
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();

            }

            if (msg.what == 2) {
                Teacher_school_xyzx_activity.this.dismissProgressDialog();
                ToastUtil.showToast("暂无数据");
                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();

            }
        }

        ;
    };

    @Override
    public void onRefresh() {

        // After the list is emptied, the page-1 result is appended through the existing adapter
        // rather than building a new one.
        pageIndex = 1;
        if (list != null) {
            // removeAll with itself empties the list in place, so the adapter's reference stays
            // valid and notifying it shows no rows.
            list.removeAll(list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        getData();

    }

    @Override
    public void onLoadMore() {

        // getData keeps load-more enabled when the request goes out.
        lvClassTopic.setPullLoadEnable(true);
        pageIndex++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent(this,
                Teacher_school_x_detail_activity.class);
        // Passes this screen's schoolid on, together with the tapped row.
        intent.putExtra("schoolid", schoolid);
        // position is offset by one, so the first data row at position 1 reads list index 0.
        intent.putExtra("bean",list.get(position-1));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, before the base teardown runs.
        if (intence == this) {
            intence = null;
        }
        super.onDestroy();
    }

}
