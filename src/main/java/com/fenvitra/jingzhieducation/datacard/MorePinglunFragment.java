/*
 * Shows one kind of rating for a keyid: a header with the total count, the score and a star bar,
 * above a paged list of JB_Pingjia entries. The owner must call setvalue before the view is built,
 * because initWidget reads those values. initWidget nests a PagerFragment whose adapter builds
 * rows with TeacherInfoViewHolder. When the pager asks for a page, onLoadPage calls
 * getpinglundata, which fetches it over HTTP and reports back through notifySuccess or
 * notifyFailure.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.pager.LoadPageListener;
import com.zenbeto.edu.pager.PagerFragment;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.Basefragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_BaseResponse;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.lang.reflect.Type;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.common.util.DensityUtil;

public class MorePinglunFragment extends Basefragment implements LoadPageListener, PagerFragment.OnListViewInitListener {
    private PagerFragment<JB_Pingjia> fragment;
    private TextView tv_zongpingjiacishu ,tv_fenshu;
    private BaseHolderAdapter<JB_Pingjia> madapter ;
    private List<JB_Pingjia> pingjialist;
    private PingJiaRatingBar rtbar;
    /**
     * Sent as the commenttype request parameter; commenttype holds PingLunType_BuKe until setvalue
     * changes it.
     */
    public static final int PingLunType_BuKe=3;
    public static final int PingLunType_ZhiBo=5;
    private int commenttype=PingLunType_BuKe;
    private String KeyID;
    private int pingjiacishu=0;
    private double pingjiafenshu=0.0;

    /**
     * Only stores the values; nothing on screen changes until initWidget runs.
     */
    public void setvalue(int mpingjiacishu,double mpingjiafenshu,String mKeyID,int mcommenttype){
        pingjiacishu=mpingjiacishu;
        pingjiafenshu=mpingjiafenshu;
        KeyID=mKeyID;
        commenttype=mcommenttype;
    }
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View contentview = inflater.inflate(R.layout.fragment_teacher_pinglun, null);
        return contentview;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        tv_zongpingjiacishu= (TextView) parentView.findViewById(R.id.fragment_teacherinfo_tv_pingjiacishu);
        tv_fenshu= (TextView) parentView.findViewById(R.id.fragment_teacherinfo_tv_fenshu);
        rtbar= (PingJiaRatingBar) parentView.findViewById(R.id.fragment_teacherinfo_RatingBar);
        // The count and score go through format strings. The stars take the score cast to int,
        // which drops the fraction, so 4.8 lights four stars.
        tv_zongpingjiacishu.setText(getString(R.string.pingjiacishu, pingjiacishu));
        tv_fenshu.setText(getString(R.string.pingjiafenshu,  pingjiafenshu));
        rtbar.showRatingbarNumber((int) pingjiafenshu);

        fragment = new PagerFragment<JB_Pingjia>();
        // The listener, adapter and load listener are all set before the add transaction is
        // committed, so the pager has them when it starts.
        fragment.setListViewInitListener(this);

        madapter = new BaseHolderAdapter<>(getActivity(),TeacherInfoViewHolder.class);
        fragment.setAdapter(madapter);
        fragment.setLoadPageListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.layout_listviewfragment, fragment).commit();
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The titleLeft control takes the user back through the host activity's back handling.
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
        }
    }


    /**
     * Shows the wait dialog, then sends a GET with keyid, commenttype, pagesize, pageindex and the
     * current user's ticket; both callbacks dismiss the dialog. The commenttype parameter shadows
     * the field, and onLoadPage passes the field in.
     */
    private void getpinglundata( final int pageSize,final int pageIndex, int commenttype) {
        shoWaitDialog();
        String URL = NetConfig.GetTeacherComment;
        HttpParams params = new HttpParams();
        params.put("keyid", KeyID);
        params.put("commenttype", commenttype);
        params.put("pagesize", pageSize);
        params.put("pageindex", pageIndex);
        String ticket = APP.context.getUser_2().getTicket();
        HttpTools.jsonRequestGet(URL, params, ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("------" + t);
                Gson gson = new Gson();
                Type type = new TypeToken<JB_BaseResponse<List<JB_Pingjia>>>() {}.getType();
                JB_BaseResponse<List<JB_Pingjia>> jb = gson.fromJson(t, type);
                // On a false flag the server's info text is toasted. pingjialist then keeps
                // whatever it held before (null if no page has loaded yet), and that value is
                // still passed to notifySuccess.
                if (jb.isBOOL()) {
                    pingjialist = jb.getResult();
                } else {
                    ToastUtil.showToast(jb.getInfo());
                }
                fragment.notifySuccess(pingjialist);
                Dialog_Wait.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.dismiss();
                KJLoger.debug("------errorNo--" + errorNo + "-------strMsg--" + strMsg);
                // The pager is told of the failure, so the page is asked again on the next load.
                fragment.notifyFailure();
                ToastUtil.showToast(R.string.hint_net_error);
            }
        });
    }


    @Override
    public void onLoadPage( final int pageSize, final int pageIndex) {
        getpinglundata(pageSize,pageIndex,commenttype);
    }

    @Override
    public void onListViewInit(ListView listView) {
        // Rows are separated by a line_Xgray divider 2 dp high, converted to pixels for the screen
        // density.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_Xgray)));
        listView.setDividerHeight(DensityUtil.dip2px(2));
    }
}
