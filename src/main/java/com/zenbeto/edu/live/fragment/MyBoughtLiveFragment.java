/*
 * Lists the user's live rooms from the GetMyRoomList endpoint, reusing the parsing and click
 * handling of LiveFilterPagerFragment. The constructor chooses the filter types from the room
 * type, sets the URL and stores roomType in the arguments. onCreate restores roomType, and
 * onParamsPrepared sends it as roomtype with each request.
 */
package com.zenbeto.edu.live.fragment;

import android.os.Bundle;

import com.zenbeto.edu.config.NetConfig;

import java.util.Map;

public class MyBoughtLiveFragment extends LiveFilterPagerFragment {
    private int roomType;

    public MyBoughtLiveFragment(int roomType) {
        this.roomType = roomType;
        // Room type 2 selects types 14 and 13; every other value, such as 1, selects 2 and 7.
        switch (roomType) {
            case 2:
                setTypes(14, 13);
                break;
            default:
                setTypes(2, 7);
                break;
        }
        setUrl(NetConfig.GetMyRoomList);
        // Also kept in the arguments, which onCreate copies back when Android builds the fragment
        // anew through the empty constructor.
        Bundle args = new Bundle();
        args.putInt("roomType", roomType);
        setArguments(args);
    }

    public MyBoughtLiveFragment() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent, so roomType becomes 0 in that case.
            roomType = args.getInt("roomType");
        }
    }

    @Override protected void onParamsPrepared(Map<String, Object> params) {
        params.put("roomtype", roomType);
    }
}
