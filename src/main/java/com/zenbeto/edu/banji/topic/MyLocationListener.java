package com.zenbeto.edu.banji.topic;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Hands the places found around a new location to the location screen's list.
 */
public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && location.getPoiList() != null) {
            TopicLocation.setList(location.getPoiList());
        }
    }
}
