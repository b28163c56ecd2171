package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * Has only two callbacks: one shows a message and one hides loading.
 */
public interface ErrorView extends MvpView {

    void showMessage(String string);

    void hideLoading();

}
