/*
 * Shows a searchable, paged list of a school's members and opens a member's profile when a row is
 * tapped. Each request carries "schoolid", read from TeacherInfoFragment.schoolIds when params are
 * built. The reply is read as a BaseHttpResult wrapper, and its list is handed on only when the
 * wrapper's flag is true. newInstance supplies the URL and adapter that SearchPagerFragment uses
 * to load pages.
 */
package com.fenvitra.jingzhieducation.course;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.member.BanjiMember;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.controller.SkipUserInfo;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.datacard.TeacherInfoFragment;

import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.KJLoger;

public class School_teacherPagerFragment extends SearchPagerFragment<BanjiMember> implements AdapterView.OnItemClickListener {
    private int customerid;
    private BaseBackfragment superfragment;
    /**
     * Sets the URL, adapter and host fragment on one new instance.
     */
    public static School_teacherPagerFragment newInstance(String url, BaseHolderAdapter<BanjiMember> adapter, BaseBackfragment fragment) {
        School_teacherPagerFragment fragment1 = new School_teacherPagerFragment();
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
        // As in the course list, the data index is the click position minus one, so position 1
        // maps to getData().get(0).
        BanjiMember item = getData().get(position - 1);
        // The member's type and key decide which profile SkipUserInfo opens from the current
        // activity.
        SkipUserInfo.skip(getActivity(), item.getCustomerType(), item.getCustomerKey());
    }



    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    @Override
    protected void onParamsPrepared(Map<String, Object> params) {
        super.onParamsPrepared(params);
        // The static field is read each time params are built, so the list follows whatever school
        // ids it held at the moment of the request.
        params.put("schoolid", TeacherInfoFragment.schoolIds);
    }

    @Override
    public List<BanjiMember> onHttpSuccess(String t) {
        KJLoger.debug("-----"+t);
        // The reply is a wrapped object, not a bare array. When isBOOL() is false, null goes back
        // to SearchPagerFragment in place of a list.
        BaseHttpResult<List<BanjiMember>> result = new Gson().fromJson(t, new TypeToken<BaseHttpResult<List<BanjiMember>>>(){}.getType());
        return result.isBOOL() ? result.getResult() : null;
    }
}
