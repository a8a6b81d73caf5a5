/*
 * Shows two question lists, latest and reward, as ViewPager pages under a shared filter bar, with
 * the title's two radio buttons used as tabs. initWidget binds the views, builds both pager
 * fragments with any extra request parameters, adds the filter bar and then sets the adapter.
 * Radio changes move the pager. Page changes and Zidian picks reload the visible list with the
 * bar's Zidians. Whether extraParams is null chooses between home-tab mode and back-button mode.
 */
package com.fenvitra.jingzhieducation.qa;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.filter.keyword.KeywordSearchFragment;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;

import java.util.ArrayList;
import java.util.Map;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

/**
 * 用于在导航home界面的Pager上展示的Fragment
 */
public class QuestionFragment extends BaseBackfragment implements CompoundButton.OnCheckedChangeListener, FilterBarFragment.OnZidianSelectedListener {
    @BindView(id = R.id.titleRadioLeft)
    private RadioButton titleRadioLeft;
    @BindView(id = R.id.titleRadioRight)
    private RadioButton titleRadioRight;
    @BindView(id = R.id.view_pager)
    private ViewPager viewPager;
    @BindView(click = true, id = R.id.titleLeft)
    private View titleLeft;
    @BindView(click = true, id = R.id.titleSearch)
    private ImageView titleSearch;
    @BindView(click = true, id = R.id.titleAdd)
    private View titleAdd;

    /**
     * Index 0 is the latest-question page and index 1 the reward page; the radio handling and the
     * search button both rely on this order.
     */
    private ArrayList<QuestionPagerFragment> fragments;
    private FilterBarFragment filterBarFragment;
    /**
     * Null means home-tab mode. It must be set through setExtraRequestParams before initWidget,
     * because initFragments copies it into the pager fragments only once.
     */
    private Map<String, ?> extraParams;/*扩展参数*/

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("quest onresunm");
        // Only in home-tab mode does resuming ask the host to show its tab bar; the cast assumes
        // the host activity is a BaseActivity.
        if (extraParams == null)
            ((BaseActivity) getActivity()).showTab();
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qa, null);
    }

    @Override
    protected void initWidget(View parentView) {
        AnnotateUtil.initBindView(this, fragmentRootView);
        // Home-tab mode hides the back button. With extra parameters, the add button is hidden
        // instead and the search icon's margins are set to zero.
        if (extraParams == null) {
            titleLeft.setVisibility(View.GONE);
        } else {
            titleAdd.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) titleSearch.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        titleSearch.setVisibility(View.VISIBLE);
        titleRadioLeft.setText(R.string.latest_question);
        titleRadioLeft.setChecked(true);
        // Only the left button gets the listener, so onCheckedChanged reads checked as page 0 and
        // unchecked as page 1.
        titleRadioLeft.setOnCheckedChangeListener(this);
        titleRadioRight.setText(R.string.reward_question);

        initFragments();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                reloadFragment(fragments.get(position));

                // The isChecked guards skip buttons that are already checked; checking the left
                // one still fires onCheckedChanged, which requests page 0 again and closes the
                // filter bar.
                if (position == 0) {
                    if (!titleRadioLeft.isChecked()) {
                        titleRadioLeft.setChecked(true);
                    }
                } else if (position == 1) {
                    if (!titleRadioRight.isChecked()) {
                        titleRadioRight.setChecked(true);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // reloadFragment and onCheckedChanged read the filter bar, so it has to exist before any
        // page change or Zidian selection.
        filterBarFragment = getBarFragment();
        getFragmentManager().beginTransaction().add(R.id.questionBody, filterBarFragment).commit();
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getFragmentManager(), fragments));
    }
    private void initFragments() {
        fragments = new ArrayList<>();
        QuestionPagerFragment latest = getQuestionPagerFragment(NetConfig.HuoquZuixinWenti);//最新问题
        QuestionPagerFragment reward = getQuestionPagerFragment(NetConfig.HouquXuanshangWenti);//悬赏问题
        latest.setExtraRequestParams(extraParams);
        reward.setExtraRequestParams(extraParams);
        fragments.add(latest);
        fragments.add(reward);
    }

    /**
     * 获取顶部的筛选栏
     */
    private FilterBarFragment getBarFragment() {
        return FilterBarFragment.newInstance(this, 2, 7);
    }

    private QuestionPagerFragment getQuestionPagerFragment(String url) {
        return QuestionPagerFragment.newInstance(url, true, this);
    }

    public void setExtraRequestParams(Map<String, ?> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.titleAdd:
                changefragment(new StudentDialogistPublishFragment());
                break;
            case R.id.titleSearch:
                // The search screen gets a fresh pager fragment for the visible tab; for example,
                // current item 1 gives the reward URL. This fragment is built without the extra
                // request parameters.
                String url = viewPager.getCurrentItem() == 0 ? NetConfig.HuoquZuixinWenti : NetConfig.HouquXuanshangWenti;
                changefragment(KeywordSearchFragment.newInstance(filterBarFragment, getQuestionPagerFragment(url), 3));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any tab change also closes the filter bar.
        if (isChecked)
            viewPager.setCurrentItem(0);
        else
            viewPager.setCurrentItem(1);
        filterBarFragment.close();
    }

    @Override
    public void onZidianSelected(Zidian zidian) {
        // The passed Zidian is not used directly; the visible page is reloaded with all of the
        // bar's relative Zidians.
        reloadFragment(fragments.get(viewPager.getCurrentItem()));
    }

    private void reloadFragment(QuestionPagerFragment fragment) {
        fragment.reload(null, filterBarFragment.getRelativeZidians());
    }
}
