/*
 * Lists the user's withdrawal records page by page. A PagerFragment hosts the list and calls
 * onLoadPage, which requests GetTixianList with the page size and index. onSuccess parses the JSON
 * array into JB_TixianInfo items and hands them to the fragment, while onError tells the fragment
 * the load failed. The title bar's right-hand text opens WithdrawDepositActivity.
 */
package com.fenvitra.jingzhieducation.Pay.purse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.pager.LoadPageListener;
import com.zenbeto.edu.pager.PagerFragment;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_withdrawdeposit_info)
public class WithdrawDepositInfoActivity extends BaseActivity implements LoadPageListener {

    private BaseHolderAdapter<JB_TixianInfo> adapter;
    private PagerFragment<JB_TixianInfo> pagerFragment;
    @ViewInject(R.id.Title_right_tv)
    private TextView Title_right_tv;

    private String ticket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.pay_withdraw_deposit_log);
        Title_right_tv.setText(R.string.pay_withdraw_deposit);
        Title_right_tv.setVisibility(View.VISIBLE);

        // Each row is bound by WithdrawDepositViewHolder.
        adapter = new BaseHolderAdapter<JB_TixianInfo>(this, WithdrawDepositViewHolder.class);

        // The ticket is only forwarded to WithdrawDepositActivity; the list request below does not
        // send it.
        ticket = getIntent().getStringExtra("ticket");
        pagerFragment = new PagerFragment<JB_TixianInfo>();
        pagerFragment.setAdapter(adapter);
        pagerFragment.setLoadPageListener(this);
        // The adapter and listener are set before the add, so the fragment has both when it is
        // attached.
        getFragmentManager().beginTransaction().add(R.id.container, pagerFragment).commit();
    }

    @Event(R.id.Title_right_tv)
    private void tixian(View v) {
        Intent intent = new Intent(this, WithdrawDepositActivity.class);
        intent.putExtra("ticket", ticket);
        startActivity(intent);
    }

    @Override
    public void onLoadPage(int pageSize, int pageIndex) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pagesize", pageSize);
        map.put("pageindex", pageIndex);
        // This activity is passed as the callback, so the response arrives in onSuccess or onError
        // below.
        HttpTool.get(NetConfig.GetTixianList, map, this);
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        // The result must be a JSON array; the TypeToken carries the generic list type so that
        // Gson builds JB_TixianInfo elements.
        List<JB_TixianInfo> gsonorderinfo = gson.fromJson(result, new TypeToken<List<JB_TixianInfo>>() {
        }.getType());
        pagerFragment.notifySuccess(gsonorderinfo);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The fragment is told about the failure before the base class handles the error.
        pagerFragment.notifyFailure();
        super.onError(ex, isOnCallback);
    }
}
