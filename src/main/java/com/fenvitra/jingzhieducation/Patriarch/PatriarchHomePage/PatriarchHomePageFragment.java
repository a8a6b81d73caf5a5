/*
 * Shows a parent's home screen: a looping banner carousel of ad images, a list of articles, and
 * four entry buttons that open the test, course, question and make-up fragments, or the login
 * screen when the user's ticket is empty. getHomePageData fetches the home JSON. setData turns its
 * ads into ADInfo items and padded ImageViews, and setViewpageI attaches those views to the
 * ViewPager and starts the timer. The Runnable and the CycleViewPagerHandler post to each other to
 * auto-advance the carousel every 4000 ms. onPageSelected and onPageScrollStateChanged share
 * currentPosition so the pager can jump silently from a padding copy to the real page it mirrors.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.Basefragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_PatriarchHomepageData;
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.JB_ZiXunLieBiao;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ADInfo;
import com.fenvitra.jingzhieducation.Student.homepage.BaseViewPager;
import com.fenvitra.jingzhieducation.Student.homepage.CycleViewPagerHandler;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.Widget.ScrollListView;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;
import com.fenvitra.jingzhieducation.ceping.TestFragment;
import com.fenvitra.jingzhieducation.course.CourseFragment;
import com.fenvitra.jingzhieducation.qa.MyQuestionFragment;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * <p>
 * 家长 -> 首页 -页面
 */
