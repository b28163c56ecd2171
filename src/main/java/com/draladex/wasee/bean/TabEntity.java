/*
 * Adapts a title and two icon values to CustomTabEntity, so the tab layout can ask each tab for
 * its text and its icon for either state.
 */
package com.draladex.wasee.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签栏的一项：标题和选中/未选中的图标
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    /**
     * Both icon values are returned exactly as given; nothing here checks that they are valid.
     */
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
