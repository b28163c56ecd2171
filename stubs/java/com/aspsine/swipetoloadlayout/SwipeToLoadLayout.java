package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Small replacement for the SwipeToLoadLayout library, which is not served: a layout around its
 * list, the child with the id swipe_target, and the optional header swipe_refresh_header and
 * footer swipe_load_more_footer, which show only while refreshing or loading more. Pulling the
 * list down at its top refreshes, pulling it up at its bottom loads more; setRefreshing(true) and
 * setLoadingMore(true) start the same from code. The listener's work ends with
 * setRefreshing(false) or setLoadingMore(false).
 */
public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View header;
    private View target;
    private View footer;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;
    private final int pullDistance;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = Math.round(64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String name = child.getId() == View.NO_ID ? "" : getResources().getResourceEntryName(child.getId());
            if (name.equals("swipe_refresh_header")) {
                header = child;
            } else if (name.equals("swipe_load_more_footer")) {
                footer = child;
            } else if (name.equals("swipe_target")) {
                target = child;
            }
        }
        show(header, false);
        show(footer, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing || (refreshing && loadingMore)) return;
        this.refreshing = refreshing;
        show(header, refreshing);
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore || (loadingMore && refreshing)) return;
        this.loadingMore = loadingMore;
        show(footer, loadingMore);
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pull(event.getY() - downY) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (Math.abs(dy) >= pullDistance) {
                if (pull(dy) > 0) {
                    setRefreshing(true);
                } else if (pull(dy) < 0) {
                    setLoadingMore(true);
                }
            }
        }
        return true;
    }

    /**
     * 1 for a pull down with the list at its top, -1 for a pull up with the list at its bottom,
     * 0 otherwise.
     */
    private int pull(float dy) {
        View list = target != null ? target : this;
        if (dy > touchSlop && !list.canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && !list.canScrollVertically(1)) return -1;
        return 0;
    }
}
