// Stand-in for CC live's ChatMessage: one chat line of a live room.
package com.bokecc.sdk.mobile.live.pojo;

public class ChatMessage {

    private String userId;
    private String userName;
    private String message;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMessage() {
        return message;
    }
}
