/*
 * Builds the screen that lists items to book: a filter bar and a paged search list stacked in one
 * container. setDefaultParams has to be called before the widget is built, because initWidget
 * copies its values into both child fragments and turns a nonzero teacher id into an extra
 * "jiaoshiid" request parameter. Picking a filter value reloads the list with the bar's current
 * selections, and the search button opens a keyword search that gets its own new list fragment.
 */
package com.fenvitra.jingzhieducation.buke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.filter.keyword.KeywordSearchFragment;
import com.zenbeto.edu.pager.SearchPagerFragment;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BukeFragment extends BaseBackfragment implements FilterBarFragment.OnZidianSelectedListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.titleSearch)
    private View titleSearch;

    private FilterBarFragment filterBarFragment;
    private SearchPagerFragment<?> pagerFragment;
    private int jiaoshiid;
    private Zidian[] defaultZidians;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_for_search_pager, null);
    }

    @Override
    protected void initWidget(View parentView) {
        // Injection must run first; until it does, tvTitle and titleSearch are null.
        x.view().inject(this, parentView);
        tvTitle.setText(R.string.extra_lessons);
        titleSearch.setVisibility(View.VISIBLE);
        filterBarFragment = getBarFragment();
        filterBarFragment.setDefaultZidians(defaultZidians);
        pagerFragment = getPagerFragment();
        pagerFragment.setDefaultZidians(defaultZidians);
        // Zero, the int default, means no teacher was given, so no extra parameter is sent.
        if (jiaoshiid != 0) {
            HashMap<String, Integer> map = new HashMap<>();
            map.put("jiaoshiid", jiaoshiid);
            pagerFragment.setExtraRequestParams(map);
        }
        // Both fragments go into mainBody, with the filter bar added last so it sits above the
        // list.
        getFragmentManager().beginTransaction().add(R.id.mainBody, pagerFragment).add(R.id.mainBody, filterBarFragment)
                .commit();
    }

    private FilterBarFragment getBarFragment() {
        // This fragment is passed as the listener, so selections arrive in onZidianSelected.
        return FilterBarFragment.newInstance(this, 2, 7, 4);
    }

    private SearchPagerFragment<?> getPagerFragment() {
        BukePagerFragment fragment = new BukePagerFragment();
        // The cast assumes the host activity is a BaseActivity; any other host throws
        // ClassCastException here.
        fragment.setAdapter(new BukeAdapter((BaseActivity) getActivity()));
        return fragment;
    }

    /**
     * With no Zidian arguments, ds is an empty array rather than null.
     */
    public void setDefaultParams(int jiaoshiid, Zidian... ds) {
        this.jiaoshiid = jiaoshiid;
        defaultZidians = ds;
    }

    @Override
    public void onZidianSelected(Zidian zidian) {
        // The selected value itself is not passed; the list reloads from all of the bar's related
        // selections.
        pagerFragment.reload(null, filterBarFragment.getRelativeZidians());
    }

    @Event({R.id.titleLeft, R.id.titleSearch})
    private void myClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            default:
                // Any id other than titleLeft reaches here, which with the bound ids means
                // titleSearch.
                changefragment(KeywordSearchFragment.newInstance(filterBarFragment, getPagerFragment(), 5));
                break;
        }
    }
}
