/*
 * Contract for a user detail screen that receives a User for display, several kinds of text
 * message, and loading, empty, retry and complete states.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.User;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

public interface UserDetailView extends MvpView {

    void showUser(User user);

    void showMessage(String message);

    /**
     * The result text arrives together with the uid it came from.
     */
    void showResult(String result, String fromUid);

    void showUserDetail(User user);

    void showTip(String tip);

    void showUserInfo(User user);

    void showWarning(String message);

    void showTitle(String title);

    void showLoading();

    void showNotice(String msg);

    void hideLoading();

    void showEmpty();

    void showRetry();

    void showComplete();
}
