/*
 * Binds each MyBuke record to a reused list row and picks which action buttons the row shows from
 * the record's numeric status. getView inflates item_lv_student_mymiss once per new row and keeps
 * its child views in a ViewHodler stored as the row's tag. Button taps go back to the host through
 * the OnBukeListener given to the constructor. The one exception is the finish button on status 8,
 * which opens PingjiaActivity directly. Because rows are reused, every bind resets visibility,
 * labels, images and click listeners instead of relying on the row's earlier state.
 */
package com.fenvitra.jingzhieducation.buke;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.pingjia.PingjiaActivity;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import org.kymjs.kjframe.utils.StringUtils;

public class MyBukeAdapter extends BaseListAdapter<MyBuke> {
    /**
     * The constructor casts the given Context to BaseActivity, so constructing with any other
     * Context type throws ClassCastException.
     */
    private BaseActivity context;
    /**
     * Receives the cancel, finish and pay taps; it is never null-checked, so a null listener only
     * fails when a button is tapped.
     */
    private OnBukeListener listener;
    public MyBukeAdapter(Context context,OnBukeListener listener) {
        super(context);
        this.context = (BaseActivity) context;
        this.listener = listener;

    }

    @Override
    public View getView(int position,View view,ViewGroup group) {
        ViewHodler viewHodler;
        // A null view means there is no row to reuse; the findViewById lookups run only on this
        // path, and later binds of the same row read them back from the tag.
        if (view == null) {
            viewHodler = new ViewHodler();
            // Inflating with a null parent means the item root's layout parameters are not
            // resolved against the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_lv_student_mymiss,null);
            viewHodler.tv_LaoShiNiCheng = (TextView) view.findViewById(R.id.item_student_MyBuKe_tv_LaoShiNiCheng);
            viewHodler.tv_nianji = (TextView) view.findViewById(R.id.item_student_MyBuKe_tv_nianji);
            viewHodler.tv_xueke = (TextView) view.findViewById(R.id.item_student_MyBuKe_tv_xueke);
            viewHodler.tv_shichang = (TextView) view.findViewById(R.id.item_student_MyBuKe_tv_shichang);
            viewHodler.tv_zongjia = (TextView) view.findViewById(R.id.item_student_MyBuKe_tv_zongjia);
            viewHodler.tv_shijian = (TextView) view.findViewById(R.id.item_student_MyBuKe_tv_shijian);
            viewHodler.tv_xuqiu = (TextView) view.findViewById(R.id.item_student_MyBuKe_tv_xuqiu);
            viewHodler.tv_zhuangtai = (TextView) view.findViewById(R.id.item_student_MyBuKe_tv_zhuangtai);
            viewHodler.iv_touxiang = (ImageView) view.findViewById(R.id.item_student_MyBuKe_iv_LaoShiTouXiang);
            viewHodler.iv_xueshengtouxiang = (ImageView) view.findViewById(R.id.item_student_MyBuKe_iv_xueshengtouxiang);

            viewHodler.v_line = view.findViewById(R.id.item_BuKe_line);
            viewHodler.v_half_line = view.findViewById(R.id.item_BuKe_half_line);

            viewHodler.layout_studentinfo = (LinearLayout) view.findViewById(R.id.item_student_MyBuKe_layout_studentinfo);
            viewHodler.tv_xueshengnicheng = (TextView) view.findViewById(R.id.item_student_MyBuKe_tv_xueshengnicheng);


            viewHodler.btn_quxiao = (Button) view.findViewById(R.id.item_student_MyBuKe_btn_quxiao);
            viewHodler.btn_wanchengbuke = (Button) view.findViewById(R.id.item_student_MyBuKe_btn_wanchengbuke);
            viewHodler.btn_quzhifu = (Button) view.findViewById(R.id.item_student_MyBuKe_btn_quzhifu);
            view.setTag(viewHodler);
        }else{
            viewHodler = (ViewHodler) view.getTag();
        }

        // Declared final so the click listeners created further down can capture this row's
        // record.
        final MyBuke buke = getItem(position);
        viewHodler.tv_LaoShiNiCheng.setText(buke.getJiaoshiMingcheng());

        viewHodler.tv_nianji.setText(buke.getNianjiMingcheng());
        viewHodler.tv_xueke.setText(buke.getKemuMingcheng());
        viewHodler.tv_shichang.setText(buke.getBukeShichangMingcheng());
        // The total is formatted into the pay_money string resource instead of being shown as a
        // bare value.
        viewHodler.tv_zongjia.setText(context.getString(R.string.pay_money, buke.getBekeZongjia()));
        viewHodler.tv_shijian.setText(buke.getShijian());
        // The demand label is joined to the value by string concatenation, so a null value shows
        // as the text null.
        viewHodler.tv_xuqiu.setText(context.getString(R.string.demand) + buke.getXuqiu());
        // These visibilities are forced on every bind so a reused row always has the same layout,
        // whatever it showed before.
        viewHodler.v_line.setVisibility(View.VISIBLE);
        viewHodler.v_half_line.setVisibility(View.GONE);
        viewHodler.layout_studentinfo.setVisibility(View.VISIBLE);
        viewHodler.tv_xueshengnicheng.setText(buke.getXueshengNicheng());

        // Null and empty avatar strings both clear the image; without the clear, a reused row
        // would keep the previous record's avatar.
        if(buke.getJiaoshiTouxiang()!=null&&!buke.getJiaoshiTouxiang().equals("")){
            ViewFactory.getHeadImageView(context,viewHodler.iv_touxiang,buke.getJiaoshiTouxiang());
        }else{
            viewHodler.iv_touxiang.setImageDrawable(null);
        }
        if(buke.getXueshengTouxiang()!=null&&!buke.getXueshengTouxiang().equals("")){
            ViewFactory.getHeadImageView(context,viewHodler.iv_xueshengtouxiang,buke.getXueshengTouxiang());
        }else{
            viewHodler.iv_xueshengtouxiang.setImageDrawable(null);
        }

        viewHodler.tv_zhuangtai.setText(buke.getYuyueZhuangtaiMingcheng());
        // Statuses map to buttons as follows. 1 shows cancel and pay. 2 shows cancel only. 3 shows
        // cancel and the finish button. 4 through 7 show none. 8 shows only the finish button,
        // relabelled for evaluation. Statuses 1 to 4 get blue status text and 5 to 8 get gray. A
        // value outside 1 to 8 matches no case, so the buttons keep whatever visibility and text
        // the reused row last had.
        switch (StringUtils.toInt(buke.getYuyueZhuangtai())){
            case 1:
                viewHodler.btn_quxiao.setVisibility(View.VISIBLE);
                viewHodler.btn_wanchengbuke.setVisibility(View.GONE);
                viewHodler.btn_quzhifu.setVisibility(View.VISIBLE);
                viewHodler.tv_zhuangtai.setTextColor(context.getResources().getColor(R.color.text_blue));
                break;
            case 2:
                viewHodler.btn_quxiao.setVisibility(View.VISIBLE);
                viewHodler.btn_wanchengbuke.setVisibility(View.GONE);
                viewHodler.btn_quzhifu.setVisibility(View.GONE);
                viewHodler.tv_zhuangtai.setTextColor(context.getResources().getColor(R.color.text_blue));
                break;
            case 3:
                viewHodler.btn_quxiao.setVisibility(View.VISIBLE);
                viewHodler.btn_wanchengbuke.setVisibility(View.VISIBLE);
                // The label is set in both case 3 and case 8 because one button serves two
                // actions, and a reused row may still carry the other text.
                viewHodler.btn_wanchengbuke.setText(context.getString(R.string.finsh_extra_lessons));
                viewHodler.btn_quzhifu.setVisibility(View.GONE);
                viewHodler.tv_zhuangtai.setTextColor(context.getResources().getColor(R.color.text_blue));
                break;
            case 4:
                viewHodler.btn_quxiao.setVisibility(View.GONE);
                viewHodler.btn_wanchengbuke.setVisibility(View.GONE);
                viewHodler.btn_quzhifu.setVisibility(View.GONE);
                viewHodler.tv_zhuangtai.setTextColor(context.getResources().getColor(R.color.text_blue));
                break;
            case 5:
            case 6:
                viewHodler.btn_quxiao.setVisibility(View.GONE);
                viewHodler.btn_wanchengbuke.setVisibility(View.GONE);
                viewHodler.btn_quzhifu.setVisibility(View.GONE);
                viewHodler.tv_zhuangtai.setTextColor(context.getResources().getColor(R.color.text_Xgray));
                break;
            case 7:
                viewHodler.btn_quxiao.setVisibility(View.GONE);
                viewHodler.btn_wanchengbuke.setVisibility(View.GONE);
                viewHodler.btn_quzhifu.setVisibility(View.GONE);
                viewHodler.tv_zhuangtai.setTextColor(context.getResources().getColor(R.color.text_Xgray));
                break;
            case 8:
                viewHodler.btn_quxiao.setVisibility(View.GONE);
                viewHodler.btn_wanchengbuke.setVisibility(View.VISIBLE);
                viewHodler.btn_wanchengbuke.setText(context.getString(R.string.to_evaluate));
                viewHodler.btn_quzhifu.setVisibility(View.GONE);
                viewHodler.tv_zhuangtai.setTextColor(context.getResources().getColor(R.color.text_Xgray));
                break;
        }
        // Avatar listeners are rebuilt on every bind with the current record's ids, so a reused
        // row never opens the profile of the record it showed before.
        viewHodler.iv_touxiang.setOnClickListener(new SkipUserInfoOnClickListenerImp(3,buke.getJiaoshiKeyID()));
        viewHodler.iv_xueshengtouxiang.setOnClickListener(new SkipUserInfoOnClickListenerImp(2, buke.getXueshengKeyID()));

        viewHodler.btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(buke);
            }
        });
        // One button serves two flows. The status is read again at click time to choose between
        // opening the evaluation screen and calling the listener's finish callback.
        viewHodler.btn_wanchengbuke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status 8: finished, waiting for evaluation
                if(8 == buke.getYuyueZhuangtai()){
                    PingjiaActivity.start(context,
                            buke.getYuyueId(),
                            buke.getJiaoshiId());
                }else{
                    listener.onFinish(buke);
                }
            }
        });
        viewHodler.btn_quzhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPay(buke);
            }
        });

        return view;
    }

    /**
     * Caches a row's child views so the lookups run once per inflated row; each row holds one
     * instance in its tag.
     */
    private class  ViewHodler {
        public TextView tv_LaoShiNiCheng;
        public TextView tv_nianji;
        public TextView tv_xueke;
        public TextView tv_shichang;
        public TextView tv_zongjia;
        public TextView tv_shijian;
        public TextView tv_xuqiu;
        public TextView tv_zhuangtai;
        public ImageView iv_touxiang;
        public ImageView iv_xueshengtouxiang;

        public View v_line;
        public View v_half_line;

        public LinearLayout layout_studentinfo;
        public TextView tv_xueshengnicheng;

        public Button btn_quxiao;
        public Button btn_wanchengbuke;
        public Button btn_quzhifu;
    }
}
