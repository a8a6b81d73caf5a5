/*
 * Shows the user's replies as a list. SearchPagerFragment fetches from the URL its owner sets,
 * onHttpSuccess turns each response body into Answer objects for the BaseHolderAdapter, and
 * AnswerViewHolder draws each row. Tapping a row passes only that reply's question key to
 * QADetailsActivity, through the shared APP.context store under DATA_QA.
 */
package com.fenvitra.jingzhieducation.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_WenDaData;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

/**
 * 类名称 ： AnswerPagerFragment
 * 类简述 ： 回复列表
 */
public class AnswerPagerFragment extends SearchPagerFragment<Answer> implements AdapterView.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnItemClickListener(this);
        // The adapter builds each row from AnswerViewHolder by class, so row layout and binding
        // live in that holder.
        setAdapter(new BaseHolderAdapter<Answer>(getActivity(), AnswerViewHolder.class));
    }

    @Override
    protected void onViewInjected() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getListView().getLayoutParams();
        // Moves the list down by the filter bar's tab height so the list starts below the tabs.
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.filter_bar_tab_height);
    }

    @Override
    public List<Answer> onHttpSuccess(String result) {
        System.out.println("我的回复-->"+result);
        // Expects a bare JSON array of reply objects; the returned list becomes the page data.
        return new Gson().fromJson(result, new TypeToken<List<Answer>>() {
        }.getType());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count one row before the first reply, so position 1 maps to getData().get(0).
        Answer answer = getData().get(position - 1);
        JB_WenDaData qa=new JB_WenDaData();
        qa.setKeyID(answer.getKeyID());
        // The details screen receives only KeyID; the other JB_WenDaData fields keep their
        // defaults.
        APP.context.putData("DATA_QA", qa);
       
        startActivity(new Intent(getActivity(), QADetailsActivity.class));
    }
}
