package com.flyco.tablayout.listener;

/**
 * Stand-in for the tab-layout library's tab entity (the library is not served for the support
 * library): a tab's title and its selected and unselected icons.
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
