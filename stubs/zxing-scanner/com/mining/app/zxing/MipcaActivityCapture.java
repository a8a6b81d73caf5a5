// Stand-in for the camera QR scanner screen: no camera here, so it finishes at once with RESULT_CANCELED.
package com.mining.app.zxing;

import android.app.Activity;
import android.os.Bundle;

public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
