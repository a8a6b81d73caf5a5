// Stand-in for Baidu location's BDLocation: a location fix (never produced here).
package com.baidu.location;

import java.util.List;

public class BDLocation {

    private List<Poi> poiList;

    // The places near the fix (asked for with LocationClientOption.setIsNeedLocationPoiList).
    public List<Poi> getPoiList() {
        return poiList;
    }
}
