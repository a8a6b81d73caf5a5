package com.fenvitra.jingzhieducation.Widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing the caller's own view. The listener gets that view when the dialog builds it,
 * to bind its buttons (which call dismiss). With the ratios the dialog takes that share of the
 * screen's width and height.
 */
public class AffirmDialog extends DialogFragment {
    private View contentView;
    private ViewClick listener;
    private float widthRatio;
    private float heightRatio;
    private DisplayMetrics metrics;

    /**
     * For the system, which rebuilds a dialog it showed (rotation, process restore). The caller's
     * view and listener can't be rebuilt, so such a dialog closes itself.
     */
    public AffirmDialog() {
    }

    public AffirmDialog(View contentView) {
        this.contentView = contentView;
    }

    public AffirmDialog(View contentView, float widthRatio, float heightRatio, Activity activity) {
        this(contentView);
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        metrics = activity.getResources().getDisplayMetrics();
    }

    public void setListener(ViewClick listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        if (listener != null) {
            listener.setclick(contentView);
        }
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (metrics != null) {
            getDialog().getWindow().setLayout((int) (metrics.widthPixels * widthRatio),
                    (int) (metrics.heightPixels * heightRatio));
        }
    }
}
