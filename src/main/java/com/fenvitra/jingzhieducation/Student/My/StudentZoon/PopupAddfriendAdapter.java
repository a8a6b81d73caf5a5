/*
 * Backs the list of friend groups offered when adding a friend. Each row is the platform one-line
 * text item showing the group's type name.
 */
package com.fenvitra.jingzhieducation.Student.My.StudentZoon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.student.zoom.JB_ZoomGroup;

import java.util.List;

/**
 * One text row per friend group, showing its name (the group to add a friend to).
 */
public class PopupAddfriendAdapter extends ArrayAdapter<JB_ZoomGroup> {

    public PopupAddfriendAdapter(Activity activity, List<JB_ZoomGroup> groups) {
        super(activity, android.R.layout.simple_list_item_1, groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses simple_list_item_1, a bare TextView filled from
        // toString; setText then replaces that with the group name.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        tv.setText(getItem(position).getGroupTypeName());
        return tv;
    }
}
