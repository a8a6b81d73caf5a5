/*
 * Tracks paging for one list request. Call firstPage or nextPage before requesting getPageIndex,
 * append on success and previousPage on failure. Example with size 10: page 1 returns 10 items,
 * then nextPage, then page 2 returns 4. That leaves 14 items in data and hasMore false.
 */
package com.zenbeto.edu.pager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页状态：页码从 1 开始；第 1 页的数据替换已有数据，之后的页追加；最后一页不满则没有更多。
 */
public class RequestPager<T> {

    private int pageSize = 10;
    private int pageIndex = 1;
    /** 已加载到 data 中的最后一页 */
    private int loadedIndex = 0;
    private boolean hasMore = true;
    private final List<T> data = new ArrayList<T>();

    public void firstPage() {
        pageIndex = 1;
    }

    public void nextPage() {
        pageIndex++;
    }

    /** 请求失败后回到已加载的页 */
    public void previousPage() {
        // Example: after page 2 is loaded, nextPage moves to 3; if that fails, the index goes back
        // to 2. Before any page has loaded, this sets the index to 0, which append treats like
        // page 1.
        pageIndex = loadedIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void append(List<T> list) {
        // Page 1 or lower, as after a refresh, replaces the data instead of adding to it.
        if (pageIndex <= 1) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        loadedIndex = pageIndex;
        // A null or short page ends paging. A page with exactly pageSize items still reports more,
        // so one more request is needed to find the end.
        hasMore = list != null && list.size() >= pageSize;
    }

    public List<T> getData() {
        return data;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
