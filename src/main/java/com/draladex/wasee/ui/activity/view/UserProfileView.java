package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.User;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.List;

/**
 * Profile callbacks. showResult and showSubmitResult both report success as a boolean.
 */
public interface UserProfileView extends MvpView {

    void showUser(User user);

    void showMessage(String message);

    void showNames(List<String> nameList);

    void showResult(boolean isSuccess, String fromUid);

    void showSubmitResult(boolean isSuccess, String message);

    void showLoading();

    void hideLoading();

    void showEmpty();
}
