package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * Has separate callbacks for a message and a tip.
 */
public interface CodeView extends MvpView {

    void showMessage(String message);

    void showTip(String tip);

    void showLoading();
}
