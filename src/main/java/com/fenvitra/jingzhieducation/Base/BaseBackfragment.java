/*
 * Base for fragments that take part in back handling and can be shown either inside a main tab
 * activity or alone in SupportBaseActivity. Each instance builds its root view once and reuses it.
 * Outside the main activities, the title's back button is wired to the host's onBackPressed.
 * onResume shows or hides the host's bottom tab bar according to isHideTab. The class also offers
 * image popups for a bitmap, a URL, a swipeable list of URLs and a user QR card, plus a spinner
 * and an upload progress dialog that share Dialog_Wait.
 */
package com.fenvitra.jingzhieducation.Base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.view.LookphotoViewPager;
import com.polites.android.GestureImageView;

import java.util.ArrayList;
import java.util.List;

import org.zenbeto.android.tools.ScalePopupWindowTools;
import org.zenbeto.android.tools.ui.BackHandledFragment;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.widget.ScaleImageView;

public class BaseBackfragment extends BackHandledFragment {
    /**
     * Read in onResume. With the default true, the bottom tab bar is hidden whenever this fragment
     * resumes in a main activity.
     */
    private boolean isHideTab = true;
    /**
     * Holds whichever dialog was shown last. Each show method closes the previous dialog and then
     * replaces it.
     */
    public ProgressDialog Dialog_Wait;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching the root lets a fragment that returns from the back stack keep its view and
        // state. initData and then initWidget run once per instance, data first so the widgets can
        // use it.
        if (fragmentRootView == null) {
            fragmentRootView = inflaterView(inflater, container, savedInstanceState);
            initData();
            initWidget(fragmentRootView);
        }

        return fragmentRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Layouts without a titleLeft view are left alone.
        View backView = view.findViewById(R.id.titleLeft);
        if (backView != null) {
            Activity activity = getActivity();
            if (activity != null) {
                // The main tab activities are the roots of navigation, so the back arrow is hidden
                // there.
                if (activity instanceof StudentMainActivity
                        || activity instanceof PatriarchMainActivity
                        || activity instanceof TeacherMainActivity) {
                    backView.setVisibility(View.GONE);
                } else {
                    backView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The press goes through the activity, so the selected fragment's
                            // onBackPressed is still asked first.
                            getActivity().onBackPressed();
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows an already decoded bitmap full size through ScalePopupWindowTools, with double-tap
     * zoom and rotation enabled.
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

    @SuppressWarnings("deprecation")
    public void showpopupwindow(String url) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow, null);
        ScaleImageView imageView = (ScaleImageView) contentView.findViewById(R.id.PopupWindowScaleimages);
        // KJBitmap loads the URL in the background, so the popup can open before the image
        // arrives.
        KJBitmap bitmap = new KJBitmap();
        bitmap.display(imageView, url, new BitmapCallBack() {
        });
        imageView.setCanDoubleClick(true);
        imageView.setCanRotate(true);
        ScalePopupWindowTools popimg = new ScalePopupWindowTools(getActivity());
        popimg.showpopupwindow(contentView);
    }

    /**
     * For several URLs, the single ScaleImageView is hidden and a pager shows one GestureImageView
     * per URL, in array order. An empty array yields an empty pager.
     */
    @SuppressWarnings("deprecation")
    public void showpopupwindow(String[] urllist) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow, null);
        ((ScaleImageView) contentView.findViewById(R.id.PopupWindowScaleimages)).setVisibility(View.GONE);
        List<GestureImageView> imgs = new ArrayList<GestureImageView>();
        for (String url : urllist) {
            GestureImageView im = new GestureImageView(getActivity());
            ViewFactory.getImageView(getActivity(), im, url);
            imgs.add(im);
        }

        LookphotoViewPager viewPager = (LookphotoViewPager) contentView
                .findViewById(R.id.PopupWindow_LookphotoViewPager);
        viewPager.setVisibility(View.VISIBLE);

