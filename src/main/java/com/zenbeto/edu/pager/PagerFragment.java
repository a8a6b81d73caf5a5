/*
 * Shows a paged list: it builds or injects a view holding a ListViewForScrollView and a no-data
 * view, then loads the first page. Pull-to-refresh and load-more move the RequestPager and call
 * onLoadPage, which subclasses override, and the optional LoadPageListener. The loader reports
 * back through notifySuccess or notifyFailure, which append the page, refresh the adapter and turn
 * load-more on or off. An observer on the adapter swaps the list for the no-data view when the
 * adapter is empty.
 */
package com.zenbeto.edu.pager;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbeto.edu.base.BaseFragment;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * This layout is used only when neither setContentView overload has set a layout or view.
 */
@ContentView(R.layout.default_pager)
public class PagerFragment<T> extends BaseFragment implements ListViewForScrollView.IXListViewListener,
        LoadPageListener {
    @ViewInject(R.id.pager_listview)
    private ListViewForScrollView lv;
    private BaseListAdapter<T> mAdapter;
    @ViewInject(R.id.pager_nodata_view)
    private View nodataView;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Holds the page size, the current index and all items loaded so far.
     */
    private RequestPager<T> page = new RequestPager<T>();
    private LoadPageListener mLoadPageListener;
    private int layoutId;
    private View contentView;

    private OnListViewInitListener mListViewInitListener;

    public interface OnListViewInitListener {
        public void onListViewInit(ListView lv);
    }

    /**
     * Registered on whichever adapter setAdapter is given.
     */
    private PagerFragment<T>.AdapterObserver mObserver = new AdapterObserver();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The built view is kept, so setup and the first load run once. A view that is shown again
        // is reused without reloading.
        if (rootView == null) {
            // The layout is chosen in this order: a layout id, then a given view, then the class's
            // @ContentView.
            if (layoutId != 0) {
                rootView = inflater.inflate(layoutId, container, false);
                x.view().inject(this, rootView);
            }
            else if (contentView != null) {
                rootView = contentView;
                x.view().inject(this, rootView);
            }
            else rootView = x.view().inject(this, inflater, container);

            // Both views are required, so a layout without pager_listview or pager_nodata_view
            // fails here.
            if (lv == null || nodataView == null) {
                throw new RuntimeException(
                        "没有对应的listview id或没有数据的控件id");
            }

            lv.setXListViewListener(this);
            lv.setOnItemClickListener(mOnItemClickListener);
            lv.setAdapter(mAdapter);
            if (mAdapter == null || mAdapter.getCount() == 0) {
                // Load-more stays off until a successful load shows that more pages exist.
                lv.setPullLoadEnable(false);
            }
            onViewInjected();
            if (mListViewInitListener != null) {
                mListViewInitListener.onListViewInit(lv);
            }
            onRefresh();
        }
        return rootView;
    }

    public void setContentView(int layoutId) {
        this.layoutId = layoutId;
        // Clearing rootView makes the next onCreateView inflate the new layout.
        rootView = null;
    }

    /**
     * rootView is not cleared, so this takes effect only before the first onCreateView.
     */
    public void setContentView(final View v) {
        this.contentView = v;
        lv = (ListViewForScrollView) v.findViewById(R.id.pager_listview);
        layoutId = 0;
    }

    @Override
    public void onRefresh() {
        // Resets to the first page, then both the hook and the listener get the same size and
        // index.
        page.firstPage();
        onLoadPage(page.getPageSize(), page.getPageIndex());
        if (mLoadPageListener != null) {
            mLoadPageListener.onLoadPage(page.getPageSize(), page.getPageIndex());
        }
    }

    @Override
    public void onLoadMore() {
        // Moves ahead before loading. notifyFailure steps back again if the load fails.
        page.nextPage();
        onLoadPage(page.getPageSize(), page.getPageIndex());
        if (mLoadPageListener != null) {
            mLoadPageListener.onLoadPage(page.getPageSize(), page.getPageIndex());
        }
    }

    @Override
    public void onLoadPage(int pageSize, int pageIndex) {

    }

    public void setLoadPageListener(LoadPageListener listener) {
        mLoadPageListener = listener;
    }

    public void setListViewInitListener(OnListViewInitListener listener) {
        mListViewInitListener = listener;
    }

    public void setPageSize(int pageSize) {
        page.setPageSize(pageSize);
    }

    /**
     * Moves the observer from the old adapter to the new one, so only the current adapter drives
     * the no-data view. This works before or after the view exists.
     */
    public void setAdapter(BaseListAdapter<T> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        this.mAdapter = adapter;
        if (lv != null) {
            lv.setAdapter(adapter);

        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (lv != null) {
            lv.setOnItemClickListener(listener);
        }
    }

    public BaseListAdapter<T> getAdapter() {
        return mAdapter;
    }

    public ListView getListView() {
        return lv;
    }

    /**
     * Needs the view to exist. The adapter gets all data loaded so far, not just this page.
     */
    public void notifySuccess(List<T> list) {

        lv.stopRefresh();
        lv.stopLoadMore();

        page.append(list);
        if (mAdapter != null)
        {
            mAdapter.notifyDataSetChanged(page.getData());
        }
        lv.setPullLoadEnable(page.hasMore());
    }

    public void notifyFailure() {
        lv.stopRefresh();
        lv.stopLoadMore();
        // Stepping back means the next load-more asks again for the page that failed.
        page.previousPage();
    }

    public void notifyAdapterDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return page.getData();
    }

    /**
     * Does nothing while detached. The list is shown before results arrive, and the observer hides
     * it again if the adapter turns out empty.
     */
    public void reload() {
        if (isAdded()) {
            onRefresh();
            lv.setVisibility(View.VISIBLE);
            nodataView.setVisibility(View.GONE);
        }
    }

    private class AdapterObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // Runs whenever the adapter reports a change. A count of 0 shows the no-data view in
            // place of the list.
            if (lv != null) {
                if (mAdapter.getCount() == 0)
                {
                    lv.setVisibility(View.GONE);
                    nodataView.setVisibility(View.VISIBLE);
                }
                else
                {
                    lv.setVisibility(View.VISIBLE);
                    nodataView.setVisibility(View.GONE);
                }
            }
        }
    }
}
