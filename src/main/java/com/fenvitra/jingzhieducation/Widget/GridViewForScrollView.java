package com.fenvitra.jingzhieducation.Widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvitra.jingzhieducation.view.MyGridView;

/**
 * The full-height grid under the name the Widget package uses.
 */
public class GridViewForScrollView extends MyGridView {

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
