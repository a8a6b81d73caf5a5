/*
 * Runs an auto-advancing image carousel in a ViewPager, with a row of dot indicators. With zero or
 * one URL it shows one static page and never starts a timer. With two or more URLs it pads the
 * list at both ends so paging can wrap. onPageSelected jumps silently from a padding page to its
 * real twin, and a Handler re-posts this Runnable every LOOP_RATE ms. Dragging, pausing and
 * resuming stop or restart that timer.
 */
package com.zenbeto.edu.loop;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbeto.edu.base.BaseFragment;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

import org.xutils.ImageManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_image_loop)
public class ImageLoopFragment extends BaseFragment implements
        Runnable, ViewPager.OnPageChangeListener {

    /**
     * Leaves originalUrls null, which onViewInjected treats like an empty list and shows the
     * placeholder.
     */
    public ImageLoopFragment() {
    }

    public ImageLoopFragment(List<String> originalUrls) {
        this.originalUrls = originalUrls;
    }

    /**
     * Delay in milliseconds between automatic page advances, passed to postDelayed.
     */
    private static final int LOOP_RATE = 2500;

    @ViewInject(R.id.imgViewPager)
    private ViewPager imgViewPager;

    private ImageView[] picViews;
    @ViewInject(R.id.indicatorBody)
    private LinearLayout indicatorBody;
    private View[] indicators;
    private View lastIndicator;

    private List<String> originalUrls;

    private String[] mUrls;
    /**
     * Created only when there are two or more URLs. A null handler means there is no loop to start
     * or stop.
     */
    private Handler handler;
    private boolean isStartLoop;

    private ImageManager imageManager;
    private OnImageClickListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageManager = x.image();
    }

    @Override
    protected void onViewInjected() {
        // For zero or one URL there is no padding, no page listener and no timer. mUrls,
        // indicators and handler stay null.
        if (originalUrls == null || originalUrls.size() == 0 || originalUrls.size() == 1) {
            //添加指示器
            indicatorBody.addView(getInitIndicatorView());

            picViews = new ImageView[1];
            picViews[0] = getPicImageView();
            if (originalUrls != null && originalUrls.size() == 1) {
                final String url = originalUrls.get(0);
                imageManager.bind(picViews[0], url);
                picViews[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(0, url);
                        }
                    }
                });
            } else {
                picViews[0].setImageResource(R.drawable.class_backimage);
                picViews[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(0, null);
                        }
                    }
                });
            }
            imgViewPager.setAdapter(new ImageLoopPagerAdapter(picViews));
            return;
        }

        // Only the first dot starts fully opaque, because page 1 (the first real image) is shown
        // first.
        indicators = new View[originalUrls.size()];
        for (int i = 0; i < indicators.length; i++) {
            View v = getInitIndicatorView();
            indicators[i] = v;
            indicatorBody.addView(v);
            if (i != 0) {
                v.setAlpha(0.3f);
            }
        }

        // Pad both ends with the opposite edge image so the loop can wrap around
        int originalCount = originalUrls.size();
        this.mUrls = new String[originalCount + 2];
        for (int i = 0; i < originalCount; i++) {
            mUrls[i + 1] = originalUrls.get(i);
        }
        // With A, B, C, mUrls becomes C, A, B, C, A.
        mUrls[0] = originalUrls.get(originalCount - 1);
        mUrls[mUrls.length - 1] = originalUrls.get(0);

        picViews = new ImageView[mUrls.length];
        for (int i = 0; i < picViews.length; i++) {
            picViews[i] = getPicImageView();
            final String url = mUrls[i];
            imageManager.bind(picViews[i], url);
            // Padding pages get no click listener. Real page i reports index i - 1, so the page
            // holding B reports 1.
            if (i == 0 || i == mUrls.length - 1) {
                continue;
            }
            final int position = i - 1;
            picViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ImageLoopFragment.this.listener != null) {
                        ImageLoopFragment.this.listener.onImageClick(position, url);
                    }
                }
            });
        }

        imgViewPager.setOffscreenPageLimit(3);
        imgViewPager.setAdapter(new ImageLoopPagerAdapter(picViews));
        // The listener is added before setCurrentItem(1), so that first move also passes through
        // onPageSelected and lights dot 0.
        imgViewPager.addOnPageChangeListener(this);
        imgViewPager.setCurrentItem(1);

        handler = new Handler();
        startLoop();
    }

    private View getInitIndicatorView() {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource(R.drawable.ic_startapp_point);
        return iv;
    }

    private ImageView getPicImageView() {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    private void startLoop() {
        isStartLoop = true;
        handler.postDelayed(this, LOOP_RATE);
    }

    private void stopLoop() {
        isStartLoop = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Steps one page without animation. Landing on the trailing padding page triggers the jump
        // back to page 1.
        imgViewPager.setCurrentItem(imgViewPager.getCurrentItem() + 1, false);
        handler.postDelayed(this, LOOP_RATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isStartLoop && handler != null) {
            startLoop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending callback so the timer does not keep advancing while paused. onResume
        // restarts it.
        if (isStartLoop && handler != null) {
            stopLoop();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With A, B, C (five pages), page 0 jumps to page 3, the real C, and page 4 jumps to page
        // 1, the real A. Each jump re-enters this method for the real page, which then updates the
        // dots.
        if (position == 0) {
            imgViewPager.setCurrentItem(mUrls.length - 2, false);
        } else if (position == mUrls.length - 1) {
            imgViewPager.setCurrentItem(1, false);
        } else {
            if (lastIndicator != null) {
                lastIndicator.setAlpha(0.3f);
            }
            View v = indicators[position - 1];
            v.setAlpha(1f);
            lastIndicator = v;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging cancels the timer, and returning to idle reposts it, so auto-advance waits a
        // full LOOP_RATE after the user lets go.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                startLoop();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                stopLoop();
                break;
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the constructor's list as is, which may be null.
     */
    public List<String> getUrls() {
        return originalUrls;
    }
}
