// Replaces KJFrame's API for this app: list adapter over one item layout, filled by convert().
package org.kymjs.kjframe.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class KJAdapter<T> extends BaseAdapter {

    protected final List<T> mDatas;
    protected final int mItemLayoutId;
    protected final AbsListView mList;

    public KJAdapter(AbsListView view, Collection<T> mDatas, int itemLayoutId) {
        this.mList = view;
        if (mDatas instanceof List) {
            this.mDatas = (List<T>) mDatas;
        } else {
            this.mDatas = mDatas == null ? new ArrayList<T>() : new ArrayList<T>(mDatas);
        }
        this.mItemLayoutId = itemLayoutId;
    }

    public abstract void convert(AdapterHolder helper, T item, boolean isScrolling);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof AdapterHolder)) {
            View item = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
            holder = new AdapterHolder(item);
        } else {
            holder = (AdapterHolder) convertView.getTag();
        }
        convert(holder, getItem(position), false);
        return holder.getConvertView();
    }
}
