/*
 * Called by UserInfoPresenter. For dmos, tcut and video each request ends in exactly one of the
 * value or failure method. The invite code ends in success, error or failure. showRefreshedUser
 * always follows refreshUser, with the cached user whether or not the refresh worked.
 */
package com.draladex.wasee.ui.profile.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;
import com.draladex.wasee.bean.User;

/**
 * The user's own page: the profile, the labels, the balance (dmos), the earnings (tcut), the
 * number of videos, the current promotion and the redeeming of an invite code.
 */
public interface UserInfoView extends MvpView {

    void showUserInfo(User user);

    void showRefreshedUser(User user);

    /** The profile was tapped: its settings open. */
    void openUserSettings();

    void showUserLabels(User user);

    void showActivity(String startTime, String endTime);

    void showDmos(String dmos);

    void showDmosFailure();

    void showTcut(String tcut);

    void showTcutFailure();

    void showVideo(String video);

    void showVideoFailure();

    void showInviteSuccess(String message);

    void showInviteError(String message);

    /**
     * Reached only when the redeem reply could not be parsed at all; a reply that arrives but is
     * unsuccessful goes to showInviteError.
     */
    void showInviteFailure();
}
