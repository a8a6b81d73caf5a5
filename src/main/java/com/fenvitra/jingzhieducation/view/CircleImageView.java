package com.fenvitra.jingzhieducation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbeto.edu.widget.RoundImageView;

/**
 * The round avatar view under the name the view package uses.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
