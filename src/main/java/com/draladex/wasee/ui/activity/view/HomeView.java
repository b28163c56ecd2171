/*
 * Combines inputs that the presenter reads from the screen (the getters, all returning text) with
 * the result callbacks it calls back. Sex, age and coordinates all travel as strings.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;
import com.draladex.wasee.bean.ActivityConfigInfo;
import com.draladex.wasee.bean.BambooToTime;
import com.draladex.wasee.bean.MatchersInfo;
import com.draladex.wasee.bean.User;

/**
 * The home screen as HomePresenter sees it: where the user is and whom they want to meet, and
 * what the server answered about matching, the people met, bamboo and the promotion.
 */
public interface HomeView extends MvpView {

    /**
     * The position comes as text, not numbers, and the longitude and latitude are read through
     * separate getters.
     */
    String getLongitudeText();

    String getLatitudeText();

    /** "0" anyone, "1" men, "2" women. */
    String getMatchSex();

    /**
     * Text like the other inputs; this interface fixes no format for it.
     */
    String getMatchAge();

    void onMatchRequested();

    void onMatchersReceived(MatchersInfo matchersInfo);

    /** "timeout" when nobody was found. */
    void onMatchStatus(String status);

    void onMatchCancelled();

    void onCallPending();

    /** The candidate picked from the list is reserved: call this account. */
    void onMatchedAccount(String accID);

    void onCallIdle();

    /** The user's bamboo. */
    void onBambooLoaded(String bamboo);

    void onChatStarted();

    void onTimeAdded(String account, BambooToTime bambooToTime);

    void onChatStopped();

    void onUserFromIm(User user);

    void onSessionReset();

    void onActivityConfig(ActivityConfigInfo activityConfigInfo);

    /**
     * Friend requests, like matching, have separate callbacks for success and failure rather than
     * a flag.
     */
    void onAddFriendSuccess();

    void onAddFriendFailed();
}
