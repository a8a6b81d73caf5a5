/*
 * Shows a child's questions and a child's answers as two ViewPager pages under a shared filter
 * bar, using the title's two radio buttons as tabs. initWidget binds the views, builds a
 * QuestionPagerFragment for page 0 and an AnswerPagerFragment for page 1, adds the filter bar and
 * sets the adapter. Radio changes switch pages and close the bar. Page changes and Zidian
 * selections reload the visible list with the bar's Zidians. The back button leaves the screen.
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

import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

/**
 * 教育家Child问答中的问题查看列表
 */
public class QuestionParentFragment extends BaseBackfragment implements CompoundButton.OnCheckedChangeListener, FilterBarFragment.OnZidianSelectedListener {
    @BindView(id = R.id.titleRadioLeft)
    private RadioButton titleRadioLeft;
    @BindView(id = R.id.titleRadioRight)
    private RadioButton titleRadioRight;
    @BindView(id = R.id.view_pager)
    private ViewPager viewPager;
    @BindView(click = true, id = R.id.titleLeft)
    private View titleLeft;
    @BindView(id = R.id.titleSearch)
    private ImageView titleSearch;
    @BindView(id = R.id.titleAdd)
    private View titleAdd;

    /**
     * It is typed as SearchPagerFragment<?> so the question page and the answer page can share one
     * list; index 0 holds questions and index 1 answers.
     */
    private ArrayList<SearchPagerFragment<?>> fragments;
    private FilterBarFragment filterBarFragment;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qa, null);
    }

    @Override
    protected void initWidget(View parentView) {
        AnnotateUtil.initBindView(this, fragmentRootView);
        // The back button stays visible only when isHideTab() is true; the add button is always
        // hidden, and search has no click binding here.
        if (!isHideTab()) {
            titleLeft.setVisibility(View.GONE);
        }
        titleAdd.setVisibility(View.GONE);
        titleRadioLeft.setText(R.string.child_question);
        titleRadioRight.setText(R.string.child_answer);
        titleRadioLeft.setChecked(true);
        // Only the left button has a listener: checked selects page 0 and unchecked selects page
        // 1.
        titleRadioLeft.setOnCheckedChangeListener(this);
        initFragments(NetConfig.GetChildQuestion, NetConfig.HuoquChildHuifu);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page reloads with the filter bar's current Zidians before
                // the radio buttons are synced to it.
                reloadFragment(fragments.get(position));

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

        // It is created before the adapter is set, because reloadFragment needs it for every page
        // change or Zidian selection.
        filterBarFragment = FilterBarFragment.newInstance(this, 2, 7);
        getFragmentManager().beginTransaction().add(R.id.questionBody, filterBarFragment, null).commit();
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getFragmentManager(), fragments));
    }

    private void initFragments(String qUrl, String aUrl) {
        fragments = new ArrayList<>();
        QuestionPagerFragment latest = QuestionPagerFragment.newInstance(qUrl, true, this);
        fragments.add(latest);

        AnswerPagerFragment reward = new AnswerPagerFragment();
        reward.setUrl(aUrl);
        fragments.add(reward);
    }

    @Override
    protected void widgetClick(View v) {
        // titleLeft is the only view bound with click = true here, so every click that reaches
        // this method goes back.
        getActivity().onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            viewPager.setCurrentItem(0);
        } else
            viewPager.setCurrentItem(1);
        filterBarFragment.close();
    }

    @Override
    public void onZidianSelected(Zidian zidian) {
        // The chosen Zidian itself is ignored; the visible page reloads with all of the bar's
        // relative Zidians.
        reloadFragment(fragments.get(viewPager.getCurrentItem()));
    }

    private void reloadFragment(SearchPagerFragment<?> fragment) {
        fragment.reload(null, filterBarFragment.getRelativeZidians());
    }
}
