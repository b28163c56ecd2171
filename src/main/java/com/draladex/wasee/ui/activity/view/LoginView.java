/*
 * showMessage takes a string resource id rather than text, so every message comes from resources.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.User;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * The user logged in, a message, and the loading state.
 */
public interface LoginView extends MvpView {

    void showMessage(int stringId);

    void showUser(User user);

    void showLoading();

    void hideLoading();
}
