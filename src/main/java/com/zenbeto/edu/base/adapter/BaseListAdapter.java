/*
 * Base list adapter that keeps a data list (which may be null), an inflater built from the
 * context, a string-keyed parameter map and an optional item-action listener for subclasses and
 * their holders. notifyDataSetChanged(List) replaces the list and refreshes the view, whereas
 * setData only swaps the reference and leaves the refresh to the caller.
 */
package com.zenbeto.edu.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * convenient list
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;

    protected List<? extends T> data;
    protected HashMap<String, Object> params;
    protected OnItemActionListener<? super T> listener;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<? extends T> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.params = new HashMap<>();
    }

    public OnItemActionListener<? super T> getOnItemActionListener() {
        return listener;
    }

    public void setOnItemActionListener(OnItemActionListener<? super T> listener) {
        this.listener = listener;
    }

    public List<? extends T> getData() {
        return data;
    }

    public void setData(List<? extends T> data) {
        this.data = data;
    }

    public void putParams(String key, Object object) {
        params.put(key, object);
    }

    /**
     * The cast is unchecked and takes whatever type the caller assigns to. A value stored under
     * another type fails with ClassCastException at the caller, and a missing key gives null.
     */
    public <D> D getParams(String key) {
        return (D) params.get(key);
    }

    public void notifyDataSetChanged(List<? extends T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until data is set.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Fired from BaseViewHolder.notifyItemAction; the meaning of each actionCode is defined by the
     * code that sends it.
     */
    public static interface OnItemActionListener<T> {
        void onItemAction(int actionCode, int position, T data);
    }


}
