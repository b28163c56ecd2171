package com.flyco.tablayout.listener;

/**
 * Stand-in for the tab-layout library's selection listener (see CommonTabLayout): a tap on
 * another tab, or on the current one again.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