public class PatriarchHomePageFragment extends Basefragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    /**
     * Holds one ADInfo per banner ad, in server order; views holds the matching ImageViews plus
     * one padding copy at each end, so views.size() is infos.size() + 2 once loaded.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private List<ImageView> views = new ArrayList<ImageView>();
    private RelativeLayout Viewpager_Larout;
    private ViewPagerAdapter adapter;
    private BaseViewPager viewPager;


    /**
     * Replaced wholesale by each successful response; collectionData is then re-pointed to that
     * response's article array.
     */
    private JB_PatriarchHomepageData homedata = new JB_PatriarchHomepageData();
    private List<JB_ZiXunLieBiao> collectionData = new ArrayList<>();
    private ScrollListView lv;
    private PatriarchCollectionLVAdapter collectionAdapter;

    public ScrollView homeSc;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patriarch_homepage, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        parentView.findViewById(R.id.Patriarch_HomePage_tv_MoreCollection).setOnClickListener(this);

        parentView.findViewById(R.id.patriarch_homepage_rb_test).setOnClickListener(this);
        parentView.findViewById(R.id.patriarch_homepage_rb_location).setOnClickListener(this);
        parentView.findViewById(R.id.patriarch_homepage_rb_dialogist).setOnClickListener(this);
        parentView.findViewById(R.id.patriarch_homepage_rb_miss).setOnClickListener(this);

        // The banner images are sized from this container's current width and height when setData
        // runs.
        Viewpager_Larout = (RelativeLayout) parentView.findViewById(R.id.PatriarchHomepage_Viewpager_Larout);
        viewPager = (BaseViewPager) parentView.findViewById(R.id.PatriarchHomepage_viewPager);
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();

        lv = (ScrollListView) parentView.findViewById(R.id.Patriarch_HomePage_collection_Lv);
        collectionAdapter = new PatriarchCollectionLVAdapter((BaseActivity) getActivity(), collectionData);
        lv.setAdapter(collectionAdapter);
        lv.setOnItemClickListener(this);

        ((ScrollView) parentView).scrollTo(0, 0);
        // When infos already holds ads from an earlier load, the pager is rebuilt from the cached
        // views and no request is sent.
        if (infos.size() == 0) {
            getHomePageData();
        } else
            setViewpageI();

    }

    //首页基础数据
    public void setData() {
        // With no ads nothing is built, so views stays empty and the handler's checks on
        // views.size() keep the carousel idle.
        if (homedata.getGuanggaoSVMArray().size() > 0) {
            for (int i = 0; i < homedata.getGuanggaoSVMArray().size(); i++) {
                ADInfo item = new ADInfo();
                item.setUrl(homedata.getGuanggaoSVMArray().get(i).getDizhi());
                item.setContent("图片-->" + i);
                infos.add(item);
            }
            // Prepends a copy of the last ad so swiping left from the first real page still moves.
            // With ads A, B, C the list becomes [C, A, B, C, A], and indexes 1 to 3 are the real
            // pages.
            ImageView item0 = ViewFactory.getImageView(activity, infos.get(infos.size() - 1).getUrl(), Viewpager_Larout.getWidth(), Viewpager_Larout.getHeight());
            views.add(item0);
            for (int i = 0; i < infos.size(); i++) {
                ImageView item = ViewFactory.getImageView(activity, infos.get(i).getUrl(), Viewpager_Larout.getWidth(), Viewpager_Larout.getHeight());
                views.add(item);
            }
            // Appends a copy of the first ad so that advancing past the last real page has a page
            // to scroll onto before the jump back.
            ImageView itemN = ViewFactory.getImageView(activity, infos.get(0).getUrl(), Viewpager_Larout.getWidth(), Viewpager_Larout.getHeight());
            views.add(itemN);

            setViewpageI();

        }
    }

    public void setViewpageI() {
        int count = views.size();
        adapter = new ViewPagerAdapter();
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        // showPosition counts real ads from zero; an out-of-range value falls back to the first
        // ad.
        if (showPosition < 0 || showPosition >= views.size())
            showPosition = 0;
        // In cycle mode index 0 is the padding copy, so real ad N sits at pager index N + 1.
        if (isCycle)
            viewPager.setCurrentItem(showPosition + 1);
        else
            viewPager.setCurrentItem(showPosition);
        // Starts the first auto-advance check after one full interval.
        handler.postDelayed(runnable, time);
    }


    /**
     * Auto-advance interval in milliseconds, also used to judge whether the user touched the pager
     * recently.
     */
    private int time = 4000;
    public void ImageCycleViewListeners(ADInfo info, int position, View imageView) {

    }

    private boolean isScrolling = false;
    private boolean isCycle = true;

    private boolean isWheel = true;

    /**
     * Time of the last drag release or automatic advance; the runnable compares against it to
     * delay the next advance.
     */
    private long releaseTime = 0;
    /**
     * Message codes: WHEEL advances the carousel, WHEEL_WAIT only reschedules the check.
     */
    private int WHEEL = 100;
    private int WHEEL_WAIT = 101;
    private BaseViewPager parentViewPager;

    private CycleViewPagerHandler handler = new CycleViewPagerHandler(getActivity()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Dialog_Wait.dismiss();
            // Skips the advance while the user is dragging, but still resets releaseTime and
            // reposts the runnable, so the timer keeps running.
            if (msg.what == WHEEL && views.size() != 0) {
                if (!isScrolling) {
                    int max = views.size() + 1;
                    // Moves to the next pager index, wrapping by views.size(). With five views and
                    // currentPosition 3 it scrolls to 4, the trailing copy, and onPageSelected
                    // then maps that to 1.
                    int position = (currentPosition + 1) % views.size();
                    viewPager.setCurrentItem(position, true);
                    if (position == max) { // 最后一页时回到第一页
                        viewPager.setCurrentItem(1, false);
                    }
                }
                releaseTime = System.currentTimeMillis();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, time);
                return;
            }
            if (msg.what == WHEEL_WAIT && views.size() != 0) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, time);
            }
        }

    };

    /**
     * 轮播任务
     */
    final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Stops the loop once the host activity is gone or finishing, because no further
            // message is posted.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (isWheel) {
                    long now = System.currentTimeMillis();

                    // Advances only if more than 3500 ms (time minus 500) have passed since the
                    // last release or advance. Otherwise WHEEL_WAIT pushes the check back one full
                    // interval.
                    if (now - releaseTime > time - 500) {
                        handler.sendEmptyMessage(WHEEL);
                    } else {
                        handler.sendEmptyMessage(WHEEL_WAIT);
                    }

                }
            }
        }
    };

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager's dragging state and 0 its idle state; the settling state (2) only
        // clears isScrolling.
        if (state == 1) {
            isScrolling = true;
        } else {
            if (state == 0) {
                // 允许父 ViewPager 滚动
                if (parentViewPager != null) {
                    parentViewPager.setScrollable(true);
                }
                // 如果是自动模式，当手指离开时页面开始滚动
                releaseTime = System.currentTimeMillis();
                // Once scrolling stops, this jumps without animation to currentPosition. If
                // onPageSelected remapped a padding index to its real page, the visible copy is
                // swapped for that page unnoticed.
                viewPager.setCurrentItem(currentPosition, false);

            }
            isScrolling = false;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    private int currentPosition = 0;
    private ImageView[] indicators;

    @Override
    public void onPageSelected(int position) {
        // max is the last pager index, the trailing copy of the first ad. With five views, index 0
        // becomes 3 (real last ad) and index 4 becomes 1 (real first ad); other indexes are kept.
        int max = views.size() - 1;
        currentPosition = position;
        if (isCycle) {
            if (position == 0) {
                position = max - 1;
                currentPosition = position;
            } else if (position == max) {
                position = 1;
                currentPosition = position;
            }
            position = position - 1;
        }
    }

    int showPosition = 0;


    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Counts the padding copies too, so the pager can scroll onto them.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
            arg0.removeView((View) arg2);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Hands out the prebuilt view for this index rather than inflating one; destroyItem
            // detaches it so the same instance can be added again later.
            final ImageView imageView = views.get(position);
            imageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // currentPosition minus one maps the real pager indexes 1 to n onto infos
                    // indexes 0 to n-1.
                    ImageCycleViewListeners(infos.get(currentPosition - 1), currentPosition, v);
                }
            });
            container.addView(imageView);
            return imageView;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.patriarch_homepage_rb_test:
                // Each entry is guarded the same way: when the current user's ticket equals the
                // empty string, the login screen opens instead of the feature.
                if ("".equals(APP.context.getUser_2().getTicket()))
                    LoginActivity.startLogin(getActivity());
                else
                    ((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, new TestFragment(3));

                break;
            case R.id.patriarch_homepage_rb_location:
                if ("".equals(APP.context.getUser_2().getTicket()))
                    LoginActivity.startLogin(getActivity());
                else
                    changefragment(new CourseFragment(4));
                break;
            case R.id.patriarch_homepage_rb_dialogist:
                if ("".equals(APP.context.getUser_2().getTicket()))
                    LoginActivity.startLogin(getActivity());
                else {
                    ((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, new MyQuestionFragment());
                    ((BaseActivity) getActivity()).hideTab();
                }
                break;

            case R.id.patriarch_homepage_rb_miss:
                if ("".equals(APP.context.getUser_2().getTicket()))
                    LoginActivity.startLogin(getActivity());
                else
                    ((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, new MyBukeFragment());
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PatriarchCollectionDetailFragment CollectionDetail = new PatriarchCollectionDetailFragment();
        // position indexes collectionData, which at this point is the article list from the latest
        // response.
        CollectionDetail.setdata(collectionData.get(position));
        ((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, CollectionDetail);
    }

    public void getHomePageData() {
        shoWaitDialog();
        String url = NetConfig.JiazhangShouyeShuJu;
        HttpParams params = new HttpParams();
        // GET request carrying the user's ticket; the wait dialog shown above is dismissed on both
        // success and failure.
        HttpTools.jsonRequestGet(url, params, APP.context.getUser_2().getTicket(), false, new HttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Gson gson = new Gson();
                // Parses the whole response into a new homedata. Ads and articles then come from
                // the same response.
                homedata = gson.fromJson(t, JB_PatriarchHomepageData.class);
                collectionData = homedata.getZiXunSVMArray();
                // setData appends to infos and views and already calls setViewpageI when there are
                // ads; the call below attaches the adapter again, and it also does so when there
                // are none.
                setData();
                KJLoger.debug(t);
                setViewpageI();
                // The adapter was built around the earlier list object, so the newly parsed list
                // has to be handed over explicitly before notifying.
                collectionAdapter.setAdapterData(collectionData);
                collectionAdapter.notifyDataSetChanged();
                Dialog_Wait.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).showTab();
    }
}
