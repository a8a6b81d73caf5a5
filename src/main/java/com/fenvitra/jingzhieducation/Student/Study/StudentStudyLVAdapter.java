/*
 * Binds course records to rows of the course list layout. The adapter keeps the list it is given
 * rather than a copy, so callers that change that list and then call notifyDataSetChanged see the
 * change. setAdapterData swaps in another list without notifying. getView reuses rows through a
 * ViewHolder stored as the row tag and fills each field from the record at that position.
 */
package com.fenvitra.jingzhieducation.Student.Study;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;

import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;

public class StudentStudyLVAdapter extends BaseAdapter {
    private Context context;
    private List<JB_HuoquKecheng> studyData;
    /**
     * When true, newly inflated rows get a white background. It is read only when a row is first
     * inflated, so it has to be set before the list first draws; recycled rows keep the background
     * they already had.
     */
    public boolean IsStudenthomepager = false;

    public StudentStudyLVAdapter(Context context, List<JB_HuoquKecheng> studyData) {
        super();
        this.context = context;
        this.studyData = studyData;
    }

    public List<JB_HuoquKecheng> getSchoolData() {
        return studyData;
    }

    public void setAdapterData(List<JB_HuoquKecheng> data) {
        this.studyData = data;
    }

    @Override
    public int getCount() {

        // The count follows the held list directly, so that list must not be null.
        return studyData.size();
    }

    @Override
    public Object getItem(int position) {

        return studyData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not course ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate the row and look up its views only for a new row; a recycled row takes its
        // holder from the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_student_course, null);
            if (IsStudenthomepager)
            {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.White));
            }
            holder = new ViewHolder();
            holder.tv_KeChengMingCheng = (TextView) convertView
                    .findViewById(R.id.item_StudentStudyFragment_tv_KeChengMingCheng);
            holder.tv_KeChengNianJi = (TextView) convertView
                    .findViewById(R.id.item_StudentStudyFragment_tv_KeChengNianJi);// 年级
            holder.tv_KeChengKeMu = (TextView) convertView
                    .findViewById(R.id.item_StudentStudyFragment_tv_KeChengKeMu);// 课程科目
            holder.tv_KeChengJiaoKeLaoShi = (TextView) convertView
                    .findViewById(R.id.item_StudentStudyFragment_tv_KeChengJiaoKeLaoShi);// 授课老师
            holder.tv_KeChengShouFei = (TextView) convertView
                    .findViewById(R.id.item_StudentStudyFragment_tv_KeChengShouFei);
            holder.tv_KeChengBoFangCiShu = (TextView) convertView
                    .findViewById(R.id.item_StudentStudyFragment_tv_KeChengBoFangCiShu);
            holder.tv_KeChengPingLunCiShu = (TextView) convertView
                    .findViewById(R.id.item_StudentStudyFragment_tv_KeChengPingLunCiShu);
            holder.tv_KeChengTiWenCiShu = (TextView) convertView
                    .findViewById(R.id.item_StudentStudyFragment_tv_KeChengJiBiJiCiShu);
            holder.iv_KeChengShiPinTuPian = (ImageView) convertView
                    .findViewById(R.id.item_StudentStudyFragment_iv_KeChengShiPinTuPian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        System.out.println("热门课程简介------》" + studyData.get(position));
        holder.tv_KeChengMingCheng.setText(studyData.get(position).getTitle());
        holder.tv_KeChengBoFangCiShu.setText(studyData.get(position).getPayNum());// 播放次数
        holder.tv_KeChengPingLunCiShu.setText(studyData.get(position).getCommentNum());// 评论次数
        // This holder's view shows the note count from getNoteNum.
        holder.tv_KeChengTiWenCiShu.setText(studyData.get(position).getNoteNum()); // 笔记次数
        holder.tv_KeChengNianJi.setText(studyData.get(position).getGradeName());// 年级
        holder.tv_KeChengKeMu.setText(studyData.get(position).getSubjectName());// 课程科目
        holder.tv_KeChengJiaoKeLaoShi.setText(studyData.get(position).getNicheng());// 教课老师

        // The fee is shown only when the amount converts to a non-zero number; it is then
        // formatted through the pay_money string resource and coloured orange, otherwise the fee
        // view is hidden. For example, "0" hides it and "9.9" shows it.
        if (StringUtils.toDouble(studyData.get(position).getAmount()) != 0) {
            holder.tv_KeChengShouFei.setText(context.getString(R.string.pay_money,
                    studyData.get(position).getAmount()));
            holder.tv_KeChengShouFei.setTextColor(context.getResources().getColor(
                    R.color.student_orange));
            holder.tv_KeChengShouFei.setVisibility(View.VISIBLE);// 收费
        } else {
            holder.tv_KeChengShouFei.setVisibility(View.GONE);// 收费

        }

        // A null or empty image path clears the image, so a recycled row does not keep the picture
        // of the record it showed before.
        if (studyData.get(position).getSImgPath() != null && !studyData.get(position).getSImgPath().equals("")) {
            ViewFactory.getImageView(context, holder.iv_KeChengShiPinTuPian, studyData.get(position).getSImgPath());
        } else {
            holder.iv_KeChengShiPinTuPian.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Holds the child views of one row, so findViewById runs once per inflated row.
     */
    class ViewHolder {
        public TextView tv_KeChengMingCheng;
        public TextView tv_KeChengBoFangCiShu;
        public TextView tv_KeChengPingLunCiShu;
        public TextView tv_KeChengTiWenCiShu;
        public TextView tv_KeChengNianJi;
        public TextView tv_KeChengKeMu;
        public TextView tv_KeChengJiaoKeLaoShi;
        public TextView tv_KeChengShouFei;
        public ImageView iv_KeChengShiPinTuPian;
    }

}
