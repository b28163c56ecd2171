/*
 * Each request of PersonalCenterPresenter ends either in a pair of callbacks, one for success and
 * one for failure, or in a single callback with a success flag and a message.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.RptReason;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.bean.VideoInfo;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.List;

/**
 * A user's page: the user, their videos page by page, and what came of asking them as a friend,
 * following them and reporting them.
 */
public interface PersonalCenterView extends MvpView {

    void showUser(User user);

    /**
     * isFirstPage echoes the flag passed to the request, so the view can tell a first page from a
     * later one when the reply arrives.
     */
    void showVideo(VideoInfo video, boolean isFirstPage);

    void onReportFailed(String msg);

    void showReasons(List<RptReason> reasons);

    void showFriendRequestResult(boolean isSuccess, String message);

    void showFollowResult(boolean isSuccess, String message);

    void onUserLoadFailed();

    void onVideosLoadFailed();

    void onReported();

    /**
     * Called instead of showReasons when the reasons cannot be loaded; since it takes no list, the
     * reasons shown must come from the view itself.
     */
    void showDefaultReasons();
}
