package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the swipe layout library's load-more listener (see SwipeToLoadLayout).
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
