/*
 * Shows the teacher's released live sessions in two ViewPager tabs driven by two title radio
 * buttons. A right-hand title text opens TeacherMyBoughtLiveActivity. The fragments list is built
 * in page order before the pager adapter is set, and the handlers assume index 0 is the left tab
 * and index 1 the right. List items here get no action listener.
 */
package com.zenbeto.edu.live.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.live.fragment.MyReleaseLiveFragment;
import com.zenbeto.edu.live.holder.MyReleaseViewHolder;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;
import com.fenvitra.jingzhieducation.qa.BaseFragmentPagerAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_teacher_my_live)
public class TeacherMyLiveActivity extends BaseActivity {
    @ViewInject(R.id.titleRadioLeft)
    private RadioButton titleRadioLeft;
    @ViewInject(R.id.titleRadioRight)
    private RadioButton titleRadioRight;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.Title_right_tv)
    private TextView tvRight;
    private ArrayList<SearchPagerFragment<?>> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made visible here. This text is also the click target of bought().
        tvRight.setText("已购买");
        tvRight.setVisibility(View.VISIBLE);

        titleRadioLeft.setText("学科");
        titleRadioRight.setText("培训");

        titleRadioLeft.setChecked(true);

        initFragments();

        // Keeps the radio buttons in step with swipes. Checking a button only when it is not
        // already checked avoids redundant checked-change callbacks.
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

    @Event(R.id.Title_right_tv)
    private void bought(View v) {
        startActivity(new Intent(this, TeacherMyBoughtLiveActivity.class));
    }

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

        // Fragments built with arguments 1 and 2 are added in tab order, each with its own
        // adapter.
        MyReleaseLiveFragment disciplineFragment = new MyReleaseLiveFragment(1);
        disciplineFragment.setAdapter(newAdapter());
        MyReleaseLiveFragment trainingFragment = new MyReleaseLiveFragment(2);
        trainingFragment.setAdapter(newAdapter());
        fragments.add(disciplineFragment);
        fragments.add(trainingFragment);
    }

    private BaseHolderAdapter<JB_LiveItemData> newAdapter() {
        // No item-action listener is attached, so this activity receives no item actions.
        return new BaseHolderAdapter<>(this, MyReleaseViewHolder.class);
    }

}
