/*
 * Makes RadioButtons at any depth inside this LinearLayout behave as one radio group. addView
 * passes each new child to track, which walks nested ViewGroups, hooks the shared childListener
 * onto every RadioButton it finds, and remembers one that is already checked. childListener then
 * keeps the single remembered button in checked and reports the new id.
 */
package com.fenvitra.jingzhieducation.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group (a LinearLayout) whose RadioButtons may sit inside nested layouts, e.g. a tab
 * with a badge. Checking one button unchecks the one checked before and reports the new id.
 */
public class NestRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    private CompoundButton checked;

    /**
     * Returns early on unchecks and on re-checks of the remembered button. The uncheck it sends to
     * old re-enters here with isChecked false and stops at once, so there is no loop.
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
                listener.onCheckedChanged(NestRadioGroup.this, button.getId());
            }
        }
    };

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Tracking happens before super.addView, which means only the descendants the child already
     * holds at that moment are hooked. Buttons put into a nested layout later are never seen.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        track(child);
        super.addView(child, index, params);
    }

    /**
     * Recursive depth-first walk. A RadioButton is hooked and not descended into, and any other
     * ViewGroup has its children walked. If several nested buttons start checked, the last one
     * visited stays checked and the earlier ones are unchecked.
     */
    private void track(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.isChecked()) {
                if (checked != null) {
                    checked.setChecked(false);
                }
                checked = button;
            }
            button.setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                track(group.getChildAt(i));
            }
        }
    }
}
