/*
 * Hosts the extra-lesson appointment list for the logged-in user. initWidget picks the title,
 * endpoint and adapter from the user's identity, then adds a paging fragment and a filter bar into
 * the same container. A filter selection reloads the pager with the bar's current selections. The
 * adapter's button taps arrive here as OnBukeListener calls: cancel, finish and confirm post to
 * the server and reload the pager on success, while pay opens a payment fragment. Each action
 * reads the identity again from APP.context, and the endpoint and parameters it sends depend on
 * that identity.
 */
package com.fenvitra.jingzhieducation.buke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.ToastUtil;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.PayResultBackTool;

import java.util.HashMap;

import org.kymjs.kjframe.ui.KJActivityStack;
import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyBukeFragment extends BaseBackfragment implements FilterBarFragment.OnZidianSelectedListener, OnBukeListener{
    private String url;
    private SearchPagerFragment<?> pagerFragment;
    private FilterBarFragment filterBarFragment;
    private BaseListAdapter<MyBuke> mAdapter;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.titleAdd)
    private View titleAdd;
    @ViewInject(R.id.titleLeft)
    private View titleLeft;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_for_search_pager, null);
    }

    @Override
    protected void initWidget(View parentView) {
        x.view().inject(this, parentView);
        // Student and parent share MyBukeAdapter, but only the student gets the add button. The
        // teacher gets MyBukeTeacherAdapter and has the left title button hidden.
        switch (APP.context.getUser_2().getUserIdentity()){
            case UserManager.STUDENT:
                tvTitle.setText(R.string.my_extra_lessons);
                titleAdd.setVisibility(View.VISIBLE);
                url = NetConfig.HuoquBukeYuyue;
                mAdapter = new MyBukeAdapter(getActivity(),this);
                break;
            case UserManager.TEACHER:
                titleLeft.setVisibility(View.GONE);
                tvTitle.setText(R.string.my_extra_lessons);
                url = NetConfig.JiaoshiBukeHuoquYuyue;
                mAdapter = new MyBukeTeacherAdapter(getActivity(),this);
                break;
            case UserManager.PARENT:
                tvTitle.setText(R.string.child_extra_lessons_info);
                url = NetConfig.JiazhangBuKeLieBiao;
                mAdapter = new MyBukeAdapter(getActivity(),this);
                break;
        }
        // This must run after the switch above, because getPagerFragment reads url and mAdapter;
        // for an identity that matches no case, both stay null.
        filterBarFragment = getBarFragment();
        pagerFragment = getPagerFragment();

        // Both child fragments go into R.id.mainBody in one transaction, with the filter bar added
        // after the pager.
        getFragmentManager().beginTransaction().add(R.id.mainBody,pagerFragment).add(R.id.mainBody,filterBarFragment).commit();
    }

    /**
     * Teachers get a bar built with the two filter arguments, and every other identity gets three;
     * the values are passed through unchanged.
     */
    private FilterBarFragment getBarFragment() {
        FilterBarFragment fragment;
        switch (APP.context.getUser_2().getUserIdentity()){
            case UserManager.TEACHER:
                fragment = FilterBarFragment.newInstance(this,
                        2, 7);
                break;
            default:
                fragment = FilterBarFragment.newInstance(this,
                        2, 7, 4);
                break;
        }
        return fragment;
    }

    @Override
    public void onZidianSelected(Zidian z) {
        // The selected item itself is not used; the pager reloads from whatever getRelativeZidians
        // returns at that moment.
        pagerFragment.reload(null,filterBarFragment.getRelativeZidians());
    }

    private SearchPagerFragment<?> getPagerFragment() {
        MyBukePagerFragment pagerFragment = new MyBukePagerFragment();
        pagerFragment.setUrl(url);
        pagerFragment.setAdapter(mAdapter);
        return pagerFragment;
    }

    /**
     * xUtils binds this to both title views through the inject call in initWidget; the add button
     * swaps in a BukeFragment.
     */
    @Event(value={R.id.titleLeft,R.id.titleAdd})
    private void myClick(View view){
        switch(view.getId()){
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.titleAdd:
                changefragment(new BukeFragment());
                break;
        }
    }

    @Override
    public void onCancel(final MyBuke buke) {
        String url = null;
        HashMap<String, Object> params = new HashMap<>();
        switch(APP.context.getUser_2().getUserIdentity()){
            case UserManager.STUDENT:
                url = NetConfig.QuxiaoYuyue;
                params.put("yuyueid", buke.getYuyueId());
                params.put("jiaoshiid", buke.getJiaoshiId());
                break;
            case UserManager.TEACHER:
                url = NetConfig.JiaoshiQuxiaoYuyue;
                params.put("bukeyuyueid", buke.getYuyueId());
                break;
            case UserManager.PARENT:
                url = NetConfig.CancelAppoint;
                params.put("yuyueid", buke.getYuyueId());
                params.put("jiaoshiid", buke.getJiaoshiId());
                params.put("xueshengid",buke.getXueshengId());
                break;
        }
        // The three posts in this class share one flow. They show the wait dialog on start. On
        // success they parse a BaseJavaBean and reload the pager if isBOOL is true, otherwise they
        // toast its info. On error they toast a network hint. The dialog is dismissed on both
        // paths.
        HttpTool.post(url, params, new XHttpCallBack() {
            @Override
            public void onStarted() {
                shoWaitDialog();
            }

            @Override
            public void onSuccess(String s) {
                BaseJavaBean javaBean = new Gson().fromJson(s, BaseJavaBean.class);
                if (javaBean.isBOOL()) {
                    pagerFragment.reload();
                } else {
                    ToastUtil.showToast(javaBean.getInfo());
                }
                dismissDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtil.showToast(R.string.hint_net_error);
                dismissDialog();
            }
        });
    }

    @Override
    public void onPay(MyBuke buke) {
        JB_PayParameter payParameter = new JB_PayParameter();
        payParameter.setAmount(buke.getBekeZongjia() + "");
        payParameter.setId(buke.getYuyueId() + "");
        payParameter.setOt("2");
        payParameter.setName(buke.getBukeMingcheng());
        payParameter.setTicket(APP.context.getUser_2().getTicket());
        PayFargment fargment = new PayFargment();
        fargment.setJB_PayParameter(payParameter);
        changefragment(fargment);
    }

    @Override
    public void onFinish(final MyBuke buke) {
        HashMap<String,Object> params = new HashMap<>();
        String url;
        // Only the student uses WanchengBuke; every other identity uses CompleteMakeup and also
        // sends the student id. Both paths send the appointment id under the key bukeid.
        switch(APP.context.getUser_2().getUserIdentity()){
            case UserManager.STUDENT:
                url = NetConfig.WanchengBuke;
                break;
            default:
                url = NetConfig.CompleteMakeup;
                params.put("xueshengid",buke.getXueshengId());
                break;
        }
        params.put("bukeid",buke.getYuyueId());
        HttpTool.post(url,params, new XHttpCallBack() {
            @Override
            public void onStarted() {
                shoWaitDialog();
            }

            @Override
            public void onSuccess(String s) {
                BaseJavaBean javaBean = new Gson().fromJson(s, BaseJavaBean.class);
                if (javaBean.isBOOL()) {
                    pagerFragment.reload();
                } else {
                    ToastUtil.showToast(javaBean.getInfo());
                }
                dismissDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtil.showToast(R.string.hint_net_error);
                dismissDialog();
            }
        });

    }

    @Override
    public void onConfirm(MyBuke buke) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("bukeyuyueid",buke.getYuyueId());
        KJLoger.debug("-----YuyueId-"+buke.getYuyueId());
        HttpTool.post(NetConfig.JiaoshiQuerenYuyue,params, new XHttpCallBack() {
            @Override
            public void onStarted() {
                shoWaitDialog();
            }

            @Override
            public void onSuccess(String s) {
                KJLoger.debug("------"+s);
                BaseJavaBean javaBean = new Gson().fromJson(s, BaseJavaBean.class);
                if (javaBean.isBOOL()) {
                    pagerFragment.reload();
                } else {
                    ToastUtil.showToast(javaBean.getInfo());
                }
                dismissDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtil.showToast(R.string.hint_net_error);
                dismissDialog();
            }
        });
    }
    /**
     * Never set within this class; when it is true, a back press clears the activity stack instead
     * of popping this fragment.
     */
    public boolean isBackMy = false;

    @Override
    public boolean onBackPressed() {
        boolean b;
        if (isBackMy) {
            KJActivityStack.create().finishAllActivity();
            PayResultBackTool.fragmentBackMy(getActivity());
            b=true;
        }else {
            b=super.onBackPressed();
        }
        return b;
    }
}
