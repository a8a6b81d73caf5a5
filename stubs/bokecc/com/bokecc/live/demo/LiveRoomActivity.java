// Stand-in for the CC live player's room screen: no live server here, so it only shows what it was given.
package com.bokecc.live.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LiveRoomActivity extends Activity {

    public static final String DATA_LIVE_DETAIL = "live_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("直播间 (live room, no live server)\n" + extras(getIntent().getExtras()));
        setContentView(text);
    }

    static String extras(Bundle b) {
        StringBuilder sb = new StringBuilder();
        if (b != null) {
            for (String key : b.keySet()) {
                sb.append(key).append(": ").append(b.get(key)).append('\n');
            }
        }
        return sb.toString();
    }
}
