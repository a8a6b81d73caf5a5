/*
 * Shows one row per JB_YuYueBuKeLieBiao item and turns a tap on a row's reserve button into a
 * confirmation dialog. getView reuses recycled rows through a ViewHolder stored as the view tag,
 * then binds the teacher's avatar, name, rank, grade, subject and price. ShowDialog builds the
 * dialog; its confirm button checks the logged-in user's ticket and either opens login or swaps a
 * ReservationReplenishFragment carrying the chosen item into the student main container. Both
 * dialog buttons dismiss it.
 */
package com.fenvitra.jingzhieducation.buke;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_YuYueBuKeLieBiao;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ReservationReplenishFragment;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.Widget.AffirmDialog;
import com.fenvitra.jingzhieducation.Widget.ViewClick;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

public class BukeAdapter extends BaseListAdapter<JB_YuYueBuKeLieBiao> {

    /**
     * Kept as BaseActivity rather than a plain Context because ShowDialog needs its fragment
     * manager and changeBackHandledFragment.
     */
    private BaseActivity context;

    public BukeAdapter(BaseActivity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a freshly inflated row gets its children looked up; a null parent means the
            // row's root layout params from XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_replenishlessons, null);
            holder = new ViewHolder();
            holder.Iv_teacherPicture = (ImageView) convertView.findViewById(R.id.ReplenishLessons_item_Iv_teacherPicture);
            holder.tv_teacherName = (TextView) convertView.findViewById(R.id.ReplenishLessons_item_tv_teacherName);
            holder.tv_teacherRank = (TextView) convertView.findViewById(R.id.ReplenishLessons_item_tv_teacherRank);
            holder.tv_nianji = (TextView) convertView.findViewById(R.id.ReplenishLessons_item_tv_class);
            holder.tv_kemu = (TextView) convertView.findViewById(R.id.ReplenishLessons_item_tv_lesson);
            holder.tv_danjia = (TextView) convertView.findViewById(R.id.ReplenishLessons_item_tv_danjia);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no findViewById calls are repeated for
            // these six views.
            holder = (ViewHolder) convertView.getTag();
        }
        JB_YuYueBuKeLieBiao lieBiao = getItem(position);
        // The avatar loads only for a non-null, non-empty address; otherwise the image is cleared
        // so a recycled row does not keep the previous teacher's picture.
        if (lieBiao.getJiaoshiTouxiang() != null && !lieBiao.getJiaoshiTouxiang().equals("")) {
            ViewFactory.getHeadImageView(context, holder.Iv_teacherPicture, lieBiao.getJiaoshiTouxiang());
        } else {
            holder.Iv_teacherPicture.setImageDrawable(null);
        }
        // Set on every bind because the row may be reused for a different teacher; it carries this
        // item's JiaoshiKeyID.
        holder.Iv_teacherPicture.setOnClickListener(new SkipUserInfoOnClickListenerImp(3, lieBiao.getJiaoshiKeyID()));
        holder.tv_teacherName.setText(lieBiao.getJiaoshiNicheng());
        holder.tv_teacherRank.setText(lieBiao.getJiaoshiJibieMingcheng());
        // pay_money is a format string filled with the unit price, so the displayed text comes
        // from the resource, not raw concatenation.
        holder.tv_danjia.setText(context.getString(R.string.pay_money, lieBiao.getKemuDanjia()));
        holder.tv_nianji.setText(lieBiao.getNianjiMingcheng());
        holder.tv_kemu.setText(lieBiao.getKemuMingcheng());
        // This button is not cached in the holder; a new listener replaces the old one on each
        // bind so the captured position always matches the row now shown.
        convertView.findViewById(R.id.ReplenishLessons_item_btn_Reservation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ImageView Iv_teacherPicture;
        public TextView tv_teacherName, tv_teacherRank, tv_nianji, tv_kemu, tv_danjia;
    }

    /**
     * Reads the item again by position when the button is pressed, so the dialog uses whatever the
     * adapter holds at that index at tap time.
     */
    public void ShowDialog(int position) {
        final JB_YuYueBuKeLieBiao lieBiao = getItem(position);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_layout, null);
        TextView tv_Name = (TextView) view.findViewById(R.id.dialog_prompt_tv_Name);
        tv_Name.setText(lieBiao.getJiaoshiNicheng());
        final AffirmDialog dialog = new AffirmDialog(view);
        // AffirmDialog hands its content view to setclick, and the button listeners are bound
        // there, not on the view inflated above.
        dialog.setListener(new ViewClick() {
            @Override
            public void setclick(View view) {
                view.findViewById(R.id.PromptDaialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.PromptDaialog_tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty ticket sends the user to login instead of the reservation
                        // screen; the dialog is dismissed on either path.
                        if ("".equals(APP.context.getUser_2().getTicket())) {
                            LoginActivity.startLogin(context);
                        } else {
                            ReservationReplenishFragment Fragment = new ReservationReplenishFragment();
                            Fragment.setYuYueBuKeData(lieBiao);
                            context.changeBackHandledFragment(R.id.StudentMainActivity_FrameLayout, Fragment);
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        // The dialog is shown through the activity's platform fragment manager under the tag
        // "Reservation".
        dialog.show(context.getFragmentManager(), "Reservation");
    }
}
