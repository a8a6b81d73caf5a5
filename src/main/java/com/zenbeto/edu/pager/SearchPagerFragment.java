/*
 * Builds a GET request from the keyword, the filter values, the page size and index and any extra
 * params, and sends it to the url through HttpTool with this fragment as callback. A request still
 * running is cancelled first. Responses are parsed by the subclass's onHttpSuccess and passed to
 * notifySuccess; errors go to notifyFailure. reload(keyword, zidians) starts a new first-page load
 * only when a value changed. The default setters work only before the fragment is attached.
 */
package com.zenbeto.edu.pager;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public abstract class SearchPagerFragment<T> extends PagerFragment<T> {
    private String keyword;
    /**
     * Maps a Zidian type to its value. A missing type reads as 0, and 0 is treated as no value.
     */
    private SparseIntArray lastParams = new SparseIntArray();
    private Callback.Cancelable cancelable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Moves the list down by the filter-bar height. A subclass returns 0 to skip this. The
        // list's layout params must be FrameLayout params.
        int topMargin = getTopMargin();
        if (topMargin != 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getListView()
                    .getLayoutParams();
            lp.topMargin = topMargin;
        }
        return v;
    }

    @Override
    public void onLoadPage(int pageSize, int pageIndex) {
        // Cancels a request still in flight so that only the newest one runs.
        cancel();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Uses type 2, falling back to type 14 when it is 0. For example, type 2 absent and type
        // 14 = 5 gives nianji 5.
        int nianji = lastParams.get(2);
        int live = lastParams.get(14);
        if (nianji == 0) nianji = live;
        params.put("nianji", nianji);
        // kemu and subjectid both take type 7, or type 13 when type 7 is 0. For example, 0 and 9
        // give 9 for both.
        int course = lastParams.get(7);
        int industry = lastParams.get(13);
        params.put("kemu", course != 0 ? course : industry);
        if (course == 0) course = industry;
        params.put("subjectid", course);
        params.put("teachergradeid", lastParams.get(4));
        params.put("jiaoshijibie", lastParams.get(4));
        params.put("level", lastParams.get(12));
        // The keyword is sent only when it is not blank.
        if (!StringUtil.isTrimEmpty(keyword)) {
            params.put("sousuo", keyword);
        }
        params.put("pagesize", pageSize);
        params.put("pageindex", pageIndex);
        // Extra params go in last, so they overwrite any key set above, pagesize and pageindex
        // included.
        if (extraParams != null) params.putAll(extraParams);
        // The hook sees the finished map just before sending and can still change it.
        onParamsPrepared(params);
        cancelable = HttpTool.get(getUrl(), params, this);
    }

    private String url;
    private Map<String, ?> extraParams;

    protected void onParamsPrepared(Map<String, Object> params)
    {

    }

    protected int getTopMargin() {
        return getResources().getDimensionPixelSize(R.dimen.filter_bar_tab_height);
    }

    public void cancel() {
        if (cancelable != null) cancelable.cancel();
    }

    /**
     * Once attached, the keyword can change only through reload.
     */
    public void setDefaultKeyword(String keyword) {
        if (!isAdded()) {
            this.keyword = keyword;
        }
    }

    public void setDefaultZidians(Zidian... zidians) {
        if (!isAdded() && zidians != null && zidians.length != 0) {
            for (Zidian zidian : zidians) {
                if (zidian != null) {
                    // SparseIntArray.append replaces the value when the type is already present.
                    // Null entries are skipped.
                    lastParams.append(zidian.getType(), zidian.getValue());
                }
            }
        }
    }

    /**
     * 更新查询条件，条件有变化时重新加载
     *
     * @param keyword 搜索的条件
     * @param zidians 查询的字典条件
     */

    public void reload(String keyword, Zidian... zidians) {
        // The non-short-circuit | makes sure the zidians are stored even when the keyword has
        // already changed.
        if (changeKeyword(keyword) | changeZidians(zidians)) {
            reload();
        }
    }

    private boolean changeKeyword(String keyword) {
        // A null-safe inequality: "a" to null counts as a change and clears the keyword, while
        // null to null does not.
        boolean change = this.keyword != null && !this.keyword.equals(keyword)
                || this.keyword == null && keyword != null;
        if (change) {
            this.keyword = keyword;
        }
        return change;
    }

    private boolean changeZidians(Zidian... zidians) {
        boolean change = false;
        if (zidians != null && (zidians.length != 0 || lastParams.size() != 0)) {
            for (Zidian zidian : zidians) {
                if (zidian != null) {
                    int type = zidian.getType();
                    int value = zidian.getValue();
                    // A value of 0 for a missing type matches the default and is not a change. A
                    // null array changes nothing.
                    if (lastParams.get(type) != value) {
                        lastParams.append(type, value);
                        change = true;
                    }
                }
            }
        }
        return change;
    }

    @Override
    public void onSuccess(String result) {
        System.out.println("result-->" + result);
        // The parsed list is one page, appended to the data already loaded.
        List<T> list = onHttpSuccess(result);
        notifySuccess(list);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Steps the page back before the inherited error handling runs.
        notifyFailure();
        super.onError(ex, isOnCallback);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtraRequestParams(Map<String, ?> params) {
        this.extraParams = params;
    }

    /**
     * Parses one response string into the items of one page.
     */
    public abstract List<T> onHttpSuccess(String result);
}
