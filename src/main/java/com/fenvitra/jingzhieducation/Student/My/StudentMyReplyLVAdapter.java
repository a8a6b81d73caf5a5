/*
 * Fills a ListView with the student's reply entries held in a list of JB_StudentMyHuiFu.
 * setAdapterData stores the list, getCount reports its size, and getView builds each row from the
 * item at that position. A row shows grade, subject and creation time on one line, the content on
 * another, and a status label chosen by the item's status value.
 */
package com.fenvitra.jingzhieducation.Student.My;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_StudentMyHuiFu;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

/**
 * 课程中-问答-我的答复
 *
 */

public class StudentMyReplyLVAdapter extends BaseAdapter {

    /**
     * The Activity passed in must be a BaseActivity, or the cast throws ClassCastException at
     * construction.
     */
    public StudentMyReplyLVAdapter(Activity context) {
        this.context = (BaseActivity) context;
    }
    private BaseActivity context;
    /**我的答复的数据*/
    private List<JB_StudentMyHuiFu> woDeDaFuDatas;
    /**
     * Only stores the reference; the caller must notify the adapter afterwards for the list to
     * redraw.
     */
    public void setAdapterData(List<JB_StudentMyHuiFu> woDeDaFuDatas) {
        this.woDeDaFuDatas = woDeDaFuDatas;

    }
    @Override
    public int getCount() {
        // With no data set yet, the count is 0, so getView and getItem are never asked for a row.
        return woDeDaFuDatas ==null?0: woDeDaFuDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes the data was set and the position is in range, as the ListView guarantees
        // through getCount.
        return woDeDaFuDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so nothing from an earlier row carries over into
        // this one.
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_myreply,null);
        TextView nianji = (TextView) view.findViewById(R.id.item_StudentMyDialogistFragment_WoDeDaFu_tv_nianji);
        TextView neirong = (TextView) view.findViewById(R.id.item_StudentMyDialogistFragment_WoDeDaFu_tv_neirong);
        TextView zhuangtai = (TextView) view.findViewById(R.id.item_StudentMyDialogistFragment_WoDeDaFu_tv_zhuangtai);
        // Joins three fields with single spaces, e.g. grade "G7" and subject "Math" give "G7 Math
        // " followed by the creation time.
        nianji.setText(woDeDaFuDatas.get(position).getGradeName()+" "+woDeDaFuDatas.get(position).getSubJectName()+" "+(woDeDaFuDatas.get(position).getCreatedTime()));
        neirong.setText(woDeDaFuDatas.get(position).getContent());
        //问题状态：1 已关闭，2 已解决，5 已收到老师答复
        if (woDeDaFuDatas.get(position).getJZStatus().endsWith("1")) {
            // The status is matched on its last character in the order 1, 2 and 5, each giving the
            // label its own text and colour; any other ending leaves the label as the layout
            // defines it.
            zhuangtai.setVisibility(View.VISIBLE);
            zhuangtai.setText(R.string.closed);
            zhuangtai.setTextColor(context.getResources().getColor(R.color.text_Xgray));
        }else if(woDeDaFuDatas.get(position).getJZStatus().endsWith("2")){
            zhuangtai.setVisibility(View.VISIBLE);
            zhuangtai.setText(R.string.solved);
            zhuangtai.setTextColor(context.getResources().getColor(R.color.text_blue));
        }else if(woDeDaFuDatas.get(position).getJZStatus().endsWith("5")){
            zhuangtai.setVisibility(View.VISIBLE);
            zhuangtai.setText(R.string.accepted);
            zhuangtai.setTextColor(context.getResources().getColor(R.color.text_orange));
        }

        return view;
    }
}
