// Stand-in for the CC live player's replay screen: no live server here, so it only shows what it was given.
package com.bokecc.live.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LiveReplayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("直播回放 (live replay, no live server)\n" + LiveRoomActivity.extras(getIntent().getExtras()));
        setContentView(text);
    }
}
