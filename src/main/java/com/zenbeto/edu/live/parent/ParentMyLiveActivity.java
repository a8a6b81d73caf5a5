/*
 * Shows a two-tab screen of live rooms, "bought" and "released". Each tab is a LivePagerFragment
 * in a ViewPager, with a filter bar fragment added above them. The title radio buttons and the
 * pager keep each other in step: the left button's check state picks page 0 or 1, and selecting a
 * page checks the matching button. Selecting a page or a filter value reloads the visible fragment
 * with the filter bar's related values. fragments must be filled before the pager adapter and
 * listener use it, and filterBarFragment must exist before any reload.
 */
package com.zenbeto.edu.live.parent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.live.fragment.LivePagerFragment;
import com.zenbeto.edu.live.holder.MyBoughtLiveViewHolder;
import com.zenbeto.edu.live.holder.MyReleaseViewHolder;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;
import com.fenvitra.jingzhieducation.qa.BaseFragmentPagerAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_qa)
public class ParentMyLiveActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener, FilterBarFragment.OnZidianSelectedListener {

    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;

    @ViewInject(R.id.titleRadioLeft)
    private RadioButton titleRadioLeft;
    @ViewInject(R.id.titleRadioRight)
    private RadioButton titleRadioRight;
    @ViewInject(R.id.titleAdd)
    private View titleAdd;
    @ViewInject(R.id.titleSearch)
    private ImageView titleSearch;

    private FilterBarFragment filterBarFragment;

    /**
     * Index 0 is the bought list and index 1 the released list, matching the left and right radio
     * buttons and the page numbers used in onCheckedChanged.
     */
    private ArrayList<SearchPagerFragment<?>> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.live);
        titleAdd.setVisibility(View.GONE);
        titleSearch.setVisibility(View.GONE);
        titleRadioLeft.setText("已购买");
        titleRadioLeft.setChecked(true);
        // Only the left button has a listener; onCheckedChanged treats it becoming unchecked as a
        // move to page 1.
        titleRadioLeft.setOnCheckedChangeListener(this);
        titleRadioRight.setText("已发布");

        // Has to run before the adapter is built and before onPageSelected can index into
        // fragments.
        initFragments();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reloading on every page change means a tab shows data for the current filter
                // even if the filter changed while it was off screen.
                reloadFragment(fragments.get(position));
                // The checks stop a redundant setChecked, since a real change fires
                // onCheckedChanged, which sets the same page again.
                if (position == 0 && !titleRadioLeft.isChecked()) {
                    titleRadioLeft.setChecked(true);
                } else if (position == 1 && !titleRadioRight.isChecked()) {
                    titleRadioRight.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Assigned before the adapter is set, so reloadFragment and onCheckedChanged find a
        // non-null filter bar.
        filterBarFragment = getBarFragment();
        getFragmentManager().beginTransaction().add(R.id.questionBody, filterBarFragment).commit();
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getFragmentManager(), fragments));
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        LivePagerFragment bought = new LivePagerFragment(NetConfig.GetMyRoomList);
        BaseHolderAdapter<JB_LiveItemData> boughtAdapter = new BaseHolderAdapter<>(this, MyBoughtLiveViewHolder.class);
        bought.setAdapter(boughtAdapter);
        LivePagerFragment release = new LivePagerFragment(NetConfig.GetMyReleaseRoomList);
        BaseHolderAdapter<JB_LiveItemData> releaseAdapter = new BaseHolderAdapter<>(this, MyReleaseViewHolder.class);
        release.setAdapter(releaseAdapter);
        fragments.add(bought);
        fragments.add(release);
    }

    private FilterBarFragment getBarFragment() {
        // The two type values match those given to setTypes in ParentLiveListActivity.
        return FilterBarFragment.newInstance(this,
                14,
                13
        );
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        // Any open filter panel is closed whenever the tab switches.
        filterBarFragment.close();
    }

    @Override
    public void onZidianSelected(Zidian zidian) {
        // Only the visible page is reloaded; the other page is reloaded by onPageSelected when the
        // user moves to it.
        reloadFragment(fragments.get(viewPager.getCurrentItem()));
    }

    private void reloadFragment(SearchPagerFragment<?> fragment) {
        // The first argument is passed as null, and the filter bar's related values are passed as
        // the second.
        fragment.reload(null, filterBarFragment.getRelativeZidians());
    }

}
