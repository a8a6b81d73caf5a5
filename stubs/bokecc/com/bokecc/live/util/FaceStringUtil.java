// Stand-in for the CC live player's FaceStringUtil: no emoji images here, so the text comes back unchanged.
package com.bokecc.live.util;

import android.content.Context;

public class FaceStringUtil {

    private FaceStringUtil() {
    }

    public static CharSequence parseFaceMsg(Context context, String msg) {
        return msg;
    }
}
