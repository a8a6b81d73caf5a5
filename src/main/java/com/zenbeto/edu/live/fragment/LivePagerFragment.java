/*
 * Shows a searchable, paged list of live items from a URL given at construction. Each request adds
 * roomtype 2, and responses are parsed with Gson from a BaseHttpResult wrapper into the item list.
 * Tapping a row opens LiveDetailActivity for that item's RID.
 */
package com.zenbeto.edu.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.live.LiveDetailActivity;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;

import java.util.List;
import java.util.Map;

public class LivePagerFragment extends SearchPagerFragment<JB_LiveItemData>
        implements AdapterView.OnItemClickListener {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When Android re-creates the fragment through the empty constructor, url is set only
        // here, from the arguments; without arguments it stays whatever the base class holds.
        Bundle args = getArguments();
        if (args != null) {
            setUrl(args.getString("url"));
        }
        setOnItemClickListener(this);
    }

    /**
     * url is also kept in the arguments, which onCreate copies back when Android builds the
     * fragment anew through the empty constructor.
     */
    public LivePagerFragment(String url) {
        setUrl(url);
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    /**
     * Leaves url unset until onCreate restores it from the arguments.
     */
    public LivePagerFragment() {
    }

    @Override protected void onParamsPrepared(Map<String, Object> params) {
        // Runs on the params the base class has prepared, so roomtype 2 goes with every request
        // from this list; the My* fragments send their own room type instead.
        params.put("roomtype", 2);
    }

    @Override public List<JB_LiveItemData> onHttpSuccess(String t) {
        Gson gson = new Gson();
        BaseHttpResult<List<JB_LiveItemData>> h =
                gson.fromJson(t, new TypeToken<BaseHttpResult<List<JB_LiveItemData>>>() {
                }.getType());
        return h.getResult();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions start one above data indexes, so the position is decremented before the
        // lookup; position 1 maps to item 0.
        LiveDetailActivity.start(getActivity(), getData().get(position - 1).getRID());
    }
}
