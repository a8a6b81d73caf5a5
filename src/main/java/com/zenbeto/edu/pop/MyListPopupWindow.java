/*
 * Popup window around a ListView built in code. The caller sets the adapter and an item listener.
 * A tap closes the popup first, then forwards the same arguments to the listener. Each
 * showAsDropDown sets the width to the anchor's width; the height wraps the content.
 */
package com.zenbeto.edu.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down list under a view, as wide as that view. Picking an item reports it and closes the
 * list; touching outside closes it too.
 */
public class MyListPopupWindow extends PopupWindow {
    private final ListView listView;
    private AdapterView.OnItemClickListener listener;

    public MyListPopupWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // With no listener set, a tap still closes the popup.
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that outside touches and the back key can close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focus makes the list take keys, and lets the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The width is set before showing so the popup is laid out at the anchor's width. An
        // anchor that has not been laid out has width 0.
        setWidth(anchor.getWidth());
        super.showAsDropDown(anchor);
    }
}
