/*
 * Supplies one row per entry of the SchoolData string array, each inflated from the collection
 * remark item layout. The array can be swapped through the setter. getItem returns the string at a
 * position, but getView binds no data to the row.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.R;

/**
 * 本类用途：家长我的-底部导航栏家长我的-收藏备注
 */
public class PatriarchCollectionRemarkLVAdapter extends BaseAdapter implements View.OnClickListener {
    private BaseActivity context;
    private String[] SchoolData;
    public PatriarchCollectionRemarkLVAdapter(Activity context,String[] SchoolData) {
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
        // The row count follows the array length, so a three-element array yields three rows.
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
        // Each call inflates a fresh layout, and the string at position is not read here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_patriarch_lv_collection_remark,null);
        return view;
    }
}
