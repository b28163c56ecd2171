package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * Its only callbacks show and hide a loading state.
 */
public interface LoadingView extends MvpView {

    void showLoading();

    void hideLoading();
}
