/*
 * Keyword search screen: setup sends a request for recommended keywords, which appear as tappable
 * tags in a flow layout, and loads this keyword type's saved search history from the local
 * database into a list. Each search path writes its text into the search box and runs doSearch. On
 * first use, doSearch adds the pager and a new filter bar to the pager container and hides the
 * pre-search text. After that it reloads the pager with the box text and the filter bar's selected
 * dictionary entries. Only the search button and tag taps save history. A tap on a history entry
 * does not save it again.
 */
package com.zenbeto.edu.filter.keyword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.SimpleTextAdapter;
import com.zenbeto.edu.bean.Keywords;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.keywords.GetKeywordsFragment;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.zenbeto.edu.util.DbUtil;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.FlowLayout;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/* 关键字搜索界面 */
@ContentView(R.layout.fragment_keyword_search)
public class KeywordSearchFragment extends BaseBackfragment implements FilterBarFragment.OnZidianSelectedListener, BaseDialogFragment.OnDialogResultListener<List<Keywords>> {
    /* 顶部搜索框 */
    @ViewInject(R.id.etSearch)
    private EditText etSearch;
    /* 清除输入按钮 */
    @ViewInject(R.id.ivDelete)
    private ImageView ivDelete;
    /* 分页界面 */
    @ViewInject(R.id.pagerBody)
    private View pageBody;
    /* 搜索前显示的文字界面 */
    @ViewInject(R.id.textBody)
    private View textBody;
    /* 推荐关键字主体 */
    @ViewInject(R.id.keywordBody)
    private View keywordBody;
    /* 流式布局 */
    @ViewInject(R.id.flowLayout)
    private FlowLayout flowLayout;
    /* 历史界面 */
    @ViewInject(R.id.historyBody)
    private View historyBody;
    /* 搜索历史 */
    @ViewInject(R.id.lvHistory)
    private ListView lvHistory;
    /* 关键字类型 */
    private int keywordType;
    /* 筛选栏 */
    private FilterBarFragment filterBarFragment;
    /* 父级筛选栏 */
    private FilterBarFragment parentBarFragment;
    /* 分页fragment */
    private SearchPagerFragment<?> pagerFragment;
    /* 本地数据库 */
    private DbManager dbManager;
    /* 搜索历史数据集合 */
    private List<SearchHistory> histories;
    /* 历史数据适配器 */
    private SimpleTextAdapter<SearchHistory> adapter;

