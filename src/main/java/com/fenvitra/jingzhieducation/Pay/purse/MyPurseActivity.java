/*
 * Shows the user's wallet: an amount and a paged list of records, 15 per page, fetched from the
 * wallet-details endpoint. The first load, each pull-refresh and each load-more request page
 * pageindex. onSuccess shows the amount and replaces the list for page 1 or appends to it for
 * later pages. onFinished sets pageindex back to loadedindex, the last page that was parsed. The
 * buttons open the set-password, top-up and withdrawal screens, passing on the intent's ticket.
 * Withdrawal opens only when the user's ShimingRenzheng value equals UserManager.ShimingRenzheng.
 */
package com.fenvitra.jingzhieducation.Pay.purse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.ToastUtil;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_AmountRecord;
import com.fenvitra.jingzhieducation.Config.JavaBean.QianbaoMingxi;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Pay.jzyue.JzPaySetPasswordActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mypurse)
public class MyPurseActivity extends BaseActivity implements ListViewForScrollView.IXListViewListener{
    @ViewInject(R.id.MyPurseActivity_Lv)
    private ListViewForScrollView lv;
    private List<JB_AmountRecord> listdata;
    private BaseHolderAdapter<JB_AmountRecord> adapter;
    @ViewInject(R.id.MyPurseActivity_tv_balance)
    private TextView tv_balance;
    @ViewInject(R.id.iv_nodata)
    private ImageView iv_nodata;
    /**
     * Taken from the "ticket" intent extra and only forwarded to the screens opened from here.
     */
    private String ticket;
    /**
     * 1-based page to request next; load-more raises it before the request is sent.
     */
    private int pageindex=1;
    /**
     * Last page whose response reached onSuccess; onFinished uses it to roll pageindex back.
     */
    private int loadedindex=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.pay_purse);
        listdata = new ArrayList<>();

        ticket=getIntent().getStringExtra("ticket");
        // The adapter is created empty; the list reaches it through notifyDataSetChanged in
        // onSuccess.
        adapter = new BaseHolderAdapter<>(this, MyPurseViewHolder.class);

        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(this);
        lv.setAdapter(adapter);
        getyuedata();

    }

    @Event(R.id.MyPurseActivity_btn_SetPassWord)
    private void setpaypassword(View v){
        Intent intent=new Intent(this,JzPaySetPasswordActivity.class);
        intent.putExtra("ticket",ticket);
        startActivity(intent);
    }

    @Event(R.id.MyPurseActivity_btn_top_up)
    private void top_up(View v){
Intent intent=new Intent(this,TopUpMoneyActivity.class);
        intent.putExtra("ticket",ticket);
        startActivity(intent);
    }


    @Event(R.id.MyPurseActivity_btn_withdrawdeposit)
    private void withdrawdeposit(View v){
        // If the values differ, only a toast is shown and no screen opens.
        if (APP.context.getUser_2().getShifouShimingRenzheng()==UserManager.ShimingRenzheng) {

            Intent intent = new Intent(this, WithdrawDepositInfoActivity.class);
            intent.putExtra("ticket", ticket);
            startActivity(intent);
        }else {
            ToastUtil.showToast(R.string.hint_pay_realName);
        }
    }


    private void getyuedata() {
        String url= NetConfig.GetWalletDetailsList;
        HttpParams params=new HttpParams();
        params.put("pagesize",15);
        params.put("pageindex",pageindex);
        // Page size and index are both sent as strings in the map given to HttpTool.get.
        HashMap<String,Object> map=new HashMap<>();
        map.put("pagesize","15");
        map.put("pageindex",pageindex+"");
        HttpTool.get(url,map,new XHttpCallBack(this));
    }
    @Override
    public void onRefresh() {
           // Going back to page 1 makes onSuccess replace the list instead of appending to it.
           pageindex=1;
           getyuedata();
    }

    @Override
    public void onLoadMore() {
           // Example: with pages 1 and 2 loaded, this asks for page 3. If no onSuccess follows,
           // onFinished sets pageindex back to 2.
           ++pageindex;
           getyuedata();
    }
    @Override
    public void onSuccess(String result) {
        QianbaoMingxi mingxi=new Gson().fromJson(result,QianbaoMingxi.class);
        // Recorded before the list update, so a later onFinished keeps this page as current.
        loadedindex=pageindex;
        tv_balance.setText(getString(R.string.pay_money,mingxi.getAmount()));
        // Example: with page 1 holding 15 records, a successful page 2 appends up to 15 more after
        // them.
        if (pageindex>1){
            listdata.addAll(mingxi.getAmountRecordList());
        }else {
            // Page 1 swaps in the returned list object itself, dropping whatever was loaded
            // before.
            listdata=mingxi.getAmountRecordList();
        }
        if(listdata.size()==0){
            // The empty view replaces the list only when no records exist across all pages loaded
            // so far.
            iv_nodata.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
        // Both indicators are stopped, because either a refresh or a load-more may have started
        // the request.
        lv.stopRefresh();
        lv.stopLoadMore();
        adapter.notifyDataSetChanged(listdata);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // After a successful load loadedindex already equals pageindex, so this only changes
        // anything when the last requested page was not parsed.
        pageindex=loadedindex;
        lv.stopRefresh();
        lv.stopLoadMore();
    }
}
