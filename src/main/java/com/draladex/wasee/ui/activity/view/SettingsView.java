/*
 * Contract whose only callbacks switch between loading, loaded and empty states.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

public interface SettingsView extends MvpView {

    void showLoading();

    void hideLoading();

    void showEmpty();
}
