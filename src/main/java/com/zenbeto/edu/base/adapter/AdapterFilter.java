/*
 * A Filter for a BaseListAdapter. performFiltering runs off the main thread over the list given to
 * setOriginalValues. publishResults then hands the result to the target adapter on the main
 * thread. An item matches when String.valueOf(item) contains the text, ignoring case.
 */
package com.zenbeto.edu.base.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按输入文字筛选原始数据（匹配 toString() 的内容），结果交给目标适配器显示；空文字显示全部。
 */
public class AdapterFilter<T> extends Filter {

    private final BaseListAdapter<T> target;
    private List<T> originalValues;

    public AdapterFilter(BaseListAdapter<T> target) {
        this.target = target;
    }

    public void setOriginalValues(List<T> originalValues) {
        this.originalValues = originalValues;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<T> values = new ArrayList<T>();
        if (originalValues != null) {
            // A null constraint counts as empty. For example, " Ab " becomes "ab", which matches
            // an item whose toString is "Class AB".
            String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
            for (T item : originalValues) {
                // String.valueOf turns a null item into "null" instead of throwing.
                if (text.length() == 0 || String.valueOf(item).toLowerCase().contains(text)) {
                    values.add(item);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = values;
        // If setOriginalValues was never called, the result is an empty list.
        results.count = values.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        target.notifyDataSetChanged((List<T>) results.values);
    }
}
