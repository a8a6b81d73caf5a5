/*
 * Hosts two tabs of the student's bought live sessions in a ViewPager that stays in step with two
 * title radio buttons. initFragments fills the fragments list in page order, and both the radio
 * handler and the page handler rely on that order. Any item action opens a RefundFragment for that
 * item, and when the dialog reports back, only the page on screen is reloaded.
 */
package com.zenbeto.edu.live.student;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.live.RefundFragment;
import com.zenbeto.edu.live.fragment.MyBoughtLiveFragment;
import com.zenbeto.edu.live.holder.MyBoughtLiveViewHolder;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;
import com.fenvitra.jingzhieducation.qa.BaseFragmentPagerAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_student_my_live)
public class StudentMyLiveActivity extends BaseActivity implements BaseListAdapter.OnItemActionListener<JB_LiveItemData>, BaseDialogFragment.OnDialogResultListener<Void> {
    @ViewInject(R.id.titleRadioLeft)
    private RadioButton titleRadioLeft;
    @ViewInject(R.id.titleRadioRight)
    private RadioButton titleRadioRight;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.titleSearch)
    private ImageView titleSearch;
    @ViewInject(R.id.titleAdd)
    private View titleAdd;

    /**
     * Index 0 is the left tab and index 1 the right. The list must be filled before the pager
     * adapter is set.
     */
    private ArrayList<SearchPagerFragment<?>> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleAdd.setVisibility(View.GONE);
        titleSearch.setVisibility(View.GONE);
        titleRadioLeft.setText("学科");
        titleRadioRight.setText("培训");

        titleRadioLeft.setChecked(true);

        initFragments();

        // Mirrors swipes back onto the radio buttons. The isChecked guards skip a setChecked call
        // when the button already matches the page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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

        viewPager.setAdapter(new BaseFragmentPagerAdapter(getFragmentManager(), fragments));
    }

    /**
     * Only the left button is bound. Checked shows page 0, and any uncheck of it, whatever the
     * cause, shows page 1.
     */
    @Event(type = CompoundButton.OnCheckedChangeListener.class,
            value = R.id.titleRadioLeft)
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();

        // The two fragments differ only by the constructor argument. Each gets its own adapter so
        // their item lists stay separate.
        MyBoughtLiveFragment disciplineFragment = new MyBoughtLiveFragment(1);
        disciplineFragment.setAdapter(newAdapter());
        MyBoughtLiveFragment trainingFragment = new MyBoughtLiveFragment(2);
        trainingFragment.setAdapter(newAdapter());
        fragments.add(disciplineFragment);
        fragments.add(trainingFragment);
    }

    private BaseHolderAdapter<JB_LiveItemData> newAdapter() {
        BaseHolderAdapter<JB_LiveItemData> adapter = new BaseHolderAdapter<>
                (this, MyBoughtLiveViewHolder.class);
        // With this activity registered as listener, every action from either list ends in
        // onItemAction.
        adapter.setOnItemActionListener(this);
        return adapter;
    }

    @Override
    public void onItemAction(int actionCode, int position, JB_LiveItemData item) {
        // actionCode and position are ignored. Any action opens the refund dialog for the item's
        // CFID, with this activity receiving the result.
        new RefundFragment(item.getCFID(), this).show(getFragmentManager(), null);
    }

    @Override
    public void onDialogResult(Void result) {
        // Only the visible page is reloaded, and the other tab is not refreshed here.
        fragments.get(viewPager.getCurrentItem()).reload();
    }
}