        viewPager.setCurrentItem(0);
        ViewPagerAdapter myphotoadapter = new ViewPagerAdapter(imgs);
        viewPager.setAdapter(myphotoadapter);
        ScalePopupWindowTools popimg = new ScalePopupWindowTools(getActivity());
        popimg.showpopupwindow(contentView);
    }


    /**
     * Shows the bitmap in a card together with the logged-in user's photo, name and gender, all
     * read from APP.context.getUser_2().
     */
    @SuppressWarnings("deprecation")
    public void showpopupwindow(Bitmap bitmap, int Margin) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.qrcode_dialog_img_user, null);
        contentView.setBackgroundColor(Color.WHITE);

        ScaleImageView imageView = (ScaleImageView) contentView
                .findViewById(R.id.qrcode_show_ScaleImageView);

        ImageView user_photo = (ImageView) contentView
                .findViewById(R.id.user_photo);
        TextView user_name = (TextView) contentView
                .findViewById(R.id.user_name);
        TextView user_sex = (TextView) contentView
                .findViewById(R.id.user_sex);
        KJBitmap kjBitmap = new KJBitmap();
        kjBitmap.display(user_photo, APP.context.getUser_2().getTouxiang());
        user_name.setText(APP.context.getUser_2().getXingming());
        user_sex.setText(APP.context.getUser_2().getXingbieMingcheng());
        user_name.setVisibility(View.VISIBLE);
        user_sex.setVisibility(View.VISIBLE);

        imageView.setImageBitmap(bitmap);
        imageView.setCanDoubleClick(true);
        imageView.setCanRotate(true);
        // Dims the activity to half opacity while the card is up. The dismiss listener restores
        // alpha 1.0 on the same params object.
        final WindowManager.LayoutParams lp = getActivity()
                .getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // Both sides are computed from the screen width, which gives a square. On a
        // 1080-pixel-wide screen the popup is 864 by 864.
        int width = (int) (dm.widthPixels * 0.8);
        int height = (int) (dm.widthPixels * 0.8);

        PopupWindow popup = new PopupWindow(contentView, width, height, false);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // A background drawable, even an empty one, combined with setFocusable(true) lets a back
        // press or an outside touch dismiss the popup on older Android versions.
        BitmapDrawable drawable = new BitmapDrawable();

        popup.setBackgroundDrawable(drawable);

        popup.setFocusable(true);
        popup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }


    /**
     * Closes any shown wait or upload dialog and shows a new spinner: a ProgressDialog's style is
     * fixed once it has been shown.
     */
    public void shoWaitDialog() {
        dismissDialog();
        Dialog_Wait = new ProgressDialog(getActivity());
        Dialog_Wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Dialog_Wait.setMessage(getString(R.string.hint_loading));
        Dialog_Wait.setIndeterminate(false);
        Dialog_Wait.setCancelable(false);
        Dialog_Wait.show();
    }

    /**
     * Does nothing when no dialog exists or the dialog is already hidden.
     */
    public void dismissDialog() {

        if (Dialog_Wait != null && Dialog_Wait.isShowing()) {
            Dialog_Wait.dismiss();
        }

    }

    /**
     * Like shoWaitDialog, a new dialog, here a horizontal bar from 0; it can't be cancelled, so
     * only the button or dismissDialog ends it.
     */
    public void shoUpLoadWaitDialog(DialogInterface.OnClickListener clickListener) {
        dismissDialog();
        Dialog_Wait = new ProgressDialog(getActivity());
        Dialog_Wait.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        Dialog_Wait.setMessage("正在上传，请稍后。。。");
        Dialog_Wait.setProgress(0);
        Dialog_Wait.setButton("取消上传", clickListener);
        Dialog_Wait.setIndeterminate(false);
        Dialog_Wait.setCancelable(false);
        Dialog_Wait.show();
    }

    /**
     * Returns no view here. A subclass supplies its layout by overriding this, and onCreateView
     * caches the result.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return null;
    }

    /**
     * False means the press was not consumed, so the host's own back handling runs.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // Only the three main activities have a bottom tab bar. The cast is chosen by the current
        // user's identity, not by the activity's class.
        if (activity instanceof TeacherMainActivity
                || activity instanceof StudentMainActivity || activity instanceof PatriarchMainActivity) {
            switch (APP.context.getUser_2().getUserIdentity()) {
                case UserManager.STUDENT:
                    ((StudentMainActivity) getActivity()).RadioGroup_bottom.setVisibility(isHideTab ? View.GONE : View.VISIBLE);
                    break;
                case UserManager.TEACHER:
                    ((TeacherMainActivity) getActivity()).RadioGroup_bottom.setVisibility(!isHideTab ? View.VISIBLE : View.GONE);
                    break;
                case UserManager.PARENT:
                    ((PatriarchMainActivity) getActivity()).rgBottom.setVisibility(!isHideTab ? View.VISIBLE : View.GONE);

                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Each page is one of the prebuilt image views. instantiateItem adds and returns the view, so
     * isViewFromObject can compare by identity. destroyItem only detaches the view and keeps it in
     * the list, so it can be added again later.
     */
    @SuppressWarnings("deprecation")
    private class ViewPagerAdapter extends PagerAdapter {

        private List<GestureImageView> imgs;

        public ViewPagerAdapter(List<GestureImageView> imgs) {
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(imgs.get(position));
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(imgs.get(position));
            return imgs.get(position);
        }
    }

    /**
     * Call this before the fragment resumes, because the value is applied only in onResume.
     */
    public void setHideTab(boolean isHideTab) {
        this.isHideTab = isHideTab;
    }

    public boolean isHideTab() {
        return isHideTab;
    }

    /**
     * Passes 0 as the container. BaseActivity's version of changeBackHandledFragment does not read
     * it and opens the fragment in a new SupportBaseActivity.
     */
    public void changefragment(BaseBackfragment fragment) {
        ((BaseActivity) getActivity()).changeBackHandledFragment(0, fragment);

    }

    public void loadUrl(String url) {
    }

}
