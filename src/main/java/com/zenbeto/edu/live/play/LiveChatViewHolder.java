/*
 * Binds one chat message to a row that has a left and a right layout. A message whose user id
 * matches the logged-in user's id goes in the right body, and every other message goes in the
 * left. The unused body is hidden, and the name and the face-parsed message text fill whichever
 * pair of views was chosen.
 */
package com.zenbeto.edu.live.play;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.live.util.FaceStringUtil;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_live_chat)
public class LiveChatViewHolder extends BaseHolderAdapter.BaseViewHolder<ChatMessage> {

    @ViewInject(R.id.leftBody)
    private View leftBody;
    @ViewInject(R.id.tvLeftName)
    private TextView tvLeftName;
    @ViewInject(R.id.tvLeftMessage)
    private TextView tvLeftMessage;
    @ViewInject(R.id.rightBody)
    private View rightBody;
    @ViewInject(R.id.tvRightName)
    private TextView tvRightName;
    @ViewInject(R.id.tvRightMessage)
    private TextView tvRightMessage;

    @Override
    public void setViewContent(int position, ChatMessage item, ViewGroup parent) {
        TextView tvName;
        TextView tvMessage;
        // The user's numeric id is turned into a string by appending "", so an id of 42 is
        // compared as "42" against the message's user id.
        if (item.getUserId().equals(APP.context.getUser_2().getYonghuId() + "")) {
            // right
            leftBody.setVisibility(View.GONE);
            rightBody.setVisibility(View.VISIBLE);
            tvName = tvRightName;
            tvMessage = tvRightMessage;
        } else {
            // left
            leftBody.setVisibility(View.VISIBLE);
            rightBody.setVisibility(View.GONE);
            tvName = tvLeftName;
            tvMessage = tvLeftMessage;
        }
        tvName.setText(item.getUserName());
        tvMessage.setText(FaceStringUtil.parseFaceMsg(getContext(), item.getMessage()));
    }

}
