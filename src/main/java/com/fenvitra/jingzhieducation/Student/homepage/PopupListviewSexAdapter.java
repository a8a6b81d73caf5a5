package com.fenvitra.jingzhieducation.Student.homepage;

import android.app.Activity;
import android.widget.ArrayAdapter;

/**
 * One text row per choice (the gender list of the member-info screens).
 */
public class PopupListviewSexAdapter extends ArrayAdapter<String> {

    public PopupListviewSexAdapter(Activity activity, String[] items) {
        super(activity, android.R.layout.simple_list_item_1, items);
    }
}
