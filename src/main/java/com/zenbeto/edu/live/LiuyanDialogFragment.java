/*
 * Bottom-anchored dialog with one text field for writing a message; newInstance sets the
 * placeholder hint and result listener before the dialog is shown. Tapping send passes the typed
 * text to the listener through notifyGetResult, or shows a toast when the text is blank.
 */
package com.zenbeto.edu.live;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.zenbeto.edu.base.BaseDialogFragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dialog_live_liuyan)
public class LiuyanDialogFragment extends BaseDialogFragment<String> {
    @ViewInject(R.id.etLiuyan)
    private EditText etLiuyan;
    /**
     * Held on the instance by newInstance and applied to the field when views are injected.
     */
    private String hint;

    public static LiuyanDialogFragment newInstance(String hint, OnDialogResultListener<String> listener){
        LiuyanDialogFragment f = new LiuyanDialogFragment();
        f.hint = hint;
        f.setOnDialogResultListener(listener);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.photo_menu_dialog_style);
    }

    @Override
    protected int getHorizontalMargin() {
        // Zero horizontal margin for the base class to apply to the dialog.
        return 0;
    }

    @Override
    protected void onViewInjected() {
        etLiuyan.setHint(hint);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Moves the dialog window to the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Event(R.id.send)
    private void send(View v){
        String content = etLiuyan.getText().toString();
        // Only non-blank input reaches the listener; the text is passed as typed, untrimmed.
        if (StringUtil.isTrimEmpty(content))
            showToast(R.string.hint_input_liuyan_content);
        else
            notifyGetResult(content);
    }
}
