package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Small replacement for the SwipeToLoadLayout library (not served): a layout around the child with
 * the id swipe_target. Pulling that child down while it is at its top starts a refresh, pulling it
 * up while it is at its end starts a load-more; the listener is told and the state holds until the
 * app ends it with setRefreshing(false) / setLoadingMore(false). A child with the id
 * swipe_refresh_header (swipe_load_more_footer) shows only while refreshing (loading more).
 */
public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Turned on, a refresh starts as a pull would start it: the listener is told. */
    public void setRefreshing(boolean refreshing) {
        boolean starts = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        show("swipe_refresh_header", refreshing);
        if (starts && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * Unlike setRefreshing, turning this on does not tell the listener; in the library,
     * setLoadingMore(true) starts a load-more that ends in onLoadMore.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        show("swipe_load_more_footer", loadingMore);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show("swipe_refresh_header", false);
        show("swipe_load_more_footer", false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The pull is judged only on release, by the finger's distance past the touch
                // slop. The library instead moves the header with the finger and needs it dragged
                // past its trigger offset.
                int pull = pull(event.getY() - downY);
                if (pull > 0) {
                    setRefreshing(true);
                } else if (pull < 0) {
                    setLoadingMore(true);
                    onLoadMoreListener.onLoadMore();
                }
                break;
        }
        return true;
    }

    /** 1 for a pull down that starts a refresh, -1 for a pull up that loads more, else 0. */
    private int pull(float dy) {
        View target = child("swipe_target");
        if (refreshing || loadingMore || target == null) return 0;
        if (dy > touchSlop && onRefreshListener != null && !target.canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && onLoadMoreListener != null && !target.canScrollVertically(1)) return -1;
        return 0;
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private void show(String idName, boolean shown) {
        View view = child(idName);
        if (view != null) view.setVisibility(shown ? VISIBLE : GONE);
    }
}
