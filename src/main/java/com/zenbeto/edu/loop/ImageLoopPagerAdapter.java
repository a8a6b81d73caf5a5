/*
 * Shows the given ImageView array, one view per page. instantiateItem adds the view at that
 * position to the pager and returns it as the page key. destroyItem removes it, and
 * isViewFromObject matches a page by identity.
 */
package com.zenbeto.edu.loop;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The carousel's pages: the given image views, in order.
 */
public class ImageLoopPagerAdapter extends PagerAdapter {
    private final ImageView[] views;

    public ImageLoopPagerAdapter(ImageView[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent. The pager must destroy a page before the same view is
        // added again, or addView throws.
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
