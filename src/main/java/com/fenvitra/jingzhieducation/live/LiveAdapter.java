/*
 * Adds one RefundCallBack to BaseHolderAdapter; it is set once in the constructor and read through
 * getRefundCallBack. Both fragments shown pass themselves in.
 */
package com.fenvitra.jingzhieducation.live;

import android.content.Context;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;

public class LiveAdapter extends BaseHolderAdapter<JB_LiveItemData> {
    private RefundCallBack refundCallBack;

    public RefundCallBack getRefundCallBack() {
        return refundCallBack;
    }

    public LiveAdapter(Context context, Class<? extends BaseViewHolder<JB_LiveItemData>> holderType, RefundCallBack refundCallBack) {
        super(context, holderType);
        this.refundCallBack = refundCallBack;
    }


}
