package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * The count is passed as an int, with separate load-state callbacks.
 */
public interface CounterView extends MvpView {

    void showCount(int count);

    void showLoading();

    void hideLoading();

    void showEmpty();
}
