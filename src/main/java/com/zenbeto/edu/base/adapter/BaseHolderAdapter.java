/*
 * Binds list rows to reusable holder objects. For each new row view, getView creates a holder by
 * reflection on the given holder class and tags the row with it. On later calls for a recycled row
 * it takes the holder back from the tag. Each call refreshes the holder's item and position before
 * calling setViewContent, so holder helpers such as getItem, getPosition and notifyItemAction
 * report the row being bound. Holders reach the data list and the item-action listener through
 * their reference back to the adapter.
 */
package com.zenbeto.edu.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.List;

import org.xutils.x;

public class BaseHolderAdapter<T> extends BaseListAdapter<T> {

    /**
     * Holds per-row state that getView fills in. Subclasses need a no-argument constructor because
     * the adapter creates them by reflection.
     */
    public static abstract class BaseViewHolder<T> {
        private Context context;
        private View rootView;
        private T item;
        private BaseHolderAdapter<T> adapter;
        private int position;

        public abstract void setViewContent(int position, T data, ViewGroup parent);

        /**
         * The default layout comes from xUtils view injection on this holder; override this to
         * inflate a layout directly. When it runs, the context and adapter are already set, but
         * the item and position are not yet.
         */
        protected View onInitView(LayoutInflater inflater, ViewGroup parent) {
            return x.view().inject(this, inflater, null);
        }

        public Context getContext() {
            return context;
        }

        public View getRootView() {
            return rootView;
        }

        public T getItem() {
            return item;
        }

        public BaseHolderAdapter<T> getAdapter() {
            return adapter;
        }

        public List<? extends T> getData() {
            return adapter.getData();
        }

        /**
         * Passes an action on this row to the adapter's listener, using the position and item from
         * the latest bind. It does nothing if no listener is set.
         */
        public void notifyItemAction(int actionCode) {
            OnItemActionListener<? super T> listener = adapter.getOnItemActionListener();
            if (listener != null)
                listener.onItemAction(actionCode, position, item);
        }

        public int getCount() {
            return adapter.getCount();
        }

        public T getItem(int position) {
            return adapter.getItem(position);
        }

        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        public int getPosition() {
            return position;
        }

    }
    private Class<? extends BaseViewHolder<T>> holderType;

    public BaseHolderAdapter(Context context, Class<? extends BaseViewHolder<T>> holderType) {
        this(context, holderType, null);
    }

    public BaseHolderAdapter(Context context, Class<? extends BaseViewHolder<T>> holderType, List<? extends T> data) {
        super(context, data);
        this.holderType = holderType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder = null;
        if (convertView == null) {
            try {
                // setAccessible lets private constructors work. A holder class without a
                // no-argument constructor, such as a non-static inner class, fails here, and the
                // failure surfaces as the RuntimeException below.
                Constructor<? extends BaseViewHolder<T>> cons = holderType.getDeclaredConstructor();
                cons.setAccessible(true);
                holder = cons.newInstance();
                holder.adapter = this;
                holder.context = mContext;
                holder.rootView = holder.onInitView(mInflater, parent);
                // The tag is how a recycled convertView yields its holder again in the else
                // branch.
                holder.rootView.setTag(holder);
                convertView = holder.rootView;
            } catch (Exception e) {
                throw new RuntimeException("Cannot create view holder " + holderType, e);
            }
        } else {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        // These are set on every call, including for recycled rows, so the holder does not keep an
        // earlier row's item.
        holder.item = getItem(position);
        holder.position = position;
        holder.setViewContent(position, holder.item, parent);
        return convertView;
    }

}
