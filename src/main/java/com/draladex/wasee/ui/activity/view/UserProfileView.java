package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.User;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.List;

/**
 * A video's user, the report reasons, and what came of following, liking and reporting.
 */
public interface UserProfileView extends MvpView {

    void showUser(User user);

    void onReportFailed(String message);

    void showReasons(List<String> reasons);

    void showFollowResult(boolean isSuccess, String message);

    void showLikeResult(boolean isSuccess, String message);

    void onUserLoadFailed();

    void onReported();

    void showDefaultReasons();
}
