/*
 * Loads a list of questions from the URL given to newInstance and parses each HTTP result as a
 * JSON array of JB_WenDaData with Gson. A tapped item is stored in APP.context, and
 * QADetailsActivity is opened.
 */
package com.fenvitra.jingzhieducation.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_WenDaData;
import com.fenvitra.jingzhieducation.InitApp.APP;

import java.util.List;

/**
 * 用于在ViewPager里显示的问题列表
 */
public class QuestionPagerFragment extends SearchPagerFragment<JB_WenDaData> implements AdapterView.OnItemClickListener {
    private boolean isPublic;
    private BaseBackfragment backfragment;

    /**
     * These fields are set before the fragment is attached; onCreate later passes isPublic to the
     * QuestionAdapter.
     */
    public static QuestionPagerFragment newInstance(String url, boolean isPublic, BaseBackfragment backfragment) {
        QuestionPagerFragment fragment = new QuestionPagerFragment();
        fragment.setUrl(url);//设置获取问题列表的网址
        fragment.isPublic = isPublic;//是否公开
        fragment.backfragment = backfragment;//问答界面的上一级fragment
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnItemClickListener(this); //设置ListView的点击事件
        setAdapter(new QuestionAdapter(getActivity(), isPublic));
    }

    @Override
    public List<JB_WenDaData> onHttpSuccess(String result) {
        System.out.println("获取问题-->" + result);
        // The anonymous TypeToken keeps the generic list type for Gson; malformed JSON makes Gson
        // throw JsonSyntaxException.
        return new Gson().fromJson(result, new TypeToken<List<JB_WenDaData>>() {
        }.getType());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of data indexes, so the row at position 1 stores
        // getData().get(0) under DATA_QA before the detail activity starts.
        APP.context.putData("DATA_QA", getData().get(position - 1));
        startActivity(new Intent(getActivity(), QADetailsActivity.class));
    }
}
