package com.aspsine.swipetoloadlayout;

/**
 * Of the small replacement of the SwipeToLoadLayout library (not served): told when the user pulls
 * the list down to refresh it.
 */
public interface OnRefreshListener {
    void onRefresh();
}
