// Stand-in for Umeng push's UmengRegistrar: no push service here, so the device has no registration id ("").
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    private UmengRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }
}
