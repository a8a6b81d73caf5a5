/*
 * Row holder for the group popup in AddFriendActivity: BaseHolderAdapter creates it for each row,
 * the text view is injected from item_tv, and setViewContent shows the group's type name.
 */
package com.zenbeto.edu.me.sns;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.bean.sns.GroupInfo;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_tv)
public class SelectGroupAdapterHolder extends BaseHolderAdapter.BaseViewHolder<GroupInfo> {
    @ViewInject(R.id.item_tv_layout_tv)
    private TextView tv;

    @Override
    public void setViewContent(int position, GroupInfo item, ViewGroup parent) {
        tv.setText(item.getGroupTypeName());
    }
}
