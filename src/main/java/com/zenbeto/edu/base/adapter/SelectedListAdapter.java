/*
 * Holder-based adapter that also remembers one selected item and redraws every row when the
 * selection changes, so holders can compare their own item with getSelectedItem.
 */
package com.zenbeto.edu.base.adapter;

import android.content.Context;

import java.util.List;

public class SelectedListAdapter<T> extends BaseHolderAdapter<T> {
    private T selectedItem;

    public SelectedListAdapter(Context context, Class<? extends BaseViewHolder<T>> holderType) {
        this(context, holderType, null);
    }

    public SelectedListAdapter(Context context, Class<? extends BaseViewHolder<T>> holderType, List<? extends T> data) {
        super(context, holderType, data);
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(T item) {
        selectedItem = item;
        notifyDataSetChanged();
    }

    /**
     * Looks the item up at this moment and keeps the object, not the index.
     */
    public void setSelectedItem(int position) {
        selectedItem = getItem(position);
        notifyDataSetChanged();
    }
}
