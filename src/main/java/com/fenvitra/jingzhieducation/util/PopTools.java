/*
 * Shows a list of image urls as a swipeable gallery in a popup. Both show methods inflate the
 * popupwindow layout and hide its single ScaleImageView. They build one GestureImageView per url
 * through ViewFactory.getImageView and put the views in a LookphotoViewPager through the inner
 * ViewPagerAdapter. They then hand the layout to ScalePopupWindowTools to display.
 */
package com.fenvitra.jingzhieducation.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.view.LookphotoViewPager;
import com.polites.android.GestureImageView;

import java.util.ArrayList;
import java.util.List;

import org.zenbeto.android.tools.ScalePopupWindowTools;
import org.kymjs.kjframe.widget.ScaleImageView;

public class PopTools {


    /**
     * A pager adapter over a prebuilt list of page views. Each page's key object is the view
     * itself, so isViewFromObject compares by identity, and views are added to or removed from the
     * pager as pages come and go.
     */
    private static class ViewPagerAdapter extends PagerAdapter {

        private List<GestureImageView> imgs;

        public ViewPagerAdapter(List<GestureImageView> imgs) {
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            // An empty url array gives zero pages and an empty pager.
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

    public static void showpopupwindow(Activity activity,  String [] urllist, int index) {
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.popupwindow, null);

        ScaleImageView img = (ScaleImageView) contentView.findViewById(R.id.PopupWindowScaleimages);
        img.setVisibility(View.GONE);
        List<GestureImageView> imgs = new ArrayList<>();
        // One view per url in array order, so page n shows urllist[n]; every view is built up
        // front rather than as pages are reached.
        for (String str : urllist) {
            GestureImageView im = new GestureImageView(activity);
            ViewFactory.getImageView(activity, im, str);
            imgs.add(im);
        }

        LookphotoViewPager viewPager = (LookphotoViewPager) contentView.findViewById(R.id.PopupWindow_LookphotoViewPager);
        viewPager.setVisibility(View.VISIBLE);
        ViewPagerAdapter myphotoadapter = new ViewPagerAdapter(imgs);
        viewPager.setAdapter(myphotoadapter);
        // index picks the first page shown; ViewPager clamps it into the valid range, so an index
        // past the end opens the last image.
        viewPager.setCurrentItem(index);

        ScalePopupWindowTools popimg = new ScalePopupWindowTools(activity);
        popimg.showpopupwindow(contentView);
    }

    /**
     * context must be an Activity, since it is cast for ScalePopupWindowTools. This gallery always
     * opens on its first image.
     */
    public static void showImgPopwindow(Context context, String [] urllist) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.popupwindow, null);

        ScaleImageView img = (ScaleImageView) contentView.findViewById(R.id.PopupWindowScaleimages);
        img.setVisibility(View.GONE);
        List<GestureImageView> imgs = new ArrayList<>();
        for (String str : urllist) {
            GestureImageView im = new GestureImageView(context);
            ViewFactory.getImageView(context, im, str);
            imgs.add(im);
        }
        LookphotoViewPager viewPager = (LookphotoViewPager) contentView.findViewById(R.id.PopupWindow_LookphotoViewPager);
        viewPager.setVisibility(View.VISIBLE);

        viewPager.setCurrentItem(0);
        ViewPagerAdapter myphotoadapter = new ViewPagerAdapter(imgs);
        viewPager.setAdapter(myphotoadapter);
        ScalePopupWindowTools popimg = new ScalePopupWindowTools((Activity) context);
        popimg.showpopupwindow(contentView);
    }



}
