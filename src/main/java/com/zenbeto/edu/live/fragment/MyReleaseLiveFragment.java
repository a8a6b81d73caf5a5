/*
 * Lists live rooms from the GetMyReleaseRoomList endpoint, reusing the parsing and click handling
 * of LiveFilterPagerFragment. The constructor chooses the filter types from the room type, sets
 * the URL and stores roomType in the arguments. onCreate restores roomType after re-creation, and
 * onParamsPrepared sends it as roomtype with each request.
 */
package com.zenbeto.edu.live.fragment;

import android.os.Bundle;

import com.zenbeto.edu.config.NetConfig;

import java.util.Map;

public class MyReleaseLiveFragment extends LiveFilterPagerFragment {
    private int roomType;

    public MyReleaseLiveFragment(int roomType) {
        this.roomType = roomType;
        // Room type 2 selects types 14 and 13; any other value, for example 1, selects 2 and 7.
        switch (roomType) {
            case 2:
                setTypes(14, 13);
                break;
            default:
                setTypes(2, 7);
                break;
        }
        setUrl(NetConfig.GetMyReleaseRoomList);
        // Also kept in the arguments, which onCreate copies back when Android builds the fragment
        // anew through the empty constructor.
        Bundle args = new Bundle();
        args.putInt("roomType", roomType);
        setArguments(args);
    }

    public MyReleaseLiveFragment() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt yields 0 if "roomType" was never stored.
            roomType = args.getInt("roomType");
        }
    }

    @Override protected void onParamsPrepared(Map<String, Object> params) {
        params.put("roomtype", roomType);
    }
}
