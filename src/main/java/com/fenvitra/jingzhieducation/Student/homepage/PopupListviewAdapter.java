/*
 * Backs a popup pick list of dictionary entries, such as grades or subjects. Each row is the
 * platform one-line text item showing the entry's Name rather than its Value.
 */
package com.fenvitra.jingzhieducation.Student.homepage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.JB_PublicData;

import java.util.ArrayList;

/**
 * One text row per dictionary entry, showing its name (grade or subject pick).
 */
public class PopupListviewAdapter extends ArrayAdapter<JB_PublicData> {

    public PopupListviewAdapter(Activity activity, ArrayList<JB_PublicData> data) {
        super(activity, android.R.layout.simple_list_item_1, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The platform row is a bare TextView, so the cast holds; the text set by super from
        // toString is replaced with getName.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        tv.setText(getItem(position).getName());
        return tv;
    }
}
