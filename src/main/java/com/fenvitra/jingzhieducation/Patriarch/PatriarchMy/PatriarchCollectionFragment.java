/*
 * Shows the parent's saved articles in a pull-to-refresh, load-more list, fetching them page by
 * page from the collection endpoint and deleting entries on request. initWidget wires the list and
 * adapter and loads page one. getColectionData parses the JSON response into ZixunList and signals
 * handler, which hands the list to the adapter and switches between rows and the empty image.
 * pageindex and itemindex are shared by the refresh, load-more, fetch and delete paths.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.JB_ZiXunLieBiao;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage.PatriarchCollectionDetailFragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 本类用途：家长我的-底部导航栏家长我的-收藏
 */
public class PatriarchCollectionFragment extends BaseBackfragment implements AdapterView.OnItemClickListener, ListViewForScrollView.IXListViewListener, PatriarchCollectionLVAdapter.DeleteAdapterData {

    private TextView title;
    private PatriarchCollectionLVAdapter adapter;
    private ImageView iv_nodata;
    private ListViewForScrollView lv;//收藏列表
    /**
     * Backing list for the adapter. Page one replaces the whole list object, and later pages
     * append to it.
     */
    private List<JB_ZiXunLieBiao> ZixunList = new ArrayList<JB_ZiXunLieBiao>();
    /**
     * One-based page number sent with each request. Load-more raises it, refresh resets it, and a
     * failed later page steps it back.
     */
    private int pageindex = 1;
    /**
     * Row the list scrolls to after data arrives: zero on page one, otherwise the count held
     * before the newest page was appended.
     */
    private int itemindex = 0;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patriarch_collection, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        title = (TextView) parentView.findViewById(R.id.tvTitle);
        title.setText(R.string.collect);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        iv_nodata = (ImageView) parentView.findViewById(R.id.iv_nodata);
        lv = (ListViewForScrollView) parentView.findViewById(R.id.Patriarch_Collection_Lv);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(this);
        lv.setOnItemClickListener(this);
        // The adapter gets this fragment as its delete callback, so a row's delete button ends in
        // sendDelete.
        adapter = new PatriarchCollectionLVAdapter(getActivity(), ZixunList, this);
        lv.setAdapter(adapter);
        // Loads page one as soon as the widgets are wired.
        getColectionData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PatriarchCollectionDetailFragment CollectionDetail = new PatriarchCollectionDetailFragment();
        // The clicked position is one ahead of the list index, so position 1 opens ZixunList item
        // 0.
        CollectionDetail.setdata(ZixunList.get(position - 1));
        ((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, CollectionDetail);
    }

    public void getColectionData() {
        shoWaitDialog();
        String url = NetConfig.JiazhangShouCangLieBiao;
        HttpParams map = new HttpParams();
        // Requests 15 entries per page at the current pageindex.
        map.put("pagesize", "15");
        map.put("pageindex", pageindex);
        HttpTools.jsonRequestGet(
                url,
                map,
                APP.context.getUser_2().getTicket(),
                false, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        Type type = new TypeToken<ArrayList<JB_ZiXunLieBiao>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<JB_ZiXunLieBiao> data = new ArrayList<>();
                        // Parses the response body as a JSON array of entries. The empty list made
                        // above is discarded.
                        data = gson.fromJson(t, type);
                        if (pageindex > 1) {
                            // Records the old size before appending, so the list can scroll to the
                            // first new row. For example, with 15 rows shown and page 2 adding 15,
                            // the selection lands on row 15.
                            itemindex = ZixunList.size();
                            for (JB_ZiXunLieBiao item : data) {
                                ZixunList.add(item);
                            }
                        } else {
                            // Page one swaps in the parsed list object itself, so the adapter
                            // keeps the old list until handler passes it the new one.
                            ZixunList = data;
                        }

                        Message message = new Message();
                        // View updates go through handler rather than being made in this callback.
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        dismissDialog();
                        // Steps back a failed later page so the next load-more asks for the same
                        // page again. A failure at page 3 leaves pageindex at 2, and onLoadMore
                        // raises it to 3 again.
                        if (pageindex > 1) {
                            pageindex = pageindex - 1;
                        }
                        // Both indicators are stopped because the request may have come from
                        // either pull gesture.
                        lv.stopRefresh();
                        lv.stopLoadMore();
                        ToastUtil.showToast(R.string.hint_net_error);
                    }
                });
    }

    /**
     * Runs on the looper of the thread that built the fragment and applies a finished fetch to the
     * views. It shows rows and scrolls to itemindex when entries exist, and otherwise shows the
     * empty image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Dialog_Wait.dismiss();
            if (ZixunList.size() > 0) {
                iv_nodata.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                adapter.setAdapterData(ZixunList);
                // Setting the adapter again after setAdapterData makes the list read the new data.
                // setSelection then jumps to the first row of the latest page.
                lv.setAdapter(adapter);
                lv.setSelection(itemindex);
            } else {
                iv_nodata.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            }
            // The pull indicators are stopped in both branches.
            lv.stopRefresh();
            lv.stopLoadMore();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Empties the list in place. When the adapter still holds this same list object, setting
        // it again clears the shown rows before the reload.
        ZixunList.removeAll(ZixunList);
        lv.setAdapter(adapter);
        // Page and scroll target return to the start, so the fetch replaces the list instead of
        // appending.
        pageindex = 1;
        itemindex = 0;
        getColectionData();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page. getColectionData appends it, and onFailure undoes this increment
        // if the request fails.
        pageindex = pageindex + 1;
        getColectionData();
    }

    @Override
    public void sendDelete(int position) {
        shoWaitDialog();
        String url = NetConfig.JiazhangShouCangShanChu;
        Map<String,Object> map = new HashMap<String,Object>();
        // The adapter position indexes ZixunList directly, with no offset unlike onItemClick. The
        // entry's ID is sent as articleid.
        map.put("articleid",ZixunList.get(position).getID());
        HttpTools.jsonRequestPost(
                url,
                map,
                APP.context.getUser_2().getTicket(),
                new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        dismissDialog();
                        ToastUtil.showToast(R.string.hint_delete_ok);
                        // Reloads the list from the first page.
                        onRefresh();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        dismissDialog();
                        ToastUtil.showToast(R.string.hint_net_error);
                    }
                });
    }
}
