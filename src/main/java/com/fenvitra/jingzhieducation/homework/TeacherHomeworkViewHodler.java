/*
 * Fills one row of the teacher homework list from a JB_TeacherWorkItem. Plain text fields go
 * straight into text views, and the counts are formatted through string resources.
 */
package com.fenvitra.jingzhieducation.homework;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.JB_TeacherWorkItem;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_teacher_workbook)
public class TeacherHomeworkViewHodler extends BaseHolderAdapter.BaseViewHolder<JB_TeacherWorkItem> {
    @ViewInject(R.id.item_teacher_workbook_tv_BiaoTi)
    private TextView tv_Biaoti;
    @ViewInject(R.id.item_teacher_workbook_tv_NianJi)
    private TextView tv_NianJi;
    @ViewInject(R.id.item_teacher_workbook_tv_XueKe)
    private TextView tv_XueKe;
    @ViewInject(R.id.item_teacher_workbook_tv_BanJi)
    private TextView tv_BanJi;
    @ViewInject(R.id.item_teacher_workbook_tv_TiJiaoRenShu)
    private TextView tv_TiJiaoRenShu;
    @ViewInject(R.id.item_teacher_workbook_tv_ShiJian)
    private TextView tv_ShiJian;
    @ViewInject(R.id.item_teacher_workbook_tv_TiShu)
    private TextView tv_TiShu;
    @ViewInject(R.id.item_teacher_workbook_tv_BanJiRenShu)
    private TextView tv_BanJiRenShu;
    @ViewInject(R.id.item_teacher_workbook_tv_ChaKanCiShu)
    private TextView tv_ChaKanCiShu;

    @Override
    public void setViewContent(int position, JB_TeacherWorkItem item, ViewGroup parent) {
        tv_Biaoti.setText(item.getTitle());//标题
        tv_NianJi.setText(item.getGradeName());//年级
        tv_XueKe.setText(item.getSubjectName());//学科
        tv_BanJi.setText(item.getClassName());//班级

        // Completed count and class size both use person_count, so they show the same unit;
        // question and view counts use their own templates.
        tv_TiJiaoRenShu.setText(getContext().getString(R.string.person_count, item.getCompletedNum()));//完成人数

        // The created time is shown exactly as the item returns it, with no formatting.
        tv_ShiJian.setText(item.getCreatedTime());//时间

        tv_TiShu.setText(getContext().getString(R.string.question_num, item.getTotalNum()));//题数

        tv_BanJiRenShu.setText(getContext().getString(R.string.person_count, item.getRenNumCount()));//班级人数

        tv_ChaKanCiShu.setText(getContext().getString(R.string.time_count, item.getClickNum()));//查看次数

    }
}
