/*
 * Hosts two paged lists of test papers under a title bar with two radio buttons, a search icon and
 * a filter bar fragment. initWidget binds the annotated views, creates the filter bar, and builds
 * both pager fragments from the same list URL with different setPay values before handing them to
 * a ViewPager. Page swipes and radio checks are kept in step, and every page change or filter
 * choice reloads the visible page with the filter bar's current selection. With a teacher set
 * through setTeacherinfo, both lists are scoped to that teacher's customer ID; otherwise the
 * logged-in user's nianji value seeds a default filter. Item taps and item actions need a
 * non-empty login ticket, and they open the web detail page or start payment.
 */
package com.fenvitra.jingzhieducation.ceping;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.filter.keyword.KeywordSearchFragment;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.OnPayCallBack;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.datacard.JB_Teacherinfo;
import com.fenvitra.jingzhieducation.qa.BaseFragmentPagerAdapter;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

public class CepingTabFragment extends BaseBackfragment implements
        CompoundButton.OnCheckedChangeListener, FilterBarFragment.OnZidianSelectedListener{
    /**
     * Fields annotated with BindView are filled by AnnotateUtil.initBindView in initWidget, so
     * they are null before that call.
     */
    @BindView(click = true, id = R.id.titleLeft)
    private View titleLeft;
    @BindView(click = true, id = R.id.titleAdd)
    private View titleAdd;
    @BindView(id = R.id.titleRadioLeft)
    private RadioButton titleRadioLeft;
    @BindView(id = R.id.titleRadioRight)
    private RadioButton titleRadioRight;
    @BindView(click = true, id = R.id.titleSearch)
    private ImageView titleSearch;
    @BindView(id = R.id.ceping_view_pager)
    private ViewPager viewPager;
    /**
     * Null means no back view and a default nianji filter; non-null scopes both lists and searches
     * to this customer ID. It only takes effect if set before initWidget runs.
     */
    private JB_Teacherinfo teacherinfo;
    private FilterBarFragment filterBarFragment;
    /**
     * Indexes 0 and 1 match the ViewPager pages and the left and right radio buttons.
     */
    private ArrayList<TestPagerFragment> fragments;
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ceping, null);

        return root;
    }

    @Override
    protected void initWidget(View parentView) {
        // This must come first, because every annotated view used below is assigned here.
        AnnotateUtil.initBindView(this, fragmentRootView);
        titleAdd.setVisibility(View.GONE);

        if( teacherinfo ==null)
            titleLeft.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleSearch
                .getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        titleSearch.setVisibility(View.VISIBLE);
        titleRadioLeft.setText("免费测评");
        titleRadioLeft.setChecked(true);
        // Only the left button gets a listener, so onCheckedChanged sees only the left button's
        // state: checked maps to page 0 and unchecked to page 1.
        titleRadioLeft.setOnCheckedChangeListener(this);
        titleRadioRight.setText("付费测评");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The newly shown page is reloaded with the current filter, then the matching
                // radio button is checked only if it is not already, which avoids a redundant
                // setChecked.
                reloadFragment(fragments.get(position));
                if (position == 0) {
                    if (!titleRadioLeft.isChecked())
                        titleRadioLeft.setChecked(true);
                } else if (position == 1) {
                    if (!titleRadioRight.isChecked())
                        titleRadioRight.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The bar must exist before initFragments, which pushes the default nianji filter into it.
        filterBarFragment = getBarFragment();
        initFragments();
        // The filter bar goes into cepingBody, and the pager adapter receives the same two-element
        // list built above.
        getFragmentManager().beginTransaction().add(R.id.cepingBody, filterBarFragment).commit();
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getFragmentManager(),fragments));
    }
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)getActivity()).showTab();
    }
    private void initFragments(){
        fragments = new ArrayList<>();
        // Both pages use the same list URL and differ only in setPay: the first page, tied to the
        // left button, gets 2 and the second gets 1.
        TestPagerFragment pager = getPagerFragment(NetConfig.GetMeasurementList);
        TestPagerFragment pager2 = getPagerFragment(NetConfig.GetMeasurementList);
        pager.setPay(2);
        pager2.setPay(1);
        if (teacherinfo !=null){
            pager.setCustomerid(teacherinfo.getCustomerID());
            pager2.setCustomerid(teacherinfo.getCustomerID());
        }else{
            // nianji goes through Integer.parseInt, so it must be a plain integer string. For
            // example, "7" becomes a Zidian of type 2 and value 7 applied to the filter bar and
            // both pages, while an empty value leaves all three without a default.
            String nianji = APP.context.getUser_2().getNianji();
            if (!StringUtil.isEmpty(nianji)) {
                int n = Integer.parseInt(nianji);
                Zidian zidian = new Zidian();
                zidian.setType(2);
                zidian.setValue(n);
                filterBarFragment.setDefaultZidians(zidian);
                pager.setDefaultZidians(zidian);
                pager2.setDefaultZidians(zidian);
            }
        }
        fragments.add(pager);
        fragments.add(pager2);
    }
    public void setTeacherinfo(JB_Teacherinfo teacherinfo){
        this.teacherinfo =teacherinfo;
    }
    private FilterBarFragment getBarFragment(){
        // This fragment is the bar's selection listener, so filter changes arrive in
        // onZidianSelected below.
        return FilterBarFragment.newInstance(this, 2, 7, 12);
    }
    private BaseHolderAdapter<JB_TestData> getAdapter(){
        // Each pager gets its own adapter instance, with StudentPlatformTestViewHodler as the row
        // holder.
        BaseHolderAdapter<JB_TestData> adapter = new BaseHolderAdapter<>(getActivity(), StudentPlatformTestViewHodler.class);
        adapter.setOnItemActionListener(new BaseListAdapter.OnItemActionListener<JB_TestData>() {
            @Override
            public void onItemAction(int actionCode, int position, final JB_TestData item) {
                String ticket = APP.context.getUser_2().getTicket();
                // An empty ticket sends the user to the login screen instead of acting on the
                // item.
                if ("".equals(ticket)){
                    LoginActivity.startLogin(getActivity());
                }else{
                    String amount =item.getAmount();
                    // o is 1 only when the price parses to zero. For example, amount "0.00" gives
                    // o = 1 and opens the detail page, while "15" with getIsPurchase() of 0 goes
                    // to payment. Float.parseFloat throws on a non-numeric amount.
                    int o = Float.parseFloat(amount)==0?1:0;
                    if (o>0||item.getIsPurchase()>0){
                        goDetail(item);
                    }else{
                        // The payment order uses type "9" and the current ticket, the same values
                        // the web detail page sends for its cpzhifu command.
                        JB_PayParameter p = new JB_PayParameter();
                        p.setAmount(item.getAmount() + "");
                        p.setId(item.getID() + "");
                        p.setName("购买测评");
                        p.setOt("9");
                        p.setTicket(APP.context.getUser_2().getTicket());
                        PayFargment fargment = new PayFargment();
                        fargment.setJB_PayParameter(p, new OnPayCallBack() {
                            @Override
                            public void paycallback(int backcode) {
                                // This callback only prints the return code; the list is not
                                // reloaded after payment.
                                System.out.println("购买成功后的返回码------》" + backcode);
                                switch (backcode) {
                                    default:
                                        break;
                                }
                            }
                        });
                        SupportBaseActivity.start(getActivity(), fargment);
                    }

                }
            }
        });
        return adapter;
    }
    private TestPagerFragment getPagerFragment(String url){
        final TestPagerFragment fragment = TestPagerFragment.getInstance(url,getAdapter());
        // Each fragment's click listener reads from that same fragment's data.
        fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String ticket = APP.context.getUser_2().getTicket();
                if ("".equals(ticket)){
                    LoginActivity.startLogin(getActivity());
                }else{
                    // The clicked position is one above the data index, so row 1 reads element 0.
                    // A tap opens the detail page without the price check that item actions
                    // perform.
                    JB_TestData item = fragment.getData().get(position-1);
                    goDetail(item);
                }
            }
        });
        return fragment;
    }
    private void goDetail(JB_TestData item){
        ExercisesTestFragment_WebView  testFragment_webview = new ExercisesTestFragment_WebView();
        // KeyId is assigned before the fragment is shown because its initWidget builds the page
        // URL from it.
        testFragment_webview.KeyId = item.getKeyID();
        changefragment(testFragment_webview);
    }
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.titleSearch:
                // Search gets a fresh pager with the current page's URL, plus the teacher's
                // customer ID when set, and shares the existing filter bar with the keyword search
                // screen.
                TestPagerFragment fragment = getPagerFragment(fragments.get(viewPager.getCurrentItem()).getUrl());
                if (teacherinfo !=null)
                    fragment.setCustomerid(teacherinfo.getCustomerID());
                changefragment(KeywordSearchFragment.newInstance(filterBarFragment,fragment,4));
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
        // The filter bar is closed on every radio change, whichever page it selects.
        filterBarFragment.close();
    }
    @Override
    public void onZidianSelected(Zidian zidian) {
        // A filter choice reloads only the visible page; the other page is reloaded when it is
        // next selected.
        reloadFragment(fragments.get(viewPager.getCurrentItem()));
    }
    private void reloadFragment(SearchPagerFragment<?> fragment) {
        // The keyword argument is null, so only the filter bar's related Zidian values drive the
        // reload.
        fragment.reload(null, filterBarFragment.getRelativeZidians());
    }
}
