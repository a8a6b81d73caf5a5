/*
 * Lists live rooms under a title bar. It picks a row holder and a server list endpoint from type,
 * wraps them in a LiveAdapter and a LivePagerFragment, and adds that pager and a filter bar to one
 * container. A filter choice reloads the pager with the bar's current selections. Each adapter
 * gets this fragment as its RefundCallBack: refundRequest calls the refund endpoint and reports
 * the outcome in a toast. Back either clears all activities and routes to the user's own page when
 * isBackMy is set, or defers to the base class.
 */
package com.fenvitra.jingzhieducation.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.live.holder.PublicLiveViewHolder;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.ToastUtil;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_BaseResponse;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.PayResultBackTool;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.KJActivityStack;
import org.xutils.view.annotation.ViewInject;

/** 直播
 */
public class LiveFragment extends BaseBackfragment implements FilterBarFragment.OnZidianSelectedListener,RefundCallBack {
    /**
     * Values of type. Type 3 shares the my-rooms endpoint with type 2 but uses the teacher row
     * holder, and type 4 matches type 1 except that it skips the setExtraRequestParams call made
     * here.
     */
    public static final int LIVETYPE_PUBLIC=1;
    public static final int LIVETYPE_MY=2;
    public static final int LIVETYPE_TEAMY=3;
    public static final int LIVETYPE_PATRIARCH=4;
    private FilterBarFragment filterBarFragment;
    private SearchPagerFragment<JB_LiveItemData> fragment;
    private LiveAdapter adapter;
    /**返回到我的页面*/
    public boolean isBackMy=false;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.titleSearch)
    private View titleSearch;
    private int type;
    /**
     * 直播
     * @param type 1 公共直播,2 我的直播,3 团源直播,4，家长直播. It is also kept in the arguments,
     * which onCreate copies back when Android builds the fragment anew through the empty constructor.
     */
    public LiveFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public LiveFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {
        // Passing null as the root means the layout's root params are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_for_search_pager, null);

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        tvTitle=(TextView) parentView.findViewById(R.id.tvTitle);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        titleSearch=(ImageView) parentView.findViewById(R.id.titleSearch);
        // Search is hidden on this screen; MyLiveFragment is the one that keeps it and handles its
        // click.
        titleSearch.setVisibility(View.GONE);
        if (type==LIVETYPE_PUBLIC) {
            tvTitle.setText(R.string.live_room);
            adapter=new LiveAdapter(getActivity(), PublicLiveViewHolder.class,this);
            fragment=LivePagerFragment.newInstance(NetConfig.GetRoomList, adapter);
            // Sends the signed-in user's identity as customertype; LivePagerFragment's own
            // onCreate also puts that key from the same source.
            HashMap<String, Integer> map=new HashMap<String, Integer>();
            map.put("customertype",APP.context.getUser_2().getUserIdentity());
            fragment.setExtraRequestParams(map);
        }else if(type==LIVETYPE_MY||type==LIVETYPE_TEAMY){
            tvTitle.setText(R.string.live_my_room);
            if (type==LIVETYPE_MY) {
                adapter = new LiveAdapter(getActivity(), MyLiveViewHodler.class, this);
            } else {
                adapter = new LiveAdapter(getActivity(), TeacherMyLiveViewHodler.class, this);

            }
            fragment = LivePagerFragment.newInstance(NetConfig.GetMyRoomList, adapter);
        }else if(type==LIVETYPE_PATRIARCH){
            tvTitle.setText(R.string.live_room);
            adapter = new LiveAdapter(getActivity(), PublicLiveViewHolder.class, this);
            fragment=LivePagerFragment.newInstance(NetConfig.GetRoomList, adapter);
        }
        // The bar's listener is this fragment, so each selection arrives in onZidianSelected.
        filterBarFragment=FilterBarFragment.newInstance(this, 2, 7);
        // Pager and filter bar both go into mainBody in one commit, pager first; type decides only
        // which pager and adapter are built above.
        getFragmentManager().beginTransaction().add(R.id.mainBody, fragment).add(R.id.mainBody, filterBarFragment).commit();
    }
    @Override
    public void onZidianSelected(Zidian zidian) {
        // The single Zidian passed in is not used: the reload takes the whole current selection
        // from filterBarFragment and passes null as its first argument.
        fragment.reload(null, filterBarFragment.getRelativeZidians());
    }
    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
    /**退款申请
     * CFID：直播间购买后的自动生成的ID
     */
    @Override
    public void refundRequest(int cfid) {
        // Sends cfid as a GET parameter to UserRefund; a wait dialog covers the request and is
        // dismissed on both success and error.
        String url=NetConfig.UserRefund;
        Map<String, Object> map=new HashMap<String, Object>();
        map.put("cfid", cfid);
        HttpTool.get(url,map , new XHttpCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                shoWaitDialog();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissDialog();
                // onSuccess only means a response arrived; the body's BOOL flag decides between
                // the fixed success toast and the server's Info text.
                JB_BaseResponse<String> base = (JB_BaseResponse<String>) new Gson().fromJson(result, new TypeToken<JB_BaseResponse<String>>() {
                }.getType());
                if (base.isBOOL()) {
                    ToastUtil.showToast("已成功退款");
                } else {
                    ToastUtil.showToast(base.getInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissDialog();
                // A failed request shows a generic network error string and is not retried.
                ToastUtil.showToast(R.string.hint_net_error);
            }


        });

    }

    @Override
    public boolean onBackPressed() {
        // isBackMy is public and only read here. When it is set, the whole activity stack is
        // cleared before routing to the user's page, and returning true marks the back press as
        // consumed.
        if (isBackMy) {
            KJActivityStack.create().finishAllActivity();
            PayResultBackTool.fragmentBackMy(getActivity());
            return true;
        } else {
            return super.onBackPressed();
        }



    }
}
