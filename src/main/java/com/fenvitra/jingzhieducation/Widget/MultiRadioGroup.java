/*
 * Makes the RadioButtons added directly to this flowing layout behave as one radio group. addView
 * remembers any button that arrives already checked and hooks the shared childListener onto each
 * RadioButton child. From then on childListener is the only code that swaps the remembered button
 * and notifies the registered listener. Buttons nested inside another child layout are not hooked.
 */
package com.fenvitra.jingzhieducation.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * A radio group whose buttons flow over several rows. Checking one button unchecks the one
 * checked before and reports the new button's id.
 */
public class MultiRadioGroup extends FlowLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiRadioGroup group, int checkedId);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private OnCheckedChangeListener listener;
    private CompoundButton checked;

    /**
     * Returns early on unchecks and on the remembered button re-checking itself. When it calls
     * old.setChecked(false), that call re-enters here with isChecked false and stops at the first
     * test. A button with no id reports View.NO_ID.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!isChecked || button == checked) {
                return;
            }
            CompoundButton old = checked;
            checked = button;
            if (old != null) {
                old.setChecked(false);
            }
            if (listener != null) {
                listener.onCheckedChanged(MultiRadioGroup.this, button.getId());
            }
        }
    };

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A button that is already checked when added replaces the remembered one, and the earlier
     * button is unchecked. The group's listener is not told, so a checked state set at inflation
     * causes no callback.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                if (checked != null) {
                    checked.setChecked(false);
                }
                checked = button;
            }
            button.setOnCheckedChangeListener(childListener);
        }
        super.addView(child, index, params);
    }
}
