/*
 * Fills list rows with certificate records: the text fields, up to three thumbnails loaded from
 * URLs, and a status name. Rows whose status is not "1" show update and delete buttons, which call
 * the JaoShiBukeCaoZuo callback with the row position. The data list is shared by reference with
 * the caller, and setdatalist swaps it.
 */
package com.fenvitra.jingzhieducation.Teacher.My.LICENSE;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.JB_LICENSE;
import com.fenvitra.jingzhieducation.R;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class LICENSEAdapter extends BaseAdapter {
    private BaseActivity aty;
    /**
     * The constructor always replaces this initial empty list with the caller's list.
     */
    private List<JB_LICENSE> datalist = new ArrayList<>();
    private JaoShiBukeCaoZuo datacaozu;

    public LICENSEAdapter(BaseActivity aty, List<JB_LICENSE> datalist, JaoShiBukeCaoZuo datacaozu) {
        super();
        this.aty = aty;
        this.datalist = datalist;
        this.datacaozu = datacaozu;
    }

    /**
     * 功能：设置新数据源
     *
     * @param datalist 新证书数据列表
     */
    public void setdatalist(List<JB_LICENSE> datalist) {
        // Only swaps the reference; the list view redraws once notifyDataSetChanged is called on
        // this adapter.
        this.datalist = datalist;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored. Each row therefore
        // starts from layout defaults, which is why the code below only ever makes views visible
        // and never hides them.
        View itemview = (View) aty.getLayoutInflater().inflate(R.layout.item_lv_license, null);
        TextView tv_name = (TextView) itemview.findViewById(R.id.item_LICENSE_tv_Name);
        tv_name.setText(datalist.get(position).getZhengshuMingcheng());
        TextView tv_kind = (TextView) itemview.findViewById(R.id.item_LICENSE_tv_kind);
        tv_kind.setText(datalist.get(position).getZigeZhonglei());
        TextView tv_Number = (TextView) itemview.findViewById(R.id.item_LICENSE_tv_Number);
        tv_Number.setText(datalist.get(position).getZhengshuBianhao());
        TextView tv_AwardingBody = (TextView) itemview.findViewById(R.id.item_LICENSE_tv_AwardingBody);
        tv_AwardingBody.setText(datalist.get(position).getBanfaJigou());
        TextView tv_AwardingDate = (TextView) itemview.findViewById(R.id.item_LICENSE_tv_AwardingDate);
        tv_AwardingDate.setText(datalist.get(position).getBanfaRiqi());
        // The thumbnail area is shown only when the record has at least one photo URL.
        if (datalist.get(position).getZhengshuZhaopianList().size() > 0) {
            itemview.findViewById(R.id.item_LICENSE_img_layout).setVisibility(View.VISIBLE);
            ImageView photo1 = (ImageView) itemview.findViewById(R.id.item_LICENSE_iv_photo1);
            ImageView photo2 = (ImageView) itemview.findViewById(R.id.item_LICENSE_iv_photo2);
            ImageView photo3 = (ImageView) itemview.findViewById(R.id.item_LICENSE_iv_photo3);
            // A new loader is made per row; it loads each URL into its ImageView.
            KJBitmap bitmap = new KJBitmap();
            // The cases fall through on purpose: three photos fill slots 3, 2 and 1, two fill
            // slots 2 and 1, one fills slot 1. A count above three matches no case, so no
            // thumbnail is loaded.
            switch (datalist.get(position).getZhengshuZhaopianList().size()) {
                case 3:
                    photo3.setVisibility(View.VISIBLE);
                    bitmap.display(photo3, datalist.get(position).getZhengshuZhaopianList().get(2));
                case 2:
                    photo2.setVisibility(View.VISIBLE);
                    bitmap.display(photo2, datalist.get(position).getZhengshuZhaopianList().get(1));
                case 1:
                    photo1.setVisibility(View.VISIBLE);
                    bitmap.display(photo1, datalist.get(position).getZhengshuZhaopianList().get(0));
                    break;
            }
        }
        TextView tv_state = (TextView) itemview.findViewById(R.id.item_LICENSE_tv_state);
        tv_state.setText(datalist.get(position).getStatusName());
        // The constant comes first, so a null status counts as not "1" and still shows update and
        // delete.
        if (!"1".equals(datalist.get(position).getStatus())){
            TextView tv_update = (TextView) itemview.findViewById(R.id.item_LICENSE_tv_update);
            TextView tv_delete = (TextView) itemview.findViewById(R.id.item_LICENSE_tv_delete);
            tv_update.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The update tap calls querenbuke with the final position captured for this
                    // row.
                    datacaozu.querenbuke(position);
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete tap calls quxiaobuke with the same captured position.
                    datacaozu.quxiaobuke(position);
                }
            });
        }
        return itemview;
    }
}
