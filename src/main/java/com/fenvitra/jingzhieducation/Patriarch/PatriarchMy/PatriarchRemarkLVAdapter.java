/*
 * Turns each review into a row with its title, content and creation time, plus a delete button
 * that reports the row's position back through the DeleteAdapterData callback it was given. The
 * list is held by reference, so the rows read whatever list the fragment passes in or sets later.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.JB_DianPingLieBiao;
import com.fenvitra.jingzhieducation.R;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;

public class PatriarchRemarkLVAdapter extends BaseAdapter {
    private BaseActivity context;
    private List<JB_DianPingLieBiao> ZixunList = new ArrayList<>();
    private PatriarchCollectionLVAdapter.DeleteAdapterData deletedata;

    /**
     * Casts the activity to BaseActivity, so callers must pass one.
     */
    public PatriarchRemarkLVAdapter(Activity activity, List<JB_DianPingLieBiao> ZixunList, PatriarchCollectionLVAdapter.DeleteAdapterData deletedata) {
        context = (BaseActivity) activity;
        this.ZixunList = ZixunList;
        this.deletedata = deletedata;
    }

    public void setAdapterData(List<JB_DianPingLieBiao> remarkList) {
        ZixunList = remarkList;
    }

    @Override
    public int getCount() {
        return ZixunList.size();
    }

    @Override
    public Object getItem(int position) {
        return ZixunList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so nothing from a recycled row
        // carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_patriarch_remark, null);
        TextView tv_title = (TextView) view.findViewById(R.id.patriarch_remark_item_tv_title);
        tv_title.setText(ZixunList.get(position).getBCommentTitle());
        TextView tv_content = (TextView) view.findViewById(R.id.patriarch_remark_item_tv_content);
        tv_content.setText(ZixunList.get(position).getContent());
        TextView tv_time = (TextView) view.findViewById(R.id.patriarch_remark_item_tv_time);
        tv_time.setText(ZixunList.get(position).getCreatedTime());
        view.findViewById(R.id.patriarch_remark_item_btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.toInt(ZixunList.get(position).getBCommentID());
                // The fragment uses the position captured when the row was built to pick the
                // review to delete.
                deletedata.sendDelete(position);
            }
        });
        return view;
    }

}
