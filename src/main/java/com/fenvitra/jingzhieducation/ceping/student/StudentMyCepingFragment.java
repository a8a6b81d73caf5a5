/*
 * Builds the student's test list screen, which has two swipeable pages: page 0 lists the tests the
 * student has done and page 1 lists paid papers. A filter bar is shared by both pages. Each page
 * reloads with the bar's current selections when it is selected and when a filter value changes.
 * The title radio buttons and the pager are kept in step with each other. Tapping a row checks
 * that a user is logged in, then opens the paper's web page in a TestResultfragment. Which page is
 * current decides whether that web page shows the result or the detail view.
 */
package com.fenvitra.jingzhieducation.ceping.student;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.filter.keyword.KeywordSearchFragment;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.ceping.JB_TestData;
import com.fenvitra.jingzhieducation.ceping.TestPagerFragment;
import com.fenvitra.jingzhieducation.ceping.TestResultfragment;
import com.fenvitra.jingzhieducation.qa.BaseFragmentPagerAdapter;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

@SuppressWarnings("ALL")
public class StudentMyCepingFragment extends BaseBackfragment implements CompoundButton.OnCheckedChangeListener, FilterBarFragment.OnZidianSelectedListener {

    @BindView(id = R.id.ceping_view_pager)
    private ViewPager viewPager;
    @BindView(click = true, id = R.id.titleLeft)
    private View titleLeft;
    @BindView(id = R.id.titleRadioLeft)
    private RadioButton titleRadioLeft;
    @BindView(id = R.id.titleRadioRight)
    private RadioButton titleRadioRight;
    @BindView(click = true, id = R.id.titleAdd)
    private View titleAdd;
    @BindView(click = true, id = R.id.titleSearch)
    private ImageView titleSearch;
    private ArrayList<TestPagerFragment> fragments;
    private FilterBarFragment filterBarFragment;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ceping, null);

    }

    @Override
    protected void initWidget(View parentView) {
        // Binds the annotated views and click handlers. This must run before any field below is
        // used, or the fields are still null.
        AnnotateUtil.initBindView(this, fragmentRootView);
        titleAdd.setVisibility(View.GONE);
        titleSearch.setVisibility(View.GONE);
        titleRadioLeft.setText("已做");
        titleRadioLeft.setChecked(true);
        // Only the left button gets a listener, so its checked state alone moves the pager: true
        // goes to page 0 and false goes to page 1.
        titleRadioLeft.setOnCheckedChangeListener(this);
        titleRadioRight.setText("已付款");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // The newly shown page reloads with the current filter values. The title buttons
                // are then matched to the page, and a button that is already checked is left
                // alone.
                reloadFragment(fragments.get(position));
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

        filterBarFragment = getBarFragment();
        initFragments();
        getFragmentManager().beginTransaction().add(R.id.cepingBody, filterBarFragment).commit();
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getFragmentManager(), fragments));
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // The list order is relied on elsewhere: goDetail and onCheckedChanged treat index 0 as
        // the done-test list and index 1 as the paid-paper list.
        TestPagerFragment fragment1 = getPagerFragment(NetConfig.GetStudentMeasurementList);
        TestPagerFragment fragment2 = getPagerFragment(NetConfig.GetMyTestPaper);
        fragments.add(fragment1);
        fragments.add(fragment2);
    }

    private FilterBarFragment getBarFragment() {
        return FilterBarFragment.newInstance(this, 2, 7, 12);
    }

    private BaseHolderAdapter<JB_TestData> getAdapter(){
        // Each call creates a new adapter, so the two pages never share row data.
        return new BaseHolderAdapter<>(getActivity(), StudentMyCepingViewHolder.class);
    }

    private TestPagerFragment getPagerFragment(String url){
        final TestPagerFragment fragment = TestPagerFragment.getInstance(url, getAdapter());
        fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty ticket is treated as not logged in, and the user is sent to login
                // instead of to the detail page.
                if ("".equals(APP.context.getUser_2().getTicket())) {// 未登录
                    LoginActivity.startLogin(getActivity());
                } else {
                    // The clicked position is one past the data index, so a tap on position 1
                    // opens item 0.
                    goDetail((JB_TestData) fragment.getData().get(position - 1));
                }
            }
        });
        return fragment;
    }

    private void goDetail(JB_TestData item) {
        // On page 0 this opens the result path, and otherwise the detail path. The container id
        // given here is where the result fragment later places a study fragment.
        String url = NetConfig.getH5URL(item.getKeyID(), viewPager.getCurrentItem() == 0 ? "/Evaluation/TestPaperResult" : "/Evaluation/TestPaperDetial");
        SupportBaseActivity.start(getActivity(), new TestResultfragment(url, R.id.StudentMainActivity_FrameLayout));
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.titleSearch:
                // Builds a fresh pager fragment for the current page's URL, with its own click
                // listener, and opens it in the keyword search screen together with the shared
                // filter bar.
                TestPagerFragment fragment = getPagerFragment(fragments.get(viewPager.getCurrentItem()).getUrl());
                SupportBaseActivity.start(getActivity(), KeywordSearchFragment.newInstance(filterBarFragment, fragment, 4));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        // Switching pages through the title buttons also closes the filter bar.
        filterBarFragment.close();
    }

    @Override
    public void onZidianSelected(Zidian zidian) {
        // Only the visible page reloads here. The other page picks up the new filter when it is
        // next selected, through onPageSelected.
        reloadFragment(fragments.get(viewPager.getCurrentItem()));
    }

    private void reloadFragment(SearchPagerFragment<?> fragment){
        // Reloads with null as the first argument and the filter bar's current selections.
        fragment.reload(null, filterBarFragment.getRelativeZidians());
    }
}
