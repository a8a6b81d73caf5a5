/*
 * The header's TextView is given a layout height that follows the finger: ACTION_MOVE grows or
 * shrinks it and ACTION_UP decides between refreshing and collapsing. The refreshing and loading
 * flags block repeat callbacks until the host calls stopRefresh or stopLoadMore after its data
 * arrives. The footer view stays in the list, while setPullLoadEnable hides only its hint.
 */
package com.fenvitra.jingzhieducation.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. It always holds one header (the refresh hint),
 * so item positions start at 1, and one footer (the load-more hint). Pulling the top down past
 * the header's full height and releasing calls onRefresh; tapping the footer or pulling the end
 * up calls onLoadMore. stopRefresh/stopLoadMore end the two states. Inside a ScrollView (no
 * height limit) it measures all its rows.
 */
public class ListViewForScrollView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The header grows one pixel per 1.8 pixels of finger travel. At density 2, the 120 px refresh
     * height needs about 216 px of drag.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;
    private TextView headerHint;
    private TextView footerHint;
    /**
     * 60 dp: a release at or past this height refreshes, and the header stays at this height while
     * refreshing.
     */
    private int refreshHeight;
    /**
     * 50 dp of upward travel from the touch-down, with the list's last row showing, triggers
     * load-more.
     */
    private int loadDistance;
    private boolean pullRefresh = true;
    private boolean pullLoad = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 marks that no gesture is under way; ACTION_UP and ACTION_CANCEL reset it.
     */
    private float lastY = -1;
    private float downY;
    /**
     * Set while a drag is resizing the header, so the release is turned into a cancel.
     */
    private boolean pulling;

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        loadDistance = (int) (50 * density);

        LinearLayout header = new LinearLayout(context);
        headerHint = new TextView(context);
        headerHint.setGravity(Gravity.CENTER);
        headerHint.setText("下拉刷新");
        // The hint starts at height 0, so the header takes no space until pulled.
        header.addView(headerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable and with no data, so it cannot be clicked as a row.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerHint = new TextView(context);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footerHint.setText("查看更多");
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        // While refreshing, the header stays open; stopRefresh collapses it later.
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // Only the hint is hidden, and startLoadMore also refuses while disabled.
        footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        // The guard makes extra or early calls do nothing.
        if (refreshing) {
            refreshing = false;
            headerHint.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerHint.setText("查看更多");
        }
    }

    private void startLoadMore() {
        // Without a listener, or while disabled or already loading, a tap or pull does nothing.
        if (pullLoad && !loading && listener != null) {
            loading = true;
            footerHint.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return headerHint.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerHint.getLayoutParams();
        // Clamped at 0 so an upward drag never makes the height negative.
        lp.height = Math.max(height, 0);
        headerHint.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a preceding down seen here, such as when the down went elsewhere,
                // starts its measuring from this point.
                if (lastY == -1) {
                    lastY = downY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // An already open header lets upward moves (negative dy) shrink it; a closed
                // header only opens on a downward move at the top.
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || dy > 0)) {
                    // Truncates toward zero, so a 9 px move adds 5 px and a 1 px move adds
                    // nothing.
                    setHeaderHeight(getHeaderHeight() + (int) (dy / PULL_RATIO));
                    headerHint.setText(getHeaderHeight() >= refreshHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the list scrolled to the header so the growing hint stays in view.
                    setSelection(0);
                    pulling = true;
                    // Consumed without calling super, so the list itself does not scroll during
                    // the pull.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    // Without a listener, even a full pull collapses, since nothing would ever end
                    // the refresh.
                    if (pullRefresh && getHeaderHeight() >= refreshHeight && listener != null) {
                        refreshing = true;
                        headerHint.setText("正在刷新...");
                        setHeaderHeight(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (getLastVisiblePosition() == getCount() - 1 && downY - ev.getRawY() > loadDistance) {
                    startLoadMore();
                }
                if (pulling) {
                    // The list saw no move, so it must not take the release for a tap on a row.
                    pulling = false;
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // AT_MOST with a huge size makes ListView measure every row instead of one. The >> 2
            // keeps the size within the 30 bits MeasureSpec leaves beside its two mode bits.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
