// Replaces KJFrame's API for this app: image view that zooms with two fingers, on double tap and rotates if allowed.
package org.kymjs.kjframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

    private boolean canDoubleClick = true;
    private boolean canRotate = false;
    private float scale = 1f;
    private float lastAngle = Float.NaN;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        setZoom(scale * detector.getScaleFactor());
                        return true;
                    }
                });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!canDoubleClick) {
                    return false;
                }
                setZoom(scale > 1f ? 1f : 2f);
                return true;
            }
        });
    }

    public void setCanDoubleClick(boolean canDoubleClick) {
        this.canDoubleClick = canDoubleClick;
    }

    public void setCanRotate(boolean canRotate) {
        this.canRotate = canRotate;
    }

    private void setZoom(float value) {
        scale = Math.max(1f, Math.min(value, 4f));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        if (canRotate && event.getPointerCount() == 2
                && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                    event.getX(1) - event.getX(0)));
            if (!Float.isNaN(lastAngle)) {
                setRotation(getRotation() + angle - lastAngle);
            }
            lastAngle = angle;
        } else if (event.getPointerCount() < 2) {
            lastAngle = Float.NaN;
        }
        return true;
    }
}
