/*
 * Shows the places it is given, one name per row, in Android's simple_list_item_1 layout. It keeps
 * the caller's list itself rather than a copy. So removeAll also empties the caller's list, and
 * changes made elsewhere show only after notifyDataSetChanged.
 */
package com.zenbeto.edu.banji.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.location.Poi;

import java.util.List;

/**
 * The places near the user, one name per row, to pick the topic's location from.
 */
public class TopicLocationListAdapter extends BaseAdapter {
    /**
     * This is shared with the caller and must be mutable, because removeAll clears it.
     */
    private final List<Poi> list;
    private final Context context;

    public TopicLocationListAdapter(List<Poi> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Empties the list and the rows.
     */
    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's position doubles as its id; rows have no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which the cast below relies on.
            // Recycled rows keep that view and only get new text.
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
