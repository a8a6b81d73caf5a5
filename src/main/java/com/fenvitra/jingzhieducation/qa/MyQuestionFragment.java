/*
 * Screen with two pages, the user's questions and replies, chosen by the title radio buttons or by
 * swiping the ViewPager. initWidget picks list URLs and titles from the user's identity, builds
 * both pages, adds a FilterBarFragment and links buttons, pager and filter so that selecting a
 * page or filter entry reloads the visible list with the filter's current values. Back either
 * defers to the base class or, with isBackMy set, finishes all activities.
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
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.PayResultBackTool;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.KJActivityStack;

/**
 * 类名称 ： MyQuestionFragment
 * 类简述 ： 我的问题，我的回复fragment
 */
public class MyQuestionFragment extends BaseBackfragment implements CompoundButton.OnCheckedChangeListener,
        FilterBarFragment.OnZidianSelectedListener {

    @BindView(id = R.id.view_pager)
    private ViewPager viewPager;

    @BindView(id = R.id.titleRadioLeft)
    private RadioButton titleRadioLeft;

    @BindView(id = R.id.titleRadioRight)
    private RadioButton titleRadioRight;

    @BindView(id = R.id.titleSearch)
    private ImageView titleSearch;

    @BindView(id = R.id.titleLeft, click = true)
    private View titleLeft;

    @BindView(id = R.id.titleAdd, click = true)
    private View titleAdd;

    /**
     * Index 0 is the question list and index 1 the reply list; the pager listener, radio buttons
     * and onZidianSelected depend on that order.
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
        // Binds the @BindView fields; every widget access below needs this to run first.
        AnnotateUtil.initBindView(MyQuestionFragment.this, fragmentRootView);
        if (!isHideTab()) {
            titleLeft.setVisibility(View.GONE);
        }
        // Students and teachers keep these URLs; only parents switch to the child's endpoints, and
        // unmatched identities keep the defaults.
        String HuoquWodeWenti = NetConfig.HuoquWodeWenti;
        String HuoquWodeHuifu = NetConfig.HuoquWodeHuifu;
        switch (APP.context.getUser_2().getUserIdentity()) {
            case UserManager.STUDENT:
                titleRadioLeft.setText(R.string.my_question);
                titleRadioRight.setText(R.string.my_answer);
                break;
            case UserManager.TEACHER:
                titleRadioLeft.setText(R.string.my_dayi);
                titleRadioRight.setText(R.string.my_answer);
                break;
            case UserManager.PARENT:
                HuoquWodeWenti = NetConfig.GetChildQuestion;//家长，孩子的问题
                HuoquWodeHuifu = NetConfig.HuoquChildHuifu;//孩子的回复
                titleRadioLeft.setText(R.string.child_question);
                titleRadioRight.setText(R.string.child_answer);
                titleAdd.setVisibility(View.GONE);//家长没有提问按钮
                break;
            default:
                break;
        }

        // Checked before the listener is attached, so this first check does not move the pager.
        titleRadioLeft.setChecked(true);
        // Only the left button has a listener: checked selects page 0, unchecked page 1, which
        // works when checking the right button unchecks the left.
        titleRadioLeft.setOnCheckedChangeListener(this);

        initFragments(HuoquWodeWenti, HuoquWodeHuifu);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the newly shown list, then syncs the buttons; checking the left one
                // fires onCheckedChanged, which sets the same page and closes the filter bar.
                reloadFragment(fragments.get(position));
                if (position == 0 && !titleRadioLeft.isChecked()) {
                    titleRadioLeft.setChecked(true);
                } else if (position == 1 && !titleRadioRight.isChecked()) {
                    titleRadioRight.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        filterBarFragment = FilterBarFragment.newInstance(this, 2, 7);
        getFragmentManager().beginTransaction()
                .add(R.id.questionBody, filterBarFragment, null)
                .commit();

        // Set last, since page selection and reloads read both fragments and filterBarFragment.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
    }

    private void initFragments(String HuoquWodeWenti, String HuoquWodeHuifu) {
        fragments = new ArrayList<SearchPagerFragment<?>>();

        QuestionPagerFragment questionPagerFragment = QuestionPagerFragment.newInstance(HuoquWodeWenti,false ,this);
        fragments.add(questionPagerFragment);
        AnswerPagerFragment answerPagerFragment = new AnswerPagerFragment();

        // The reply page gets its URL by setter, unlike the question page, which takes it through
        // newInstance.
        answerPagerFragment.setUrl(HuoquWodeHuifu);
        fragments.add(answerPagerFragment);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.titleAdd:
                // Reachable only while titleAdd is visible, so never for parents.
                changefragment(new StudentDialogistPublishFragment());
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
        // The filter bar closes on every page switch.
        filterBarFragment.close();
    }

    @Override
    public void onZidianSelected(Zidian zidian) {
        // Only the visible page reloads; the other picks up the filter when onPageSelected shows
        // it.
        reloadFragment(fragments.get(viewPager.getCurrentItem()));
    }

    private void reloadFragment(SearchPagerFragment<?> fragment) {
        fragment.reload(null, filterBarFragment.getRelativeZidians());
    }
    /**
     * Public so a caller can set it; when true, back finishes every activity and goes through
     * PayResultBackTool.
     */
    public boolean isBackMy = false;
    @Override
    public boolean onBackPressed() {
        // The isBackMy path returns true, marking the press handled; otherwise the base class
        // decides.
        boolean res = true;
        if (isBackMy) {
            KJActivityStack.create().finishAllActivity();
            PayResultBackTool.fragmentBackMy(getActivity());
        } else {
            res = super.onBackPressed();
        }
        return res;
    }
}
