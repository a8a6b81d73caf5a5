/*
 * Binds one review, a JB_Pingjia, into a list row showing avatar, name, score text, content, time
 * and keyword tags. The avatar gets a SkipUserInfoOnClickListenerImp built from the reviewer's
 * customer type and key ID.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.Widget.FlowLayout;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 老师详情界面用的评价数据
 */
@ContentView(R.layout.item_teacher_pingjia)
public class TeacherInfoViewHolder extends BaseHolderAdapter.BaseViewHolder<JB_Pingjia> {
    @ViewInject(R.id.item_teacherinfo_iv_touxiang)
    private ImageView iv_touxiang;
    @ViewInject(R.id.item_teacherinfo_tv_name)
    private TextView tv_name;
    @ViewInject(R.id.item_teacherinfo_tv_pingxing)
    private TextView tv_pingxing;
    @ViewInject(R.id.item_teacherinfo_tv_content)
    private TextView tv_content;
    @ViewInject(R.id.item_teacherinfo_FlowLayout_biaoqian)
    private FlowLayout FlowLayout_biaoqian;
    @ViewInject(R.id.item_teacherinfo_tv_time)
    private TextView tv_time;

    @Override
    public void setViewContent(int position, JB_Pingjia item, ViewGroup parent) {
        // A null or empty image path clears the avatar, so a reused row does not keep the previous
        // reviewer's picture.
        if(item.getPathImg()!=null&&!"".equals(item.getPathImg())){
            ViewFactory.getImageView(getContext(),iv_touxiang,item.getPathImg());
        }else{
            iv_touxiang.setImageDrawable(null);
        }
        iv_touxiang.setOnClickListener(new SkipUserInfoOnClickListenerImp(item.getCustomerType(), item.getKeyID()));
        tv_name.setText(item.getName());
        // The score is formatted into the give_startnum string resource.
        tv_pingxing.setText(getContext().getString(R.string.give_startnum,item.getCommentScore()));
        tv_content.setText(item.getContent());
        tv_time.setText(item.getCreateTime());

        String teststr=item.getKeyWords();
        if(teststr!=null&&!"".equals(teststr)){
            TextView tv_keywords;
            FlowLayout_biaoqian.setVisibility(View.VISIBLE);
            // Keywords are comma-separated, so "a,b" gives two tags. removeAllViews runs first so
            // a reused row does not keep the tags of an earlier review.
            String[] keywords= teststr.split(",");
            FlowLayout_biaoqian.removeAllViews();
            for(String str : keywords){
                tv_keywords = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_select_grade_course, FlowLayout_biaoqian, false);
                tv_keywords.setText(str);
                tv_keywords.setTextSize(12);
                tv_keywords.setBackgroundResource(R.drawable.corners_tv_teachetinfo_item);
                tv_keywords.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));
                FlowLayout_biaoqian.addView(tv_keywords);
            }
        }else{
            // With no keywords the tag area is hidden instead of left empty.
            FlowLayout_biaoqian.setVisibility(View.GONE);
        }
    }
}
