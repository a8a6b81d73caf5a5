/*
 * Flat single-choice picker, used by FilterBarFragment for types 4, 7, 12 and 13. The list view is
 * built once from the given list with the given item highlighted. Each tap highlights the item,
 * reports it to the listener and then calls TeacherHomeworkPagerFragment.setSubjectInfo with 7.
 */
package com.zenbeto.edu.filter.bar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbeto.edu.base.BaseFragment;
import com.zenbeto.edu.base.adapter.SelectedListAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.fenvitra.jingzhieducation.homework.TeacherHomeworkPagerFragment;

import java.util.List;

public class ZidianListFragment extends BaseFragment implements AdapterView
        .OnItemClickListener {
    private List<Zidian> list;
    private FilterBarFragment.OnZidianSelectedListener listener;
    private Zidian defaultZidian;
    private SelectedListAdapter<Zidian> mAdapter;

    public static ZidianListFragment newInstance(List<Zidian> list, FilterBarFragment
            .OnZidianSelectedListener listener) {
        return newInstance(list, listener, null);
    }

    public static ZidianListFragment newInstance(List<Zidian> list, FilterBarFragment
            .OnZidianSelectedListener listener, Zidian defaultZidian) {
        ZidianListFragment fragment = new ZidianListFragment();
        fragment.list = list;
        fragment.listener = listener;
        fragment.defaultZidian = defaultZidian;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // rootView is built only while null, so later onCreateView calls return the same ListView
        // with its adapter and highlight kept.
        if (rootView == null) {
            ListView lv = new ListView(getActivity());
            lv.setDivider(null);
            mAdapter = new SelectedListAdapter<>(getActivity(), SelectZidianViewHolder.class, list);
            mAdapter.setSelectedItem(defaultZidian);
            lv.setAdapter(mAdapter);
            lv.setOnItemClickListener(this);

            rootView = lv;
        }

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes list directly, since this ListView has no header rows.
        Zidian zidian = list.get(position);
        mAdapter.setSelectedItem(zidian);
        listener.onZidianSelected(zidian);

        // Runs after every pick, whatever filter type this list serves.
        TeacherHomeworkPagerFragment.setSubjectInfo(7);
    }
}
