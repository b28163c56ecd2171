/*
 * Touch events decide when a refresh starts and scroll-state changes decide when a load-more
 * starts. The two share the flags refreshing and loadingMore, and while either flag is set neither
 * callback fires. Only the completion methods clear the flags, so a caller that never calls one
 * gets no further callbacks. Nothing fires without a listener, and each feature can be switched
 * off.
 */
package doll.leba.com.doll.widget.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView with pull-to-refresh (a downward drag from the top, released past a threshold)
 * and load-more (scrolling to the last item). Each is reported once through LoadingListener until
 * the caller calls refreshComplete or loadComplete (either ends both) or loadMoreComplete.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The distance in dp a release must lie below its press; it is converted with the display
     * density, so 60 dp is 180 px at density 3.
     */
    private static final float PULL_THRESHOLD_DP = 60;

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int refreshProgressStyle;
    /**
     * Y of the press that began a possible pull, or -1 when that press was not at the top or no
     * gesture is in progress.
     */
    private float downY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /**
     * The style of the refresh indicator; kept, as this view draws no indicator of its own.
     */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /**
     * Ends a refresh, and a load-more too: the screens call it after either.
     */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void loadComplete() {
        refreshComplete();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts only when the list is already at its top; otherwise -1 makes the
                // coming release measure nothing.
                downY = atTop() ? e.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Release Y minus press Y, positive downward: press at 100 and release at 400 give
                // 300 px, over 180 px at density 3, so a refresh fires. With no counted press the
                // distance is 0 and never passes.
                float pulled = downY < 0 ? 0 : e.getY() - downY;
                downY = -1;
                if (pulled > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density
                        && pullRefreshEnabled && !refreshing && !loadingMore && loadingListener != null) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as one taken over by a parent, must not leave its
                // press behind for the next release.
                downY = -1;
                break;
        }
        // Every event is still passed on, so ordinary scrolling and clicks work during a pull.
        return super.dispatchTouchEvent(e);
    }

    private boolean atTop() {
        // canScrollVertically(-1) is false when there is no more content above.
        return !canScrollVertically(-1);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        // Checks run only once scrolling has settled, so one fling gives at most one load-more.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || refreshing || loadingMore || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // GridLayoutManager is a LinearLayoutManager too.
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Fires when the last item is visible; for example, with 12 items the last visible
        // position is 11. An empty list never fires.
        if (layoutManager.getItemCount() > 0 && last >= layoutManager.getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
