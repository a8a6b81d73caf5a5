/*
 * Shows the parent's own reviews in a pull-to-refresh list fetched 15 per page from the server.
 * getColectionData sends the request with pageindex. Its callback parses the JSON array, replacing
 * RemarkList on page 1 or appending to it on later pages, then posts to handler, which hands the
 * list to the adapter and shows either the list or the empty image. onResume, onRefresh and a
 * successful delete reset pageindex to 1 and itemindex to 0 before fetching, while onLoadMore only
 * advances pageindex. Row clicks open a detail fragment with the review's BKeyID, and the
 * adapter's delete button calls back into sendDelete.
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
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.JB_DianPingLieBiao;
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
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 点评列表FRAGMENT
 */
public class PatriarchRemarkFragment extends BaseBackfragment implements AdapterView.OnItemClickListener, ListViewForScrollView.IXListViewListener, PatriarchCollectionLVAdapter.DeleteAdapterData {
    private ListViewForScrollView lv;
    private ImageView iv_nodata;
    private PatriarchRemarkLVAdapter adapter;//点评适配器
    private List<JB_DianPingLieBiao> RemarkList = new ArrayList<>();//点评列表
    private TextView title;
    /**
     * 1-based page number sent to the server. It is decremented again when a later page fails, so
     * the next load-more asks for the same page.
     */
    private int pageindex = 1;
    /**
     * Row to scroll to after the list is redrawn. It holds the old list size from before a page
     * was appended, so the view lands on the first new row.
     */
    private int itemindex = 0;
    /**
     * Handler() with no arguments binds to the Looper of the thread that creates the fragment. The
     * HTTP success callback posts here, and the message's what value is never read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Dialog_Wait.dismiss();
            if (RemarkList.size() > 0) {
                iv_nodata.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                // RemarkList may be a new object after a page-1 load, so it is handed to the
                // adapter again before the adapter is reattached.
                adapter.setAdapterData(RemarkList);
                lv.setAdapter(adapter);
                // For example, with 15 rows shown and page 2 returning 15 more, itemindex is 15
                // and the list opens at the first row of page 2.
                lv.setSelection(itemindex);
            } else {
                iv_nodata.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            }
            // Both pull indicators are stopped on every result, empty or not.
            lv.stopRefresh();
            lv.stopLoadMore();
        }
    };
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The collection screen's layout is reused; initWidget retitles it and looks up its list,
        // empty image and back button.
        return inflater.inflate(R.layout.fragment_patriarch_collection,null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        title= (TextView) parentView.findViewById(R.id.tvTitle);
        title.setText(R.string.reviewed);
        iv_nodata = (ImageView) parentView.findViewById(R.id.iv_nodata);
        lv = (ListViewForScrollView) parentView.findViewById(R.id.Patriarch_Collection_Lv);
        // The adapter starts out sharing RemarkList and takes this fragment as its delete
        // callback, so a row's delete button ends in sendDelete.
        adapter = new PatriarchRemarkLVAdapter(getActivity(), RemarkList, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        // With both pulls enabled and this fragment as the listener, the list calls onRefresh and
        // onLoadMore.
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(this);
    }

    /**事件监听*/
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
        }
    }

    public void getColectionData() {
        shoWaitDialog();               //展示加载框
        String url = NetConfig.JiazhangDianPingLieBiao;
        HttpParams map = new HttpParams();
        map.put("pagesize","15");
        map.put("pageindex", pageindex);
        // The request is authenticated with the stored user's ticket.
        HttpTools.jsonRequestGet(url, map, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("-------"+t);
                /**用GSON解析*/
                Type type = new TypeToken<ArrayList<JB_DianPingLieBiao>>(){}.getType();
                Gson gson = new Gson();
                ArrayList<JB_DianPingLieBiao> data = new ArrayList<>();
                data = gson.fromJson(t, type);
                // Later pages are appended after the old size is recorded in itemindex. Page 1
                // replaces RemarkList outright with the parsed list.
                if (pageindex > 1) {
                    itemindex = RemarkList.size();
                    for (JB_DianPingLieBiao item : data) {
                        RemarkList.add(item);
                    }
                } else {
                    RemarkList = data;
                }
                Dialog_Wait.dismiss();
                KJLoger.debug(t);
                // UI work is left to the handler, which also dismisses the wait dialog.
                Message message = new Message();
                message.what = 10;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.dismiss();
                // Undoes the onLoadMore increment. For example, a failed page 3 leaves pageindex
                // at 2, so the next pull-up requests page 3 again; page 1 stays 1.
                if (pageindex > 1) {
                    pageindex--;
                }
                lv.stopRefresh();
                lv.stopLoadMore();
                ToastUtil.showToast(R.string.hint_net_error);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).hideTab();
        // Reloads every time the fragment resumes, starting again from page 1.
        pageindex = 1;
        itemindex = 0;
        getColectionData();
    }

    @Override
    public void onRefresh() {
        // Clearing the shared list and reattaching the adapter empties the view before page 1
        // comes back.
        RemarkList.removeAll(RemarkList);
        lv.setAdapter(adapter);
        pageindex = 1;
        itemindex = 0;
        getColectionData();
    }

    @Override
    public void onLoadMore() {
        pageindex++;
        getColectionData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PatriarchCollectionDetailFragment CollectionDetail = new PatriarchCollectionDetailFragment();
        //明细界面只需要传个ID进去
        JB_ZiXunLieBiao ziXunLieBiao = new JB_ZiXunLieBiao();
        // Clicked position 1 reads RemarkList index 0, so list positions run one ahead of the data
        // indices.
        ziXunLieBiao.setKeyID(RemarkList.get(position - 1).getBKeyID());
        CollectionDetail.setdata(ziXunLieBiao);
        ((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, CollectionDetail);
    }

    @Override
    public void sendDelete(int position) {
        shoWaitDialog();
        String url = NetConfig.JiazhangDianPingShanChu;
        Map<String,Object>map=new HashMap<String, Object>();
        // position is the adapter index of the row and is used directly against RemarkList; the
        // review's ID is sent as commentid.
        map.put("commentid",RemarkList.get(position).getID());
        HttpTools.jsonRequestPost(url,map,APP.context.getUser_2().getTicket(),new HttpCallBack(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Dialog_Wait.dismiss();
                Gson gson=new Gson();
                BaseJavaBean bean=gson.fromJson(t,BaseJavaBean.class);
                // On success the list is fetched again from page 1 so the removed row drops out of
                // the list.
                if (bean.isBOOL()){
                    pageindex = 1;
                    itemindex = 0;
                    getColectionData();
                    ToastUtil.showToast(R.string.hint_delete_ok);
                }else {
                    ToastUtil.showToast(bean.getInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.hide();
                ToastUtil.showToast(R.string.hint_net_error);
            }
        });
    }
}
