/*
 * Binds one withdrawal record to its list row, filling five text views injected from the item
 * layout. The amount is formatted through the pay_money string, the status label is chosen from
 * JZStatus, and the creation time, bank name and pay code are shown as returned.
 */
package com.fenvitra.jingzhieducation.Pay.purse;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_pay_withdraw_deposit_log)
public class WithdrawDepositViewHolder extends BaseHolderAdapter.BaseViewHolder<JB_TixianInfo> {
    @ViewInject(R.id.item_pay_withdraw_deposit_log_jine)
    private TextView tv_jine;
    @ViewInject(R.id.item_pay_withdraw_deposit_log_nowstate)
    private TextView tv_nowstate;
    @ViewInject(R.id.item_pay_withdraw_deposit_log_time)
    private TextView tv_time;
    @ViewInject(R.id.item_pay_withdraw_deposit_log_type)
    private TextView tv_type;
    @ViewInject(R.id.item_pay_withdraw_deposit_log_ordernum)
    private TextView tv_ordernum;

    @Override
    public void setViewContent(int position, JB_TixianInfo item, ViewGroup parent) {
        // The amount is turned into text by string concatenation and then passed as the format
        // argument of pay_money, so no rounding or number formatting is applied here.
        tv_jine.setText(getContext().getString(R.string.pay_money, "" + item.getPayAmount()));

        // Only statuses 2, 4 and 5 have labels: waiting for confirmation, completed and cancelled.
        // Any other value clears the text.
        switch (item.getJZStatus()) {
            case 2:
                tv_nowstate.setText(R.string.wait_confirmed_state);
                break;
            case 4:
                tv_nowstate.setText(R.string.completed_state);
                break;
            case 5:
                tv_nowstate.setText(R.string.cancel_state);
                break;
            default:
                tv_nowstate.setText("");
                break;
        }

        // Time, bank name and pay code are set straight from the item's getters, with no
        // formatting or null handling.
        tv_time.setText(item.getCreatedTime());
        tv_type.setText(item.getBankName());
        tv_ordernum.setText(item.getPayCode());
    }
}
