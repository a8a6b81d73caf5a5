/*
 * Lists school bulletin entries, requested from the school activity list endpoint with newstype 1,
 * ten per page, and opens a plain detail screen when a row is tapped. onRefresh and onLoadMore set
 * pageIndex and then call getData. The success callback merges the page into list, sets a new
 * adapter that is also kept in the adapter field, and posts message 1 to handle to stop the
 * refresh and load-more indicators. The adapter field lets onRefresh ask the current adapter to
 * redraw after clearing the list, before the new page arrives. A static field exposes the live
 * instance to other classes.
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
public class Teacher_school_xxgg_activity extends BaseActivity implements ListViewForScrollView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Holds the most recently created instance so other classes can reach it. It is cleared when
     * that instance is destroyed.
     */
    public static Teacher_school_xxgg_activity intence = null;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;
    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;

    private int schoolid;
    private List<School_xsrxBean> list;
    private KJAdapter<School_xsrxBean> adapter;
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
        intence = this;
        schoolid = getIntent().getIntExtra("schoolid", 0);
        setActivityTitle(R.string.school_information_bulletin);
        KJLoger.debug("schoolid-------t" + schoolid);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);
        lvClassTopic.setXListViewListener(this);
        lvClassTopic.setOnItemClickListener(this);
        // mView refers to the layout_back view; onSuccess makes it visible when isBOOL() is false.
        mView = (ImageView) findViewById(R.id.layout_back);

        view = LayoutInflater.from(this).inflate(R.layout.activity_topic_item, null);
        pic1 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic1);
        pic2 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic2);
        imgLayout = (LinearLayout) view.findViewById(R.id.item_teacher_classtopic_picture);

        getData();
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
        // list is still null before the first successful response, so there is nothing to clear
        // then.
        if (list != null) {
            // removeAll(list) empties the list in place, then notifyDataSetChanged asks the
            // adapter to redraw from its data while page 1 is loading.
            list.removeAll(list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        getData();
    }

    @Override
    public void onLoadMore() {
        lvClassTopic.setPullLoadEnable(true);
        // Incremented before getData so the request asks for the next page, e.g. 2 after the first
        // load.
        pageIndex++;
        getData();
    }


    private void getData() {
        lvClassTopic.setPullRefreshEnable(true);
        // Load-more stays off until a successful non-empty response turns it back on, so it cannot
        // fire twice for one page.
        lvClassTopic.setPullLoadEnable(false);
        String url = NetConfig.GetSchoolActivityList;
        HttpParams map = new HttpParams();
        map.put("schoolid", schoolid);
        map.put("pageindex", pageIndex);
        map.put("pagesize", 10);
        map.put("newstype", 1);

        // getUser_2() must return a user here, as its ticket is read directly and sent with the
        // request.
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
                BaseHttpResult<List<School_xsrxBean>> topicList = new Gson().fromJson(t, new TypeToken<BaseHttpResult<List<School_xsrxBean>>>() {
                }.getType());

                if (topicList.isBOOL()) {
                    // Page 1 replaces list; a later page is appended to it.
                    List<School_xsrxBean> result = topicList.getResult();
                    // A later page is appended only when a list already exists, and a null result
                    // leaves it unchanged; e.g. 10 rows plus an empty page 2 stay 10 rows.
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
                    // A missing or empty first page is replaced by an empty list, so onRefresh and
                    // later appends have an object to work on; the old adapter stays set.
                    if (list == null || list.size() == 0) {
                        list = new ArrayList<School_xsrxBean>();

                        ToastUtil.showToast("暂无数据");
                    } else {
                        // Load-more is switched on whenever the merged list has rows, whatever the
                        // page size was. A later empty page keeps the list non-empty, so it stays
                        // on.
                        lvClassTopic.setPullLoadEnable(true);
                        // The new adapter is stored in adapter before it is set, so onRefresh can
                        // notify it. It wraps the whole merged list, showing every page fetched so
                        // far.
                        lvClassTopic.setAdapter(adapter = new KJAdapter<School_xsrxBean>(lvClassTopic, list, R.layout.activity_school_xxgg_item) {
                            @Override
                            public void convert(AdapterHolder helper, School_xsrxBean item, boolean isScrolling) {
                                helper.setText(R.id.item_teacher_classtopic_title, item.getTitle());
                                helper.setText(R.id.item_teacher_classtopic_content, item.getStartTime() + " ");


                            }
                        });
                    }
                } else {
                    // On a rejected response the list is left as it was, and only the layout_back
                    // image is made visible.
                    mView.setVisibility(View.VISIBLE);
                }
                // Message 1 is posted on every success path, so handle stops the indicators and
                // dismisses the dialog after each successful response.
                Message msg = new Message();
                msg.what = 1;
                handle.sendMessage(msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressDialog();

                lvClassTopic.stopRefresh();
                lvClassTopic.stopLoadMore();
                ToastUtil.showToast("暂无数据");

            }
        });

    }

    private Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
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

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Bulletin rows open the plain detail screen, which shows the entry's own title and
        // content and has no join button.
        Intent intent = new Intent(this, Teacher_school_x_detail_activity.class);
        intent.putExtra("schoolid", schoolid);
        // The item is taken from the displayed adapter, which accounts for the header row.
        intent.putExtra("bean", (School_xsrxBean) parent.getItemAtPosition(position));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (intence == this) {
            intence = null;
        }
        super.onDestroy();
    }
}
