/*
 * Pages and searches test-paper lists through SearchPagerFragment. getInstance stores the list URL
 * and the row adapter. Before each request onParamsPrepared adds customerid and, if set, ispay.
 * Each JSON reply is parsed by Gson into a list of JB_TestData.
 */
package com.fenvitra.jingzhieducation.ceping;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.pager.SearchPagerFragment;

import java.util.List;
import java.util.Map;

public class TestPagerFragment extends SearchPagerFragment<JB_TestData>{

    /**
     * A local copy of the URL that getUrl returns; getInstance also passes it to the base through
     * setUrl.
     */
    private String url;
    private int customerid;

    /**
     * IS_PAY and NOT_PAY are the values for setPay. The default of 0 leaves ispay out of the
     * request.
     */
    public static final int IS_PAY = 1;
    public static final int NOT_PAY = 2;

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    private int isPay;

    public void setPay(int pay) {
        isPay = pay;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    protected void onParamsPrepared(Map<String, Object> params) {
        // Always sent, as 0 unless setCustomerid was called.
        params.put("customerid", customerid);
        if (isPay != 0) {
            params.put("ispay", isPay);
        }
    }

    @Override
    public List<JB_TestData> onHttpSuccess(String json) {
        System.out.println("测评-->" + json);
        // The reply must be a top-level JSON array of records; Gson throws if it is not. An input
        // of "null" yields null.
        return new Gson().fromJson(json, new TypeToken<List<JB_TestData>>() {}.getType());
    }


    public static TestPagerFragment getInstance(String url, BaseHolderAdapter<JB_TestData> adapter) {
        // Built with the no-arg constructor, so url and the adapter live only on this instance and
        // are not saved in the arguments.
        TestPagerFragment fragment = new TestPagerFragment();
        fragment.url = url;
        fragment.setUrl(url);
        fragment.setAdapter(adapter);

        return fragment;
    }

}
