/*
 * A ViewPager adapter that builds one ImageView per JB_Photo, on demand. The pager calls
 * instantiateItem to create a page and destroyItem to remove it, and the page view itself serves
 * as the page key.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.xutils.x;

import java.util.List;

/**
 * Full-screen photo pages, one per photo.
 */
public class ShowPictureAdapter extends PagerAdapter {
    private final Context context;
    private final List<JB_Photo> photos;

    public ShowPictureAdapter(Context context, List<JB_Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    /**
     * Builds a new ImageView each time a page is needed and fits the image inside it. The xUtils
     * image loader fetches the full ImgPath, not SmallPath. Returning the view lets
     * isViewFromObject match pages by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        x.image().bind(iv, photos.get(position).getImgPath());
        container.addView(iv);
        return iv;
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
