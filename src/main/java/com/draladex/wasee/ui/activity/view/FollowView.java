package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.User;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * The count and the user are reported through separate callbacks.
 */
public interface FollowView extends MvpView {

    void showCount(int count);

    void showUser(User user);

    void showLoading();

    void hideLoading();
}
