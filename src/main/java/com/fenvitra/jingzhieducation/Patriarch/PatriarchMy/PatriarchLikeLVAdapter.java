/*
 * Supplies one row per entry of SchoolData. Every row uses the collection item layout except the
 * final position, which uses the add-view layout. The array can be read or replaced through its
 * getter and setter, and its strings are not bound to any row.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.R;

public class PatriarchLikeLVAdapter extends BaseAdapter implements View.OnClickListener {
    private BaseActivity context;
    private String[] SchoolData;
    public PatriarchLikeLVAdapter(Activity context,String[] SchoolData) {
        this.context = (BaseActivity) context;
        this.SchoolData = SchoolData;
    }
    public String[] getSchoolData() {
        return SchoolData;
    }
    public void setSchoolData(String[] schoolData) {
        SchoolData = schoolData;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getCount() {
        // The row count equals the array length, so the add row is counted inside it rather than
        // added on top.
        return SchoolData.length;
    }

    @Override
    public Object getItem(int position) {
        return SchoolData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The collection row layout is inflated first and replaced only at the final index. With
        // four entries, positions 0 to 2 keep it and position 3 gets the add view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_patriarch_collection,null);
        // the last row is the "add" entry
        if (position == SchoolData.length-1){
            view = LayoutInflater.from(context).inflate(R.layout.item_list_addview,null);
        }
        return view;
    }
}
