/*
 * Shows a searchable, server-paged list of members awaiting audit and lets the teacher accept one
 * from its row. onCreate points the inherited search pager at the pending-audit endpoint and
 * installs an adapter whose rows are NewMemberViewHolder, with this fragment as the row-action
 * listener. Each page response is parsed in onHttpSuccess. An accept tap reaches onItemAction,
 * which calls the handle-apply endpoint and reloads the list on success. isHandled records that
 * such a call got a response, so the hosting activity can decide how to leave the screen.
 */
package com.zenbeto.edu.banji.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.member.BanjiMember;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_get_new_member)
public class GetNewMemberPagerFragment extends SearchPagerFragment<BanjiMember> implements BaseListAdapter.OnItemActionListener<BanjiMember> {
    @ViewInject(R.id.tvSearchResult)
    private TextView tvSearchResult;
    private boolean isHandled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUrl(NetConfig.GetPendingAudit);
        // Rows fire notifyItemAction from their accept button, and registering this fragment
        // routes that into onItemAction.
        BaseHolderAdapter<BanjiMember> adapter = new BaseHolderAdapter<>(getActivity(), NewMemberViewHolder.class);
        adapter.setOnItemActionListener(this);
        setAdapter(adapter);
    }

    @Override
    protected int getTopMargin() {
        return 0;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public List<BanjiMember> onHttpSuccess(String result) {
        System.out.println("新成员-->" + result);
        // The response is unwrapped into a BaseHttpResult holding a member list. When isBOOL is
        // false the server's info text is toasted, yet getResult is still returned to the caller.
        BaseHttpResult<List<BanjiMember>> httpResult = new Gson().fromJson(result,
                new TypeToken<BaseHttpResult<List<BanjiMember>>>() {
                }.getType());
        if (!httpResult.isBOOL()) {
            showToast(httpResult.getInfo());
        }
        return httpResult.getResult();
    }

    @Override
    public void reload(String keyword, Zidian... zidians) {
        // The result label is hidden for an empty keyword and shown for any other keyword, before
        // the superclass runs the search with it.
        if (StringUtil.isEmpty(keyword)) {
            tvSearchResult.setVisibility(View.GONE);
        } else if (tvSearchResult.getVisibility() != View.VISIBLE) {
            tvSearchResult.setVisibility(View.VISIBLE);
        }
        super.reload(keyword, zidians);
    }

    @Override
    public void onItemAction(int actionCode, int position, final BanjiMember item) {
        // actionCode and position are not read; only the member's ID is sent, as the id parameter.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", item.getID());
        HttpTool.get(NetConfig.HandleCustomerApply, map, new XHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                System.out.println("处理申请");
                // Set on any response, before isBOOL is read. NewMemberActivity checks it when
                // back is pressed.
                isHandled = true;
                BaseHttpResult<Void> httpResult = new Gson().fromJson(result,
                        new TypeToken<BaseHttpResult<Void>>() {
                        }.getType());
                if (httpResult.isBOOL()) {
                    //刷新
                    reload();
                } else {
                    showToast(httpResult.getInfo());
                }
            }
        });
    }

    public boolean isHandled() {
        return isHandled;
    }
}
