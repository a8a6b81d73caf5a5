/*
 * Binds one schedule row: a single text line with grade, subject and class, plus a homework button
 * that reports action 0 to the adapter's listener.
 */
package com.zenbeto.edu.banji.teacher.shoukebiao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_teach_form)
public class TeachFormViewHolder extends BaseHolderAdapter.BaseViewHolder<TeachForm> {
    @ViewInject(R.id.tvGradeCourseBanji)
    private TextView tvGradeCourseBanji;

    @Override
    public void setViewContent(int position, TeachForm item, ViewGroup parent) {
        // Parts are joined with four spaces, e.g. "Grade 3    Math    Class 2".
        tvGradeCourseBanji.setText(item.getGradeName() + "    " + item.getSubjectName() + "    " + item.getClassName());
    }

    @Event(R.id.tvSendHomework)
    private void homeword(View v) {
        // Action code 0 goes through the adapter to TeachFormActivity.onItemAction along with this
        // row's position and item.
        notifyItemAction(0);
    }
}
