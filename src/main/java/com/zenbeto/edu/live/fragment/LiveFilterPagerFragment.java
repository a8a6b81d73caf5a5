/*
 * Shows a filterable, paged list of live items. Each HTTP response body is parsed with Gson into a
 * BaseHttpResult wrapping a list of JB_LiveItemData, and that list becomes the page data. The
 * fragment registers itself in onCreate as the row click listener, so a tap opens
 * LiveDetailActivity for the tapped item's RID.
 */
package com.zenbeto.edu.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.live.LiveDetailActivity;
import com.zenbeto.edu.pager.FilterPagerFragment;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;

import java.util.List;

public class LiveFilterPagerFragment extends FilterPagerFragment<JB_LiveItemData>
        implements AdapterView.OnItemClickListener {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnItemClickListener(this);
    }

    @Override public List<JB_LiveItemData> onHttpSuccess(String t) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type; a bare List class would
        // lose its element type to erasure, and Gson could not build JB_LiveItemData objects.
        BaseHttpResult<List<JB_LiveItemData>> h =
                gson.fromJson(t, new TypeToken<BaseHttpResult<List<JB_LiveItemData>>>() {
                }.getType());
        return h.getResult();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is shifted down by one before indexing the data, so position 1
        // opens item 0; position 0 would give index -1.
        LiveDetailActivity.start(getActivity(), getData().get(position - 1).getRID());
    }
}
