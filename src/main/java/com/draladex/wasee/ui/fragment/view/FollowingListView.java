/*
 * Declares the single callback a presenter uses to hand a loaded FollowingList to the screen.
 */
package com.draladex.wasee.ui.fragment.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;
import com.draladex.wasee.bean.FollowingList;

/**
 * One page of the users who follow the logged-in user.
 */
public interface FollowingListView extends MvpView {

    void showFollowing(FollowingList followingList);
}
