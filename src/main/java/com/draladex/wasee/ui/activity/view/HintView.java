package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * Has only two callbacks: one shows a message and one hides loading.
 */
public interface HintView extends MvpView {

    void showMessage(String message);

    void hideLoading();
}
