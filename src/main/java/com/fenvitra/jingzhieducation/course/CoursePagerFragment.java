/*
 * Shows a searchable, paged list of courses and opens a course's detail page when a row is tapped.
 * SearchPagerFragment makes the request to the URL given to newInstance. onParamsPrepared adds the
 * customer id to each request, and onHttpSuccess turns the JSON reply into course beans for the
 * adapter. newInstance also stores the host fragment that onItemClick uses to swap in
 * CourseDetailsFragment.
 */
package com.fenvitra.jingzhieducation.course;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.InitApp.APP;

import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.KJLoger;

public class CoursePagerFragment extends SearchPagerFragment<JB_HuoquKecheng> implements AdapterView.OnItemClickListener {
    /**
     * Stays 0 until setCustomerid is called, and is sent as "customerid" with every request built
     * after that.
     */
    private int customerid;
    /**
     * Host fragment whose changefragment shows the detail page; only newInstance sets it.
     */
    private BaseBackfragment superfragment;
    /**
     * Sets the URL, adapter and host fragment on one new instance, so onItemClick can reach the
     * host fragment.
     */
    public static CoursePagerFragment newInstance(String url, BaseHolderAdapter<JB_HuoquKecheng> adapter,BaseBackfragment fragment) {
        CoursePagerFragment fragment1 = new CoursePagerFragment();
        fragment1.setUrl(url);
        fragment1.setAdapter(adapter);
        fragment1.superfragment=fragment;
        return fragment1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CourseDetailsFragment coursedetailsfragment =new CourseDetailsFragment();
        // The data index is the click position minus one, so position 1 maps to getData().get(0).
        // The current user's identity is passed along with the course.
        coursedetailsfragment.setkechengid(getData().get(position-1),APP.context.getUser_2().getUserIdentity());
        superfragment.changefragment(coursedetailsfragment);
    }



    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    @Override
    protected void onParamsPrepared(Map<String, Object> params) {
        // The base params are filled first, then "customerid" is added, replacing any value the
        // base put under the same key.
        super.onParamsPrepared(params);
        params.put("customerid",customerid);
    }

    @Override
    public List<JB_HuoquKecheng> onHttpSuccess(String t) {

        KJLoger.debug("-----"+t);
        // The reply must be a bare JSON array of course objects. TypeToken keeps the element type
        // so Gson builds JB_HuoquKecheng instances rather than maps.
        List<JB_HuoquKecheng> list=new Gson().fromJson(t, new TypeToken<List<JB_HuoquKecheng>>(){}.getType());
        return list;
    }
}
