// Stand-in for Umeng push's UmengNotificationClickHandler: the user tapped a notification; nothing is opened here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void launchApp(Context context, UMessage msg) {
    }
}
