/*
 * Binds each MyBuke record to a recycled teacher-side list row, filling in the avatar, several
 * text fields, a formatted duration and price, and the status name. getView inflates the row
 * layout only for a new view, caches its widgets in a ViewHolder kept as the view tag, and refills
 * every widget from getItem(position) on each call. The numeric status decides whether the cancel
 * and affirm buttons show. Those buttons hand the bound record to the OnBukeListener given at
 * construction, and the avatar opens a user-info screen.
 */
package com.fenvitra.jingzhieducation.buke;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

public class MyBukeTeacherAdapter extends BaseListAdapter<MyBuke> {
    /**
     * Set by the constructor's cast, so the Activity passed in must be a BaseActivity or
     * construction throws ClassCastException.
     */
    private BaseActivity context;
    /**
     * Receives button clicks; this adapter only ever calls onCancel and onConfirm on it.
     */
    private OnBukeListener listener;
    public MyBukeTeacherAdapter(Activity ctx, OnBukeListener l)
    {
        super(ctx);
        this.context = (BaseActivity) ctx;
        this.listener=l;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyBukeTeacherAdapter.ViewHolder holder;
        // Widgets are looked up only for a fresh row; a recycled convertView already carries its
        // ViewHolder in the tag, which skips every findViewById call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_teacher_replenishlessons, null);
            holder = new MyBukeTeacherAdapter.ViewHolder();
            holder.iv_yuyuerenTouxiang = (ImageView) convertView.findViewById(R.id.item_lv_teacher_replenishlessons_iv_yuyuerenTouxiang);//预约人头像
            holder.tv_yuyuerenName = (TextView) convertView.findViewById(R.id.item_lv_teacher_replenishlessons_tv_yuyuerenName);//预约人姓名
            holder.tv_nianji = (TextView) convertView.findViewById(R.id.item_lv_teacher_replenishlessons_tv_nianji);
            holder.tv_xueke = (TextView) convertView.findViewById(R.id.item_lv_teacher_replenishlessons_tv_xueke);//学科
            holder.tv_keshi = (TextView) convertView.findViewById(R.id.item_lv_teacher_replenishlessons_tv_keshi);//课时
            holder.tv_zongjia = (TextView) convertView.findViewById(R.id.item_lv_teacher_replenishlessons_tv_zongjia);//总价
            holder.tv_bukeshijian = (TextView) convertView.findViewById(R.id.item_lv_teacher_replenishlessons_tv_bukeshijian);//时间
            holder.tv_xuqiu = (TextView) convertView.findViewById(R.id.item_lv_teacher_replenishlessons_tv_xuqiu);//需求
            holder.tv_yuyuezhuangtai = (TextView) convertView.findViewById(R.id.item_lv_teacher_replenishlessons_tv_yuyuezhuangtai);//预约状态
            holder.btn_cancel = (Button) convertView.findViewById(R.id.item_lv_teacher_replenishlessons_btn_cancel);//取消
            holder.btn_affirm = (Button) convertView.findViewById(R.id.item_lv_teacher_replenishlessons_btn_affirm);//确定

            // The else branch reads the holder back from this tag, so a row without it would yield
            // null there.
            convertView.setTag(holder);
        } else {
            holder = (MyBukeTeacherAdapter.ViewHolder) convertView.getTag();
        }
        // Every widget below is rewritten on each call because a recycled row still shows the
        // previous item's values.
        final MyBuke buke = getItem(position);
        ViewFactory.getHeadImageView(context, holder.iv_yuyuerenTouxiang, buke.getXueshengTouxiang());
        holder.tv_yuyuerenName.setText(buke.getXueshengNicheng());
        holder.tv_nianji.setText(buke.getNianjiMingcheng());
        holder.tv_xueke.setText(buke.getKemuMingcheng());
        // Duration and price go through format string resources, so those resources' placeholders
        // decide how getBukeShichang and getBekeZongjia appear.
        holder.tv_keshi.setText(context.getString(R.string.time_length, buke.getBukeShichang()));
        holder.tv_zongjia.setText(context.getString(R.string.pay_money, buke.getBekeZongjia()));
        holder.tv_bukeshijian.setText(buke.getShijian());
        // The raw getXuqiu value is appended directly after the demand string, with no separator
        // added here.
        holder.tv_xuqiu.setText(context.getString(R.string.demand) + buke.getXuqiu());
        holder.tv_yuyuezhuangtai.setText(buke.getYuyueZhuangtaiMingcheng());
        // Status 2 shows both buttons; every other status hides both.
        switch (buke.getYuyueZhuangtai()){
            case 2:
                holder.btn_cancel.setVisibility(View.VISIBLE);
                holder.btn_affirm.setVisibility(View.VISIBLE);
                break;
            // Cases 4, 5 and 6 fall through to default, so they act like any other non-2 status;
            // this branch also hides buttons left visible on a recycled row that last showed a
            // status 2 item.
            case 4:
            case 5:
            case 6:
            default:
                holder.btn_cancel.setVisibility(View.GONE);
                holder.btn_affirm.setVisibility(View.GONE);
                break;
        }
        // The avatar click goes to SkipUserInfoOnClickListenerImp with the fixed first argument 2
        // and the student's key ID.
        holder.iv_yuyuerenTouxiang.setOnClickListener(new SkipUserInfoOnClickListenerImp(2, buke.getXueshengKeyID()));
        // Listeners are replaced on every bind so each one captures this position's final buke;
        // keeping an old one would act on the item the row showed before.
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(buke);
            }
        });
        holder.btn_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(buke);
            }
        });
        return convertView;
    }
    /**
     * 定义ViewHolder类，用于绑定控件
     *
     */
    class ViewHolder {
        public ImageView iv_yuyuerenTouxiang;
        public TextView tv_yuyuerenName;
        public TextView tv_nianji;
        public TextView tv_xueke;
        public TextView tv_keshi;
        public TextView tv_zongjia;
        public TextView tv_bukeshijian;
        public TextView tv_xuqiu;
        public TextView tv_yuyuezhuangtai;
        public TextView tv_kechengmingcheng;
        public Button btn_cancel;
        public Button btn_affirm;

    }
}