    /**
     * The parent filter bar supplies the dictionaries for the keyword request and the types for
     * the new filter bar. The pager fragment is attached inside pagerBody on the first search.
     */
    public static KeywordSearchFragment newInstance(FilterBarFragment parentBarFragment, SearchPagerFragment<?> pagerFragment, int keywordType) {
        KeywordSearchFragment fragment = new KeywordSearchFragment();
        fragment.parentBarFragment = parentBarFragment;
        fragment.pagerFragment = pagerFragment;
        fragment.keywordType = keywordType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWidget and the history methods below use this manager for every read, insert and
        // delete.
        dbManager = DbUtil.getDbManager();
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    protected void initWidget(View parentView) {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box has text. clearEditText sets empty
                // text, which fires this watcher with length 0 and hides the button again.
                ivDelete.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        /* 获取推荐关键字 */
        GetKeywordsFragment.newInstance(keywordType, this, parentBarFragment.getRelativeZidians()).show(getFragmentManager(), null);

        /* 加载历史缓存数据 */
        try {
            // Reads only rows whose type matches keywordType, so each search screen keeps its own
            // history. The true flag sorts by id in descending order, putting the newest saved
            // entries first.
            histories = dbManager.selector(SearchHistory.class).where("type", "=", keywordType).orderBy("id", true).findAll();
            // findAll may return null when there are no rows; an empty list keeps the later
            // contains, add and clear calls working.
            if (histories == null) {
                histories = new ArrayList<>();
            }
            // initHistory creates the adapter and shows the history section only when at least one
            // entry was loaded.
            initHistory();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initPage() {
        // Runs only on the first search, because doSearch makes pageBody visible right after this
        // call.
        filterBarFragment = FilterBarFragment.newInstance(this, parentBarFragment.getTypes());
        // The current box text is passed as the default keyword before the transaction adds the
        // pager.
        pagerFragment.setDefaultKeyword(etSearch.getText().toString());
        // Both fragments share the pagerBody container, with the filter bar added after the pager.
        getFragmentManager().beginTransaction().add(R.id.pagerBody, pagerFragment).add(R.id.pagerBody, filterBarFragment, null).commit();
    }

    @Event(R.id.btBack)
    private void backClick(View v) {
        getActivity().onBackPressed();
    }

    @Event(R.id.ivDelete)
    private void clearEditText(View v) {
        etSearch.setText(null);
    }

    @Event(R.id.btSearch)
    private void doSearch(View v) {
        // A null view means a programmatic call from a tag tap or a history tap. The tag path has
        // already saved, and the history entry is already stored, so only real button taps save
        // here.
        if (v != null) {
            saveHistory();
        }
        // pageBody visibility acts as the first-search flag. Until initPage runs,
        // filterBarFragment is null, so the else branch depends on this check.
        if (pageBody.getVisibility() != View.VISIBLE) {
            initPage();
            pageBody.setVisibility(View.VISIBLE);
            textBody.setVisibility(View.GONE);
        } else {
            // Closes the filter bar panel, then reloads with the current text and every dictionary
            // selected in the bar.
            filterBarFragment.close();
            pagerFragment.reload(etSearch.getText().toString(), filterBarFragment.getRelativeZidians());
        }
    }

    private void saveHistory() {
        String content = etSearch.getText().toString();
        // Blank or whitespace-only input is not stored. Other text is stored exactly as typed,
        // including surrounding spaces.
        if (!StringUtil.isTrimEmpty(content)) {
            SearchHistory history = new SearchHistory();
            history.setContent(content);
            history.setType(keywordType);
            // Uses List.contains, so duplicate detection follows SearchHistory's equals. Content
            // and type are the only values set on the new entry before the check.
            if (histories == null || histories.size() == 0 || !histories.contains(history)) {
                try {
                    dbManager.save(history);
                    if (histories != null) {
                        // Adding the entry to the in-memory list lets the contains check catch it
                        // on the next save.
                        histories.add(history);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Event(R.id.tvClearHistory)
    private void clearHistory(View v) {
        try {
            // Removes only this keyword type's rows; history of other types stays in the database.
            dbManager.delete(SearchHistory.class, WhereBuilder.b("type", "=", keywordType));
            // Empties the displayed list, hides the section, and clears the in-memory list so
            // later saves are not treated as duplicates of deleted entries.
            adapter.notifyDataSetChanged(null);
            historyBody.setVisibility(View.GONE);
            histories.clear();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onZidianSelected(Zidian zidian) {
        // Reloads using the full current selection read from the filter bar, together with the
        // current box text.
        pagerFragment.reload(etSearch.getText().toString(), filterBarFragment.getRelativeZidians());
    }

    @Override
    public void onDialogResult(List<Keywords> result) {
        // Called with the keyword request's result; a null or empty list leaves the keyword
        // section hidden.
        initKeywordBody(result);
    }

    private void initKeywordBody(List<Keywords> list) {
        if (!(list == null || list.size() == 0)) {
            keywordBody.setVisibility(View.VISIBLE);
            for (Keywords keywords : list) {
                addTextView(keywords);
            }
        }
    }

    private void addTextView(Keywords keywords) {
        // Inflated with flowLayout as parent but not attached, so layout params match the flow
        // layout before the explicit addView.
        TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_search_keyword, flowLayout, false);
        tv.setText(keywords.getContent());
        // The fragment is the listener, so onClick below receives every tag tap.
        tv.setOnClickListener(this);
        flowLayout.addView(tv);
    }

    @Override
    public void onClick(View v) {
        // The cast holds because only the inflated tag TextViews are given this listener.
        String content = ((TextView)v).getText().toString();
        etSearch.setText(content);
        // Saves here and then passes null to doSearch so the same text is not saved twice.
        saveHistory();
        doSearch(null);
    }

    private void initHistory() {
        if (!(histories == null || histories.size() == 0)) {
            // The adapter exists only when history was present at load time.
            adapter = new SimpleTextAdapter<SearchHistory>(getActivity(), R.layout.item_search_history, new SimpleTextAdapter.TextOffer<SearchHistory>() {
                @Override
                public CharSequence getText(SearchHistory item) {
                    return item.getContent();
                }
            }, histories);
            lvHistory.setAdapter(adapter);
            historyBody.setVisibility(View.VISIBLE);
        }
    }

    @Event(value = R.id.lvHistory, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reruns the search with the chosen entry's text without saving it, since it is already
        // stored.
        etSearch.setText(adapter.getItem(position).getContent());
        doSearch(null);
    }

}
