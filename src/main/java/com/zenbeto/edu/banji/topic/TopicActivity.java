/*
 * Shows a class's topics as a paged list. onCreate reads the class id and title from the intent
 * and calls getData, which requests one page of 10 topics and, on success, rebuilds the list
 * adapter over all topics loaded so far. Pull-to-refresh resets pageIndex to 1 and
 * pull-to-load-more increments it before calling getData again, so pageIndex decides whether a
 * response replaces the list or extends it. A successful response ends by posting message 1 to the
 * handler, which stops the refresh and load-more indicators; a failure stops them directly and
 * steps pageIndex back. Tapping a row opens its detail screen, and the title-bar add icon opens
 * the topic creation screen.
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
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_topic)
public class TopicActivity extends BaseActivity implements ListViewForScrollView.IXListViewListener,
        AdapterView.OnItemClickListener {
    /**
     * Holds the file list of the row that convert drew last, because convert overwrites it for
     * every row.
     */
    List<FileDetail> imgList;
    private List<ClassTopic> list;
    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;
    /**
     * This is the 1-based page number sent as pageindex. onRefresh sets it to 1, onLoadMore adds
     * 1, and a failed request on a later page takes 1 back off.
     */
    private int pageIndex = 1;
    /**
     * Search text sent as sousuo; nothing in this class changes it from its initial value.
     */
    private String classTopic = "";
    /**
     * Class id from the intent extra "classid", or 0 when the extra is absent; it is sent with
     * each request and passed on to AddTopicActivity.
     */
    private int classId;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;
    /**
     * Set to the ID of whichever topic row convert drew last.
     */
    private int id;
    private View view;
    private ImageView pic1, pic2;
    private LinearLayout imgLayout;
    private ImageView mView;
    /**
     * Static handle to the live instance, assigned in onCreate so other code can reach this
     * activity.
     */
    public static TopicActivity intence = null;
    /**
     * Class title from the intent; it is shown in the activity title and forwarded to
     * AddTopicActivity.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intence = this;
        classId = getIntent().getIntExtra("classid", 0);
        title = getIntent().getStringExtra("title");
        setActivityTitle("话题：" + title);
        KJLoger.debug("classid-------t" + classId);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.VISIBLE);
        // 给ListView说明监听的是谁，便于回调函数应该操作谁
        lvClassTopic.setXListViewListener(this);
        // 注册ListView的Item的点击监听
        lvClassTopic.setOnItemClickListener(this);
        // Made visible when a response comes back with its success flag false.
        mView = (ImageView) findViewById(R.id.layout_back);
        // This row layout is inflated on its own and is never shown; its pic1 and pic2 views are
        // used only for their view ids, which the adapter resolves inside each real row.
        view = LayoutInflater.from(this).inflate(R.layout.activity_topic_item, null);
        pic1 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic1);
        pic2 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic2);
        imgLayout = (LinearLayout) view.findViewById(R.id.item_teacher_classtopic_picture);
        getData();
    }

    private void getData() {
        // Load-more stays off while a page loads; only a full page turns it on again.
        lvClassTopic.setPullRefreshEnable(true);
        lvClassTopic.setPullLoadEnable(false);

        String url = NetConfig.ClassTopic;
        // The parameters are the URL-encoded search text, the class id, the current page and a
        // fixed page size of 10. The load-more check in onSuccess compares the page length against
        // that size.
        HttpParams map = new HttpParams();
        map.put("sousuo", URLEncoder.encode(classTopic));
        map.put("classid", classId);
        map.put("pageindex", pageIndex);
        map.put("pagesize", 10);
        // The logged-in user's ticket is sent with the GET request.
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, map, ticket, false, new HttpCallBack() {
            @Override
            public void onPreStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("TopicActivity-------t" + t.toString());
                // The body is parsed into the generic result wrapper. TypeToken keeps the
                // List<ClassTopic> element type, which erasure would otherwise hide from Gson.
                BaseHttpResult<List<ClassTopic>> topicList = new Gson().fromJson(t,
                        new TypeToken<BaseHttpResult<List<ClassTopic>>>() {
                        }.getType());
                if (topicList.isBOOL()) {
                    // Page 1 replaces the list and later pages are added to it; a new adapter over
                    // the whole list is built on each success. A full page of 10 may have more.
                    List<ClassTopic> page = topicList.getResult();
                    // Example: a page of 10 topics turns load-more back on, while 7 topics or a
                    // null result leave it off, which marks the end of the list.
                    lvClassTopic.setPullLoadEnable(page != null && page.size() == 10);
                    if (pageIndex == 1) {
                        // On page 1 the list becomes the page itself, which may be null; the null
                        // check below then routes to the empty branch.
                        list = page;
                    } else if (page != null) {
                        list.addAll(page);
                    }
                    KJLoger.debug("list-------t" + (list != null ? list.toArray().toString() : null));
                    dismissProgressDialog();
                    // An empty or null list shows a toast and sets list to a new empty ArrayList,
                    // so list is non-null for later addAll calls.
                    if (list != null && list.size() != 0) {
                        lvClassTopic.setAdapter(new KJAdapter<ClassTopic>(lvClassTopic, list, R.layout.activity_topic_item) {

                            @Override
                            public void convert(AdapterHolder helper, ClassTopic item, boolean isScrolling) {
                                helper.setText(R.id.item_teacher_classtopic_title, item.getTitle());
                                helper.setText(R.id.item_teacher_classtopic_content, item.getContent());
                                helper.setText(R.id.item_teacher_classtopic_nikename, item.getNickName());
                                helper.setText(R.id.item_teacher_classtopic_createtime, item.getCreateTime());
                                helper.setText(R.id.item_teacher_classtopic_replynum, item.getReplyNum());
                                helper.setImageByUrl(new KJBitmap(), R.id.item_teacher_classtopic_custImg, item.getCustImgPath());
                                id = item.getID();
                                imgList = item.getFileList();
                                // pic1 and pic2 belong to the view inflated separately in
                                // onCreate, so only their ids are used here; helper looks those
                                // ids up inside the current row.
                                ImageView[] views = new ImageView[]{pic1, pic2};
                                int index = 0;
                                if (imgList != null && imgList.size() != 0) {
                                    for (int i = 0; i < imgList.size(); i++) {
                                        // 只有两个图片位置，多出的图片不显示
                                        if (imgList.get(i).getType() == 7 && index < views.length) {
                                            helper.setImageByUrl(new KJBitmap(), views[index].getId(), imgList.get(i).getLianjie());
                                            helper.getView(views[index].getId()).setVisibility(View.VISIBLE);
                                            index++;
                                        }
                                    }
                                    // The picture container is made visible whenever the file list
                                    // is non-empty, even if none of its files is of type 7.
                                    helper.getView(R.id.item_teacher_classtopic_picture).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        list = new ArrayList<>();
                        ToastUtil.showToast("暂无数据");
                    }
                } else {
                    // A false success flag skips the list update but still falls through to post
                    // message 1 below.
                    mView.setVisibility(View.VISIBLE);
                }
                // Message 1 makes the handler dismiss the dialog and stop both the refresh and
                // load-more indicators.
                Message msg = new Message();
                msg.what = 1;
                handle.sendMessage(msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Stepping back a page means the next load-more requests the page that failed
                // again. Page 1 is never decremented.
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

    @Event(R.id.Title_right_Iv)
    private void add(View v) {
        // Opens AddTopicActivity for the same class, passing the class id and title.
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

    /*
    下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets to the first page. A non-null list is swapped for a new empty one, and onSuccess
        // for page 1 then replaces it with the fetched page.
        pageIndex = 1;
        if (list != null) {
            list = new ArrayList<>();
        }
        getData();
    }

    /*
    上拉加载
     */
    @Override
    public void onLoadMore() {
        // getData turns this off until the next full page comes back.
        lvClassTopic.setPullLoadEnable(true);
        pageIndex++;
        getData();
    }

    /*
    ListView的Item点击，进入话题详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the topic from the adapter at the tapped position and opens its detail screen with
        // that topic's ID.
        TopicDetailActivity.start(this, ((ClassTopic) parent.getItemAtPosition(position)).getID());
    }

    /**
     * Handles message 1, posted at the end of onSuccess, and message 2, which also shows the
     * no-data toast.
     */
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
}
