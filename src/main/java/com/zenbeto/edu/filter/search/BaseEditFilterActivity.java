/*
 * Base activity for a list screen with a search box. Subclasses supply two adapters: one for the
 * full list and one for filtered results. Data arrives either through an optional request fragment
 * or through notifyDataPrepared. Both paths go to init, which fills the full adapter, gives the
 * same list to an AdapterFilter that writes into the filtered adapter, and sets which views are
 * visible. Typing shows the filter panel and filters on every change; clearing the box brings back
 * the full list or the empty message. When the layout has no dataBody, the list and the empty view
 * are toggled one by one.
 */
package com.zenbeto.edu.filter.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.HttpBackgroudFragment;
import com.zenbeto.edu.base.adapter.AdapterFilter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 可搜索条件筛选的界面
 */
public abstract class BaseEditFilterActivity<T> extends BaseActivity {

    /* 列表界面 */
    @ViewInject(R.id.dataBody)
    private View dataBody;
    /* 未加载数据提示语文本框 */
    @ViewInject(R.id.noData)
    private View noDataView;
    /* 存放数据列表 */
    @ViewInject(R.id.lvData)
    private ListView lvData;
    /* 存放筛选过后数据 */
    @ViewInject(R.id.lvFilter)
    private ListView lvFilter;
    /* 筛选界面 */
    @ViewInject(R.id.filterBody)
    private View filterBody;
    /* 搜索框 */
    @ViewInject(R.id.etSearch)
    private EditText etSearch;
    /* 原始数据集合 */
    private List<T> data;
    /* 自定义适配器，处理数据时使用 */
    private BaseListAdapter<T> adapter;
    /* 筛选用的适配器 */
    private BaseListAdapter<T> filterAdapter;
    /* 过滤用的过滤器 */
    private AdapterFilter<T> filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // true asks for the full-data adapter and false for the filtered one; onListViewInit lets
        // subclasses configure each list.
        adapter = getAdapter(true);
        lvData.setAdapter(adapter);
        onListViewInit(lvData,true);

        filterAdapter = getAdapter(false);
        // The filter writes its results into filterAdapter, which is what lvFilter shows.
        filter = new AdapterFilter<>(filterAdapter);
        lvFilter.setAdapter(filterAdapter);
        onListViewInit(lvFilter,false);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Switches panels only when the filter panel is not yet visible, so extra
                // keystrokes do not repeat the switch.
                if (s.length() > 0) {
                    if (filterBody.getVisibility() != View.VISIBLE) {
                        filterBody.setVisibility(View.VISIBLE);
                        /* 隐藏底部布局 */
                        if (dataBody != null) {
                            dataBody.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            lvData.setVisibility(View.GONE);
                        }
                    }
                } else if (s.length() == 0) {
                    // Restores the view that fits the current data. Before any data arrives,
                    // isDataEmpty is true, so the empty message shows.
                    filterBody.setVisibility(View.GONE);
                    if (dataBody != null){
                        dataBody.setVisibility(View.VISIBLE);
                    } else {
                        if (isDataEmpty()){
                            noDataView.setVisibility(View.VISIBLE);
                        }else{
                            lvData.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Runs on every change, including when the text is empty.
                filter.filter(s);
            }
        });

        // The default implementation returns null, so subclasses that override nothing must load
        // their own data and call notifyDataPrepared.
        final HttpBackgroudFragment<List<T>> fragment = getRequestFragment();
        if (fragment != null){
            fragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<List<T>>() {
                @Override
                public void onDialogResult(List<T> result) {
                    init(result);
                }
            });
            // The loaded list reaches init through the listener set above.
            fragment.show(getFragmentManager(),null);
        }
    }

    /**
     * 初始化数据
     *
     * @param data 原始数据
     */
    private void init(List<T> data) {
        // Stored so that isDataEmpty reflects the latest delivered list.
        this.data = data;
        adapter.notifyDataSetChanged(data);
        filter.setOriginalValues(data);
        /* 根据数据是否为空切换布局 */
        boolean filterShown = dataBody == null && filterBody.getVisibility() == View.VISIBLE;
        // Example: without dataBody, if data arrives while the box holds "ab", filterShown is
        // true, so both the list and the empty message stay hidden behind the filter panel.
        if (isDataEmpty()) {
            lvData.setVisibility(View.GONE);
            noDataView.setVisibility(filterShown ? View.GONE : View.VISIBLE);
        } else {
            lvData.setVisibility(filterShown ? View.GONE : View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
        CharSequence str = etSearch.getText();
        // Filters again because any earlier filter call ran against the old values or none; empty
        // text skips this step.
        if (str.length() != 0){
            /* 开始筛选 */
            filter.filter(str);
        }
    }

    private boolean isDataEmpty() {
        // A null list and a zero-size list both count as empty.
        return !(data != null && data.size() != 0);
    }

    /**
     * 用于子类处理手动异步加载数据
     *
     * @param data 数据集合
     */
    public void notifyDataPrepared(List<T> data) {
        init(data);
    }

    /**
     * 子类初始化数据适配器时使用
     *
     * @param isOriginal 是否原生适配器（用于原始数据，非筛选）
     */
    protected abstract BaseListAdapter<T> getAdapter(boolean isOriginal);
    /**
     * 用于给listview进行初始化
     *
     * @param isOriginal 是否原生适配器（用于原始数据，非筛选）
     */
    protected void onListViewInit(ListView listView, boolean isOriginal)
    {

    }

    /**
     * Returning null means no automatic request is made in onCreate.
     */
    protected HttpBackgroudFragment<List<T>> getRequestFragment(){
        return null;
    }
}
