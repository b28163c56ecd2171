package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * Progress is passed as a float named percent.
 */
public interface ProgressView extends MvpView {

    void showProgress(float percent);

    void onLoadFailed();
}
