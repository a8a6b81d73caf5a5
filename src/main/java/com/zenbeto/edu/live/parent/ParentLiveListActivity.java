/*
 * Shows one customer's live rooms in a single filterable list. The static start helper puts the
 * customer id into the launch intent. onCreate configures a LiveFilterPagerFragment with the
 * released-room list endpoint, an adapter of public live item holders, and that id as the extra
 * "customerid" request parameter. It then adds the fragment into the mainBody container.
 */
package com.zenbeto.edu.live.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.live.fragment.LiveFilterPagerFragment;
import com.zenbeto.edu.live.holder.PublicLiveViewHolder;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_for_search_pager)
public class ParentLiveListActivity extends BaseActivity {

    private static final String EXTRA_CUSTOMER_ID = "EXTRA_CUSTOMER_ID";

    public static void start(Context context, int customerid) {
        context.startActivity(new Intent(context, ParentLiveListActivity.class)
                .putExtra(EXTRA_CUSTOMER_ID, customerid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.live);
        LiveFilterPagerFragment fragment = new LiveFilterPagerFragment();
        // Same pair of type values that ParentMyLiveActivity passes to its filter bar.
        fragment.setTypes(14, 13);
        fragment.setUrl(NetConfig.GetMyReleaseRoomList);
        BaseHolderAdapter<JB_LiveItemData> adapter
                = new BaseHolderAdapter<JB_LiveItemData>(this, PublicLiveViewHolder.class);
        fragment.setAdapter(adapter);
        HashMap<String, Integer> map = new HashMap<>();
        // Falls back to 0 when the activity was launched without the extra, for example other than
        // through start.
        map.put("customerid", getIntent().getIntExtra(EXTRA_CUSTOMER_ID, 0));
        fragment.setExtraRequestParams(map);
        getFragmentManager().beginTransaction().add(R.id.mainBody, fragment).commit();
    }

}
