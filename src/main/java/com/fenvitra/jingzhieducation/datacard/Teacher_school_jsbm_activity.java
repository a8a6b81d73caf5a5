/*
 * Lists a school's competition entries in a pull-to-refresh list, fetched page by page from the
 * server. The school id comes from the launching intent. getData sends one GET per page, merges
 * the reply into list and sets a new adapter; a handler message then closes the progress dialog
 * and ends the refresh or load-more state. onRefresh and onLoadMore only move pageIndex before
 * calling getData, and tapping a row opens the detail activity with that row's bean.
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
import android.widget.ListAdapter;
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
public class Teacher_school_jsbm_activity extends BaseActivity implements
        ListViewForScrollView.IXListViewListener, AdapterView.OnItemClickListener {
/**
 * Static handle to the current instance. It is set in onCreate and cleared in onDestroy only by
 * that same instance.
 */
public static Teacher_school_jsbm_activity intence = null;
    /**
     * 1-based page number sent as pageindex. onRefresh resets it to 1, onLoadMore adds one, and a
     * failed load beyond page 1 takes it back by one.
     */
    private int       pageIndex = 1;
    private int id;
    private String title;
    private int classId;
    private String classTopic = "";
    /**
     * Null until the first successful reply. Afterwards it holds every row loaded so far, and
     * onItemClick reads rows from it by index.
     */
    private List<School_xsrxBean> list;
    private   	int schoolid;
    @ViewInject(R.id.ClassTopic)
    private ListViewForScrollView lvClassTopic;
    
    //右侧加号图片
    @ViewInject(R.id.Title_right_Iv)
	private ImageView ivRight;
    private View view;
    private ImageView pic1;
    private ImageView pic2;
    private LinearLayout imgLayout;
    private ImageView mView;
    List<FileDetail> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.context.addActivity(this);
        intence = this;
        // Defaults to 0 when the intent has no "schoolid" extra. The value is sent unchanged as
        // the request parameter.
        schoolid = this.getIntent().getIntExtra("schoolid", 0);
        setActivityTitle(R.string.school_Sport_Entries);
        KJLoger.debug("schoolid-------t"+schoolid);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);
        lvClassTopic.setXListViewListener(this);
        lvClassTopic.setOnItemClickListener(this);
        mView =  (ImageView) findViewById(R.id.layout_back);
        view = LayoutInflater.from(this).inflate(
        		R.layout.activity_topic_item, null);
        pic1 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic1);
        pic2 = (ImageView) view.findViewById(R.id.item_teacher_classtopic_pic2);
        imgLayout = (LinearLayout) view
                .findViewById(R.id.item_teacher_classtopic_picture);
        getData();//先从网络获取信息
    }
 
    /**
     * 获取学校比赛报名列表
     */
    private void getData() {
        // Every request keeps both pull-to-refresh and load-more available.
        lvClassTopic.setPullRefreshEnable(true);
        lvClassTopic.setPullLoadEnable(true);
        String url = NetConfig.GetSchoolCompetitionList;
        HttpParams map = new HttpParams();
        map.put("schoolid", schoolid);
        map.put("pageindex", pageIndex);
        map.put("pagesize", 10);
        // The logged-in user's ticket is sent as the token. A null user from getUser_2 would throw
        // here.
        String token = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(url, map, token, false,
                new HttpCallBack() {
                    @Override
                    public void onPreStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        KJLoger.debug("-------t"+t.toString());
                        // An anonymous TypeToken keeps the generic List<School_xsrxBean> element
                        // type for Gson. A plain class literal would lose it.
                        BaseHttpResult<List<School_xsrxBean>> topicList = new Gson()
                                .fromJson(
                                        t,
                                        new TypeToken<BaseHttpResult<List<School_xsrxBean>>>() {
                                        }.getType());
                        if(topicList.isBOOL()){
                        // Page 1 replaces list; a later page is appended to it.
                        List<School_xsrxBean> result = topicList.getResult();//获取返回的数据
                        // Example: on page 2 with 10 rows held and 10 returned, list grows to 20.
                        // A null result on page 2 leaves list as it was.
                        if (pageIndex > 1 && list != null) {
                            if (result != null) {
                                list.addAll(result);
                            }
                        } else {
                            list = result;
                        }
                        KJLoger.debug("list-------t"+list);
                        dismissProgressDialog();
                        // An empty or missing result is replaced by an empty list, so later
                        // appends and onRefresh work on a non-null list. No adapter is set in that
                        // case, so the view keeps whatever adapter it already had.
                        if (list == null || list.size() == 0) {
                            list = new ArrayList<School_xsrxBean>();
                            ToastUtil.showToast("暂无数据");
                        } else {
                            // A new adapter is built over the whole list after each successful
                            // page. Each row shows the title and the start and end times joined by
                            // " 至 ".
                            lvClassTopic
                                    .setAdapter(new KJAdapter<School_xsrxBean>(
                                    		lvClassTopic, list, R.layout.activity_school_xsrx_item) {

										@Override
										public void convert(
												AdapterHolder helper,
												School_xsrxBean item,
												boolean isScrolling) {
				                                helper.setText(
				                                        R.id.item_teacher_classtopic_title,
				                                        item.getTitle());
				                                helper.setText(
				                                        R.id.item_teacher_classtopic_content,
				                                        item.getStartTime()+" 至 "+item.getEndTime());
										} 
                            	
                            });
                        }
                        }else{
                        	// When BOOL is false, list is not touched and only the layout_back
                        	// view is made visible.
                        	mView.setVisibility(View.VISIBLE);
                        }
                        // Message 1 is sent after both branches, so the dialog closes and the
                        // refresh and load-more states end after every successful callback.
                        Message msg =new Message();
						msg.what= 1;
						handle.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Example: if loading page 3 fails, pageIndex goes back to 2, so the next
                        // onLoadMore asks for page 3 again. Page 1 is never taken lower.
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
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the activity, after onSuccess has returned.
     */
    private Handler handle = new Handler(){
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
        if (list != null) {
            // The list is emptied in place, so an adapter still bound to this same list shows zero
            // rows until the new page arrives.
            list.removeAll(list);
            ListAdapter adapter = lvClassTopic.getAdapter();
            // ListView wraps its adapter in a HeaderViewListAdapter when it has header or footer
            // views. The inner adapter is unwrapped so notifyDataSetChanged reaches the one that
            // holds list.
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
        // Load-more is re-enabled before each next-page request.
        lvClassTopic.setPullLoadEnable(true);
        pageIndex++;
        getData();
    }
    

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(Teacher_school_jsbm_activity.this, Teacher_school_xsrx_detail_activity.class);
        intent.putExtra("type", "jsbm");
        
        // Subtracting one maps the row position to the list index, treating position 0 as a row
        // ahead of the data. The item's ID goes under the "schoolid" key, and the intent is marked
        // with type "jsbm".
        intent.putExtra("schoolid", list.get(position-1).getID());
        // The bean is passed as an extra, which requires School_xsrxBean to be Serializable or
        // Parcelable.
        intent.putExtra("bean", list.get(position-1));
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
