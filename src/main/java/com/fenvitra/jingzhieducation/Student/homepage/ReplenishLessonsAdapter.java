/*
 * Adapter listing teachers for make-up lesson booking. Each row shows the teacher's avatar, name,
 * rank, grade, subject and unit price. Tapping the avatar opens that teacher's user info. Tapping
 * the reserve button opens a confirmation dialog with the teacher's name. On confirm, a user with
 * an empty ticket is sent to login; otherwise ReservationReplenishFragment opens in the main frame
 * with that row's data. The dialog closes in both cases.
 */
package com.fenvitra.jingzhieducation.Student.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_YuYueBuKeLieBiao;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.AffirmDialog;
import com.fenvitra.jingzhieducation.Widget.ViewClick;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import java.util.List;

public class ReplenishLessonsAdapter extends BaseAdapter {
    private BaseActivity context;
    /**
     * Backs every count, item and row lookup; getCount calls size on it, so it must not be null.
     */
    private List<JB_YuYueBuKeLieBiao> listYuYueBuKe;

    public ReplenishLessonsAdapter(BaseActivity context, List<JB_YuYueBuKeLieBiao> listYuYueBuKe) {
        this.context = context;
        this.listYuYueBuKe = listYuYueBuKe;
    }

    /**
     * Only swaps the list reference; rows redraw once the caller calls notifyDataSetChanged.
     */
    public void setAdapterData(List<JB_YuYueBuKeLieBiao> listYuYueBuKe) {
        this.listYuYueBuKe = listYuYueBuKe;
    }

    @Override
    public int getCount() {
        return listYuYueBuKe.size();
    }

    @Override
    public Object getItem(int position) {
        return listYuYueBuKe.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow list order rather than the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its child views in a ViewHolder tag; a recycled
        // row reads them back from the tag instead of searching again.
        if (convertView == null) {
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
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty picture skips loading, and the ImageView is cleared instead.
        if (listYuYueBuKe.get(position).getJiaoshiTouxiang() != null && !listYuYueBuKe.get(position).getJiaoshiTouxiang().equals(""))
            ViewFactory.getHeadImageView(context, holder.Iv_teacherPicture, listYuYueBuKe.get(position).getJiaoshiTouxiang());
        else
            holder.Iv_teacherPicture.setImageDrawable(null);

        // Set again on every bind so a recycled row opens the current teacher's info; 3 and the
        // teacher key are passed to the listener as they are.
        holder.Iv_teacherPicture.setOnClickListener(new SkipUserInfoOnClickListenerImp(3, listYuYueBuKe.get(position).getJiaoshiKeyID()));

        holder.tv_teacherName.setText(listYuYueBuKe.get(position).getJiaoshiNicheng());
        holder.tv_teacherRank.setText(listYuYueBuKe.get(position).getJiaoshiJibieMingcheng());
        // The unit price is the format argument of the pay_money string resource.
        holder.tv_danjia.setText(context.getString(R.string.pay_money, listYuYueBuKe.get(position).getKemuDanjia()));
        holder.tv_nianji.setText(listYuYueBuKe.get(position).getNianjiMingcheng());
        holder.tv_kemu.setText(listYuYueBuKe.get(position).getKemuMingcheng());
        // A fresh listener on each bind captures this position, so a reused row books the teacher
        // it now shows, not the one it showed before.
        convertView.findViewById(R.id.ReplenishLessons_item_btn_Reservation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog(position);
            }
        });
        return convertView;
    }

    /**
     *  预约按钮，弹出对话框，
     * @param position 对应集合LIST 中,点击的位置
     */
    public void ShowDialog(final int position) {
        // The dialog body shows only the teacher's name for the chosen position.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_layout, null);
        TextView tv_Name = (TextView) dialogView.findViewById(R.id.dialog_prompt_tv_Name);
        tv_Name.setText(listYuYueBuKe.get(position).getJiaoshiNicheng());

        final AffirmDialog dialog = new AffirmDialog(dialogView);
        // AffirmDialog hands a view to setclick, and the cancel and confirm buttons are looked up
        // and wired in it.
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
                        // An empty ticket counts as not logged in, so the user is sent to login
                        // instead of booking.
                        if ("".equals(APP.context.getUser_2().getTicket())) {
                            LoginActivity.startLogin(context);
                        } else {
                            // Each confirm builds a new fragment and gives it the selected
                            // teacher's item before it replaces the main frame.
                            ReservationReplenishFragment Fragment = new ReservationReplenishFragment();
                            Fragment.setYuYueBuKeData(listYuYueBuKe.get(position));//传入预约，这个老师的数据给预约界面
                            context.changeBackHandledFragment(R.id.StudentMainActivity_FrameLayout, Fragment);
                        }
                        // Runs after either branch, so the dialog closes whether login or booking
                        // was opened.
                        dialog.dismiss();
                    }
                });
            }
        });
        // Shown through the activity's FragmentManager under the tag "Reservation".
        dialog.show(context.getFragmentManager(), "Reservation");
    }

    /**
     * Holds one row's child views so getView can skip findViewById on recycled rows.
     */
    class ViewHolder {
        public ImageView Iv_teacherPicture;
        public TextView tv_teacherName;
        public TextView tv_teacherRank;
        public TextView tv_nianji;
        public TextView tv_kemu;
        public TextView tv_danjia;

    }
}
