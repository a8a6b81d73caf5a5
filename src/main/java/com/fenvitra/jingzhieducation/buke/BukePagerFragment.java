/*
 * Fetches pages from NetConfig.HuoquBukeKemu and parses each JSON response as an array of
 * JB_YuYueBuKeLieBiao with Gson.
 */
package com.fenvitra.jingzhieducation.buke;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_YuYueBuKeLieBiao;

import java.util.List;

public class BukePagerFragment extends SearchPagerFragment<JB_YuYueBuKeLieBiao> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is set during onCreate, after super runs, so it is in place before any request
        // this fragment makes.
        setUrl(NetConfig.HuoquBukeKemu);
    }

    @Override
    public List<JB_YuYueBuKeLieBiao> onHttpSuccess(String json) {
        // The anonymous TypeToken keeps the generic list type at runtime, which Gson needs to
        // build JB_YuYueBuKeLieBiao elements instead of maps.
        return new Gson().fromJson(json, new TypeToken<List<JB_YuYueBuKeLieBiao>>() {
        }.getType());
    }
}
