/*
 * Shows one line of text per item. Rows are inflated from the given layout, and the text comes
 * from a TextOffer applied to each item. The layout root may be the TextView itself, or it may
 * contain one with id simple_textview, which is found once and cached in a ViewHolder tag.
 */
package com.zenbeto.edu.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.R;

import java.util.List;

public class SimpleTextAdapter<T> extends BaseListAdapter<T> {

    public static interface TextOffer<T> {
        CharSequence getText(T data);
    }

    private static class ViewHolder {
        private TextView tv;
    }

    protected Context mContext;
    private int layoutId;
    private TextOffer<? super T> textOffer;

    public SimpleTextAdapter(Context context, int layoutId, TextOffer<? super T> textOffer) {
        this(context, layoutId, textOffer, null);
    }

    public SimpleTextAdapter(Context context, int layoutId, TextOffer<? super T> textOffer, List<? extends T> data) {
        super(context, data);
        this.layoutId = layoutId;
        this.textOffer = textOffer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Both branches test instanceof on the root view. A recycled view comes from the same
        // layout, so it takes the same path it took when it was created.
        if (convertView == null) {
            convertView = mInflater.inflate(layoutId, parent, false);
            if (convertView instanceof TextView) {
                tv = (TextView) convertView;
            } else {
                ViewHolder holder = new ViewHolder();
                convertView.setTag(holder);
                // findViewById runs only when the row is first built; recycled rows read the
                // TextView from the tag.
                tv = holder.tv = (TextView) convertView.findViewById(R.id.simple_textview);
            }
        } else {
            if (convertView instanceof TextView) {
                tv = (TextView) convertView;
            } else {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                tv = holder.tv;
            }
        }
        // TextOffer turns the item into display text, so one adapter can show any item type.
        tv.setText(textOffer.getText(getItem(position)));
        return convertView;
    }
}
