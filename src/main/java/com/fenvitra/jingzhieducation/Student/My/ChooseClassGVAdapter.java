/*
 * Feeds a grid with one text cell per JB_PublicData entry, each showing that entry's name. Entries
 * flagged as chosen get a blue rounded background with title-coloured text. When the
 * student-choose-class flag is set, the last cell gets its own selector background and orange text
 * instead. getCount and getView read the current list on every call, so a list swapped in through
 * setSchoolData takes effect on the grid's next redraw.
 */
package com.fenvitra.jingzhieducation.Student.My;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.JB_PublicData;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

public class ChooseClassGVAdapter extends BaseAdapter {

    private Context context;
    private List<JB_PublicData> SchoolData;
    private TextView GV_item;
    /**
     * Off by default; set through IsStudentChooseClass, after which getView gives the final
     * position its end-cell style.
     */
    private boolean IsStudentChooseClass = false;

    public ChooseClassGVAdapter(Context context, List<JB_PublicData> SchoolData) {
        this.context = context;
        this.SchoolData = SchoolData;
    }

    public void IsStudentChooseClass(boolean isStudentChooseClass) {
        IsStudentChooseClass = isStudentChooseClass;
    }

    public List<JB_PublicData> getSchoolData() {
        return SchoolData;
    }

    public void setSchoolData(List<JB_PublicData> schoolData) {
        SchoolData = schoolData;
    }

    @Override
    public int getCount() {
        return SchoolData.size();
    }

    @Override
    public Object getItem(int position) {
        return SchoolData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is ignored, so styling from another
        // position can never carry over to this cell.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gridview_student_appraisal_chooseclass, null);
        GV_item = (TextView) view.findViewById(R.id.item_studentchoolsclass_tv);
        GV_item.setText(SchoolData.get(position).getName());
        if (SchoolData.get(position).isIsChoose()) {
            if (position <= SchoolData.size() - 1) {
                view.setBackgroundResource(R.drawable.corners_tv_blue_bg);
                GV_item.setTextColor(context.getResources().getColor(R.color.Title_color));
            }
        }
        // This check runs after the chosen styling, so it wins. With 3 items and the flag on,
        // position 2 gets the orange end style even when its entry is chosen.
        if (IsStudentChooseClass) {
            if ((SchoolData.size() - 1) == position) {
                view.setBackgroundResource(R.drawable.selector_studentmainappraisal_choolsclass_end_tv_appraisal);
                GV_item.setTextColor(context.getResources().getColor(R.color.student_orange));
            }
        }

        return view;

    }
}
