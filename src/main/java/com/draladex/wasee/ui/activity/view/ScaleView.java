/*
 * The rate arrives as a float; a failure has no message, so the view chooses what to show.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * The withdrawal rate, or that it could not be loaded.
 */
public interface ScaleView extends MvpView {

    void showScale(float scale);

    void onLoadFailed();
}
