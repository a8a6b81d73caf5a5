package com.fenvitra.jingzhieducation.Widget;

import android.view.View;

/**
 * Single-method callback, so callers can pass an anonymous class that keeps the dialog reference.
 */
public interface ViewClick {
    /**
     * Receives the dialog's content view so the caller can bind its click listeners.
     */
    public void setclick(View vie);
}
