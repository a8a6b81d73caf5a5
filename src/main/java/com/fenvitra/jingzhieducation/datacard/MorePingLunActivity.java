/*
 * Shows a two-page rating screen. The intent extras carry a count and a score for each of two
 * comment kinds, plus a keyid that both pages share. onCreate hands these to two
 * MorePinglunFragment pages: the first gets PingLunType_BuKe and the second gets
 * PingLunType_ZhiBo. The title radio buttons and the ViewPager mirror each other, so a swipe
 * checks the matching radio and a change on the left radio moves the pager. The extras must be
 * read before initFragments, because each fragment copies its values when it is created.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;
import com.fenvitra.jingzhieducation.qa.BaseFragmentPagerAdapter;

import java.util.ArrayList;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_student_my_live)
public class MorePingLunActivity extends BaseActivity implements BaseListAdapter.OnItemActionListener<JB_LiveItemData>,BaseDialogFragment.OnDialogResultListener<Void> {
    private ArrayList<MorePinglunFragment> fragments;
    @ViewInject(R.id.titleRadioLeft)
    private RadioButton titleRadioLeft;
    @ViewInject(R.id.titleRadioRight)
    private RadioButton titleRadioRight;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.titleAdd)
    private View titleAdd;//+添加
    @ViewInject(R.id.titleSearch)
    private ImageView titleSearch;//搜索

    /**
     * Count and score for each page; each stays 0 when its extra is missing from the intent.
     */
    private int pingjiacishu_buke=0;
    private double pingjiafenshu_buke=0;
    private int pingjiacishu_zhibo=0;
    private double pingjiafenshu_zhibo=0;
    /**
     * Sent by both pages as the keyid request parameter; null when the intent has no such extra.
     */
    private String keyid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        pingjiacishu_buke=intent.getIntExtra("pingjiacishu_buke",0);
        pingjiafenshu_buke=intent.getDoubleExtra("pingjiafenshu_buke",0.00);
        pingjiacishu_zhibo=intent.getIntExtra("pingjiacishu_zhibo",0);
        pingjiafenshu_zhibo=intent.getDoubleExtra("pingjiafenshu_zhibo",0.00);
        keyid=intent.getStringExtra("keyid");
        KJLoger.debug("-----pingjiacishu_buke:"+pingjiacishu_buke+
                "-----pingjiafenshu_buke:"+pingjiafenshu_buke+
                "-----pingjiacishu_zhibo:"+pingjiacishu_zhibo+
                "-----pingjiafenshu_zhibo:"+pingjiafenshu_zhibo);
        // This title bar uses only the two tabs, so the add and search controls are hidden.
        titleAdd.setVisibility(View.GONE);
        titleSearch.setVisibility(View.GONE);
        titleRadioLeft.setText("补课");
        titleRadioRight.setText("直播");
        titleRadioLeft.setChecked(true);
        // Runs after the extras are read and before the adapter is set, so the pager receives two
        // fragments that already hold their values.
        initFragments();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The isChecked guards leave a radio alone when it already matches the page, so no
                // check change is raised for the page the pager is already on.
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
        // Page order follows the list: index 0 is the first kind and index 1 the second, matching
        // the left and right radios.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getFragmentManager(), fragments));

    }

    /**
     * Bound to the left radio only. When it becomes checked the pager goes to page 0; when it
     * loses its check, as when the right radio is picked, the pager goes to page 1.
     */
    @Event(value = R.id.titleRadioLeft, type = CompoundButton.OnCheckedChangeListener.class)
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    private void initFragments() {
        fragments = new ArrayList<MorePinglunFragment>();
        MorePinglunFragment fragment1 = new MorePinglunFragment();
       fragment1.setvalue(pingjiacishu_buke,pingjiafenshu_buke,keyid,MorePinglunFragment.PingLunType_BuKe);
        MorePinglunFragment fragment2 = new MorePinglunFragment();
        fragment2.setvalue(pingjiacishu_zhibo,pingjiafenshu_zhibo,keyid,MorePinglunFragment.PingLunType_ZhiBo);
        fragments.add(fragment1);
        fragments.add(fragment2);
    }
    /**
     * Both listener methods are empty, so the activity takes no action on dialog results or item
     * actions.
     */
    @Override
    public void onDialogResult(Void result) {

    }

    @Override
    public void onItemAction(int actionCode, int position, JB_LiveItemData item) {

    }
}
