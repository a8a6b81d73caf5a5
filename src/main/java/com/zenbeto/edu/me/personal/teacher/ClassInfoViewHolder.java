/*
 * Binds one ClassInfo row to its grade, course and class name views. Taps on its modify and delete
 * buttons go to the adapter's item action listener, tagged with ACTION_MODIFY or ACTION_DELETE
 * plus the row's position and item.
 */
package com.zenbeto.edu.me.personal.teacher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 班级信息ViewHolder
 */
@ContentView(R.layout.item_class_info)
public class ClassInfoViewHolder extends BaseHolderAdapter.BaseViewHolder<ClassInfo> {
    /**
     * ClassInfoActivity.onItemAction switches on these codes to pick modify or delete.
     */
    public static final int ACTION_MODIFY = 1;
    public static final int ACTION_DELETE = 2;

    @ViewInject(R.id.tvGrade)
    private TextView tvGrade;
    @ViewInject(R.id.tvCourse)
    private TextView tvCourse;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;

    @Override
    public void setViewContent(int position, ClassInfo item, ViewGroup parent) {
        tvGrade.setText(item.getNianjiMingcheng());
        tvCourse.setText(item.getXuekeMingcheng());
        tvClass.setText(item.getBanjiMingcheng());
    }

    @Event(R.id.ibModify)
    private void modify(View view) {
        getAdapter().getOnItemActionListener().onItemAction(ACTION_MODIFY, getPosition(), getItem());
    }


    @Event(R.id.ibDelete)
    private void delete(View view) {
        getAdapter().getOnItemActionListener().onItemAction(ACTION_DELETE, getPosition(), getItem());
    }

}
