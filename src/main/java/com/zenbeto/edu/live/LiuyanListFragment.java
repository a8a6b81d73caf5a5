/*
 * Wraps a single list view of messages whose adapter is supplied from outside. The adapter can be
 * set before or after the view exists, and notifyDataSetChanged forwards refresh requests to it.
 */
package com.zenbeto.edu.live;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbeto.edu.base.BaseFragment;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.fenvitra.jingzhieducation.Widget.ScrollListView;
import com.fenvitra.jingzhieducation.datacard.JB_Pingjia;

/**
 * 留言列表
 */

public class LiuyanListFragment extends BaseFragment{
    private ScrollListView lv;
    private BaseListAdapter<JB_Pingjia> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the list only once and returns the same view on later calls; if no adapter was
        // set yet, setAdapter attaches it later.
        if (lv == null){
            lv = new ScrollListView(getActivity());
            lv.setSelector(new ColorDrawable(0));
            lv.setAdapter(adapter);
        }
        return lv;
    }

    /**
     * Does nothing until an adapter has been supplied.
     */
    public void notifyDataSetChanged(){
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the adapter for later view creation and, if the list already exists, attaches it
     * immediately.
     */
    public void setAdapter(BaseListAdapter<JB_Pingjia> adapter){
        this.adapter = adapter;
        if (lv != null){
            lv.setAdapter(adapter);
        }
    }
}
