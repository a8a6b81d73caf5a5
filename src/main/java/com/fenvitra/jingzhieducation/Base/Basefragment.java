/*
 * Base for KJFragment screens inside the main activities. It keeps a reference to the attached
 * activity, builds the root view once and reuses it, and offers image popups and a wait dialog.
 * changefragment routes a BaseBackfragment to the host's changeBackHandledFragment together with
 * that host's container id. For the three main activities, the container is chosen by the current
 * user's identity.
 */
package com.fenvitra.jingzhieducation.Base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.qa.QADetailsActivity;

import org.zenbeto.android.tools.ScalePopupWindowTools;
import org.kymjs.kjframe.ui.KJFragment;
import org.kymjs.kjframe.widget.ScaleImageView;

public abstract class Basefragment extends KJFragment {
    public ProgressDialog Dialog_Wait;
    /**
     * Set in onAttach; nothing here clears it.
     */
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per instance, so returning to this fragment reuses its view. Only initWidget
        // runs here; initData is not called, unlike in BaseBackfragment.
        if (fragmentRootView == null) {
            fragmentRootView = inflaterView(inflater, container, savedInstanceState);
            initWidget(fragmentRootView);
        }

        return fragmentRootView;
    }

    public void changefragment(BaseBackfragment fragment) {
        Activity activity = this.getActivity();
        // The main activity must match the user's identity, because the cast follows the identity.
        // Any other host does nothing unless it is QADetailsActivity.
        if (activity instanceof TeacherMainActivity
                || activity instanceof StudentMainActivity || (activity instanceof PatriarchMainActivity)) {
            switch (APP.context.getUser_2().getUserIdentity()) {
                case UserManager.PARENT:
                    ((PatriarchMainActivity) activity).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, fragment);
                    break;
                case UserManager.STUDENT:
                    ((StudentMainActivity) activity).changeBackHandledFragment(R.id.StudentMainActivity_FrameLayout, fragment);
                    break;
                case UserManager.TEACHER:
                    ((TeacherMainActivity) activity).changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout, fragment);
                    break;
                default:
                    break;
            }
        } else if (activity instanceof QADetailsActivity) {
            ((QADetailsActivity) activity).changeBackHandledFragment(R.id.container, fragment);
        }

    }

    /**
     * Works like the bitmap popup in BaseBackfragment: the image is zoomable and rotatable and is
     * shown through ScalePopupWindowTools.
     */
    @SuppressWarnings("deprecation")
    public void showpopupwindow(Bitmap bitmap) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow, null);
        ScaleImageView imageView = (ScaleImageView) contentView.findViewById(R.id.PopupWindowScaleimages);
        imageView.setImageBitmap(bitmap);
        imageView.setCanDoubleClick(true);
        imageView.setCanRotate(true);
        ScalePopupWindowTools popimg = new ScalePopupWindowTools(getActivity());
        popimg.showpopupwindow(contentView);
    }

    /**
     * Fills the popup with the bitmap on a white background, inset by Margin pixels on every side.
     * With Margin 16, the image sits 16 px in from each edge.
     */
    @SuppressWarnings("deprecation")
    public void showpopupwindow(Bitmap bitmap, int Margin) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(Margin, Margin, Margin, Margin);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow, null);
        contentView.setBackgroundColor(Color.WHITE);

        ScaleImageView imageView = (ScaleImageView) contentView.findViewById(R.id.PopupWindowScaleimages);
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
        imageView.setCanDoubleClick(true);
        imageView.setCanRotate(true);
        ScalePopupWindowTools popimg = new ScalePopupWindowTools(getActivity());
        popimg.showpopupwindow(contentView);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards, re-applying the spinner settings
     * each time. It cannot be cancelled, so the caller must dismiss Dialog_Wait.
     */
    public void shoWaitDialog() {
        if (Dialog_Wait == null) {
            Dialog_Wait = new ProgressDialog(getActivity());
        }
        Dialog_Wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Dialog_Wait.setMessage(getString(R.string.hint_loading));
        Dialog_Wait.setIndeterminate(false);
        Dialog_Wait.setCancelable(false);
        Dialog_Wait.show();
    }
}
