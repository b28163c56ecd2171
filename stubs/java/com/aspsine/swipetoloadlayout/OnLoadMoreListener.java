package com.aspsine.swipetoloadlayout;

/**
 * Of the small replacement of the SwipeToLoadLayout library (not served): told when the user pulls
 * the list up past its end to load more.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
