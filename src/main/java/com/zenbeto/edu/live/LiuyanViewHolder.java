/*
 * Binds one message row: the author's avatar and name, an optional "reply to" name, the content
 * and the time. A reply icon appears only on other users' messages while the course is not closed.
 * Tapping it sends ACTION_LIUYAN, the row position and the item to the adapter's action listener.
 */
package com.zenbeto.edu.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.datacard.JB_Pingjia;
import com.fenvitra.jingzhieducation.util.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_live_liuyan)
public class LiuyanViewHolder extends BaseHolderAdapter.BaseViewHolder<JB_Pingjia> {
    @ViewInject(R.id.ivPinglunren)
    private ImageView ivPinglunren;
    @ViewInject(R.id.tvPinglunren)
    private TextView tvPinglunren;
    @ViewInject(R.id.tvHuifuren)
    private TextView tvHuifuren;
    @ViewInject(R.id.tvHuifu)
    private TextView tvHuifu;
    @ViewInject(R.id.tvContent)
    private TextView tvContent;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;
    @ViewInject(R.id.ivHuifuPinglun)
    private ImageView ivHuifuPinglun;

    /**
     * Key under which the adapter's params must hold the live status as an Integer before rows
     * bind; a missing value fails when it is unboxed.
     */
    public static final String DETAIL_STATUS = "DETAIL_STATUS";
    /**
     * Action code sent to the adapter's listener when the reply icon is tapped.
     */
    public static final int ACTION_LIUYAN = 1;

    @Override
    public void setViewContent(int position, JB_Pingjia item, ViewGroup parent) {
        ViewFactory.getHeadImageView(getContext(), ivPinglunren, item.getPathImg());
        tvPinglunren.setText(item.getName());
        String huifurenName = item.getBNickName();      // 回复姓名
        // A blank reply name hides both the "reply" label and the name.
        if (StringUtil.isTrimEmpty(huifurenName)){
            tvHuifu.setVisibility(View.GONE);
            tvHuifuren.setVisibility(View.GONE);
        }else{
            tvHuifuren.setText(huifurenName);
            tvHuifu.setVisibility(View.VISIBLE);
            tvHuifuren.setVisibility(View.VISIBLE);
        }
        // Current user's id as text, e.g. 42 becomes "42", so it can be compared with the item's
        // customer ID converted the same way.
        String userId = "" + APP.context.getUser_2().getYonghuId();
        int status = (Integer) getAdapter().getParams(DETAIL_STATUS);
        // Reply icon shows only for messages by someone else and only when the course status is
        // not closed.
        ivHuifuPinglun.setVisibility(!String.valueOf(item.getCustomerID()).equals(userId) && status != LiveDetail.LIVE_STATUS_CLOSED ? View.VISIBLE : View.GONE);
        tvContent.setText(item.getContent());
        tvTime.setText(item.getCreateTime());
    }

    @Event(R.id.ivHuifuPinglun)
    private void huifu(View v){
        // The listener is taken from the adapter at tap time and receives the action code, row
        // position and bound item.
        BaseListAdapter.OnItemActionListener<? super JB_Pingjia> listener = getAdapter().getOnItemActionListener();
        listener.onItemAction(ACTION_LIUYAN, getPosition(), getItem());
    }
}
