// Stand-in for CC live's DWLiveReplay: no live server here, so startLogin() reports that through onException.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

/**
 * startLogin always calls onException and never onLogin, unlike CC's SDK, which logs in to its
 * replay server.
 */
public class DWLiveReplay {

    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    private DWLiveReplayLoginListener listener;
    private String roomId;

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, String userId, String roomId,
                               String liveId, String viewerName, String viewerToken) {
        this.listener = listener;
        this.roomId = roomId;
    }

    public void startLogin() {
        if (listener != null) {
            listener.onException(new DWLiveException("直播服务不可用 (no live server is reachable), room " + roomId));
        }
    }
}
