/*
 * Supplies a fixed Leixings list of five Leixing entries through notifyGetResult once a GET to
 * NetConfig.GetMyClassList succeeds. The reply body is only printed. The entries and their
 * gambittype numbers 1 to 5 are built locally in onSuccess, so the request serves only to trigger
 * delivery.
 */
package com.zenbeto.edu.banji.my;

import android.os.Bundle;

import com.zenbeto.edu.banji.Leixing;
import com.zenbeto.edu.banji.Leixings;
import com.zenbeto.edu.base.HttpBackgroudFragment;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;

import java.util.ArrayList;
import java.util.List;

public class GetMyLeixingFragment extends HttpBackgroudFragment<Leixings> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpTool.get(NetConfig.GetMyClassList, null, this);
    }

    @Override
    public void onSuccess(String result) {
        System.out.println("--->" + result);
        // Insertion order is the order callers see; each name is paired with the next gambittype
        // number, from 1 for the first entry to 5 for the last.
        List<Leixing> lis = new ArrayList<>();
        Leixing lei1 = new Leixing();
        lei1.setName("学习");
        lei1.setgambittype(1);
        lis.add(lei1);
        Leixing lei2 = new Leixing();
        lei2.setName("生活");
        lei2.setgambittype(2);
        lis.add(lei2);
        Leixing lei3 = new Leixing();
        lei3.setName("活动");
        lei3.setgambittype(3);
        lis.add(lei3);
        Leixing lei4 = new Leixing();
        lei4.setName("旅游");
        lei4.setgambittype(4);
        lis.add(lei4);
        Leixing lei5 = new Leixing();
        lei5.setName("亲子");
        lei5.setgambittype(5);
        lis.add(lei5);
        Leixings leixings = new Leixings();
        leixings.setLeixing(lis);
        notifyGetResult(leixings);
    }
}
