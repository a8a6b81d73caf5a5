/*
 * Binds one JB_AmountRecord to a row of the wallet list: its name, creation time and amount go
 * unformatted into the three text views injected from the item layout.
 */
package com.fenvitra.jingzhieducation.Pay.purse;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_AmountRecord;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_lv_student_mypurse)
public class MyPurseViewHolder extends BaseHolderAdapter.BaseViewHolder<JB_AmountRecord> {
  @ViewInject(R.id.item_mypurse_tv_zhuangtai)
  private TextView tv_zhuangtai;
  @ViewInject(R.id.item_mypurse_tv_shijian)
  private TextView tv_shijian;
  @ViewInject(R.id.item_mypurse_tv_jin_e)
  private TextView tv_jin_e;
    /**
     * Every call sets all three views, so a recycled row keeps no text from the record it showed
     * before.
     */
    @Override
    public void setViewContent(int position, final JB_AmountRecord item, ViewGroup parent) {
        tv_zhuangtai.setText(item.getAmountRecordName());
        tv_shijian.setText(item.getCreatedTime());
        tv_jin_e.setText(item.getAmount());

    }
}
