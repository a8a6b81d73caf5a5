/*
 * Adapter for ClassTopic rows that hands the context and view holder class to BaseHolderAdapter
 * and keeps its own reference to the given topic list.
 */
package com.zenbeto.edu.banji.topic;

import android.content.Context;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;

import java.util.List;

public class TopicListAdapter extends BaseHolderAdapter<ClassTopic> {
    private List<ClassTopic> list;
    private Context context;

    public TopicListAdapter(Context context, Class<? extends BaseHolderAdapter.BaseViewHolder<ClassTopic>> holderType, Context context1, List<ClassTopic> list) {
        super(context, holderType);
        this.list = list;

    }


}
