/*
 * Shows the user's own live rooms. It builds a LivePagerFragment on the my-rooms endpoint with a
 * row holder chosen by type, then adds it with a filter bar into one container. Unlike
 * LiveFragment, it keeps the title search: tapping it opens a keyword search screen with a new
 * pager and adapter that share the same filter bar. Refund requests reach refundRequest, which
 * calls the refund endpoint and toasts the outcome. Back clears the stack and routes to the user's
 * page when isBackMy is set.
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
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.filter.keyword.KeywordSearchFragment;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.ToastUtil;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_BaseResponse;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.PayResultBackTool;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.KJActivityStack;
import org.xutils.view.annotation.ViewInject;

/** 我的直播
 */
public class MyLiveFragment extends BaseBackfragment implements FilterBarFragment.OnZidianSelectedListener,RefundCallBack {
    /**
     * Only these two codes are defined; any other type value, including 0 when no arguments exist,
     * takes the teacher holder in initWidget.
     */
    public static final int LIVETYPE_MY=2;
    public static final int LIVETYPE_TEAMY=3;
    private int type;
    private FilterBarFragment filterBarFragment;
    private SearchPagerFragment<JB_LiveItemData> fragment;
    private LiveAdapter adapter;
    /**返回到我的页面*/
    public boolean isBackMy=false;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.titleSearch)
    private View titleSearch;

    /**
     * type is also kept in the arguments, which onCreate copies back when Android builds the
     * fragment anew through the empty constructor.
     */
    public MyLiveFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public MyLiveFragment() {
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
        return inflater.inflate(R.layout.fragment_for_search_pager, null);

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        tvTitle=(TextView) parentView.findViewById(R.id.tvTitle);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        titleSearch=(ImageView) parentView.findViewById(R.id.titleSearch);
        // The search icon stays visible here and its click is handled in widgetClick.
        titleSearch.setOnClickListener(this);
        tvTitle.setText(R.string.live_my_room);
        if (type==LIVETYPE_MY) {
            adapter = new LiveAdapter(getActivity(), MyLiveViewHodler.class, this);
        } else {
            adapter = new LiveAdapter(getActivity(), TeacherMyLiveViewHodler.class, this);
        }
        // Both types load GetMyRoomList; only the row holder differs.
        fragment = LivePagerFragment.newInstance(NetConfig.GetMyRoomList, adapter);
        filterBarFragment=FilterBarFragment.newInstance(this, 2, 7);
        // Pager and filter bar share mainBody and are added in one commit, pager first.
        getFragmentManager().beginTransaction().add(R.id.mainBody, fragment).add(R.id.mainBody, filterBarFragment).commit();
    }
    @Override
    public void onZidianSelected(Zidian zidian) {
        // The Zidian passed in is not used: the reload reads the full current selection from
        // filterBarFragment.
        fragment.reload(null, filterBarFragment.getRelativeZidians());
    }
    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.titleSearch:
                // A LiveAdapter with MyLiveViewHodler, whatever the type, with this fragment as the
                // refund callback.
                LiveAdapter myadapter=new LiveAdapter(getActivity(), MyLiveViewHodler.class, this);
                // A separate pager instance, so searching does not change the list shown on this
                // screen; only filterBarFragment is shared with the search screen.
                SearchPagerFragment<JB_LiveItemData> fragment=LivePagerFragment.newInstance(NetConfig.GetMyRoomList, myadapter);
                // changefragment swaps in the search screen, which is built around the shared
                // filter bar and the new pager.
                changefragment(KeywordSearchFragment.newInstance(filterBarFragment, fragment, 2));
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
        // The cfid goes out as a GET parameter to UserRefund, and a wait dialog stays up until
        // success or error dismisses it.
        String url= NetConfig.UserRefund;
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
                // Arrival of a response is not success: the body's BOOL flag picks between the
                // fixed success toast and the server's Info text.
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
                // A network failure gets a generic error string and is not retried.
                ToastUtil.showToast(R.string.hint_net_error);
            }


        });

    }

    @Override
    public boolean onBackPressed() {
        // isBackMy is public and read only here. When it is set, every activity is finished before
        // routing to the user's page, and returning true stops the base back handling.
        if (isBackMy) {
            KJActivityStack.create().finishAllActivity();
            PayResultBackTool.fragmentBackMy(getActivity());
            return true;
        } else {
            return super.onBackPressed();
        }



    }
}
