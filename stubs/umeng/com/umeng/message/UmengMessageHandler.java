// Stand-in for Umeng push's UmengMessageHandler: a notification message arrived; no status-bar notification is shown here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
