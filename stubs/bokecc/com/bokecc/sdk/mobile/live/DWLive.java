// Stand-in for CC live's DWLive: no live server here, so startLogin() reports that through onException.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

/**
 * startLogin always calls onException and never onLogin, unlike CC's SDK, which logs in to its
 * live server.
 */
public class DWLive {

    private static final DWLive INSTANCE = new DWLive();

    private DWLiveLoginListener listener;
    private String roomId;

    private DWLive() {
    }

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, String userId, String roomId,
                                     String viewerName, String viewerToken) {
        this.listener = listener;
        this.roomId = roomId;
    }

    public void startLogin() {
        if (listener != null) {
            listener.onException(new DWLiveException("直播服务不可用 (no live server is reachable), room " + roomId));
        }
    }
}
