// Stand-in for Baidu location's LocationClient: no location service here, so it is inert and never delivers a fix.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    private BDLocationListener listener;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void start() {
    }

    public void stop() {
    }

    public int requestLocation() {
        // No fix will follow.
        return 1;
    }
}
