/*
 * Shows the live-room list on one screen. It builds a LiveFilterPagerFragment aimed at the
 * room-list endpoint and passes the current user's identity as an extra request parameter. Each
 * JB_LiveItemData is rendered with PublicLiveViewHolder, and the fragment is added to the mainBody
 * container.
 */
package com.zenbeto.edu.live.student;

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
public class PublicLiveListActivity extends BaseActivity {

    /**
     * Launches the screen from any Context. The intent carries no extras, since all setup happens
     * in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PublicLiveListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityTitle(R.string.live);

        LiveFilterPagerFragment fragment = new LiveFilterPagerFragment();
        fragment.setTypes(2, 7);
        fragment.setUrl(NetConfig.GetRoomList);
        HashMap<String,Integer> map = new HashMap<>();
        // The identity is read from the logged-in user each time the screen is created.
        map.put("customertype",mApplication.getUser_2().getUserIdentity());
        fragment.setExtraRequestParams(map);
        BaseHolderAdapter<JB_LiveItemData> adapter = new BaseHolderAdapter<>
                (this, PublicLiveViewHolder.class);

        fragment.setAdapter(adapter);

        getFragmentManager().beginTransaction().add(R.id.mainBody, fragment).commit();
    }


}
