/*
 * FollowingFeedPresenter calls it only with the non-null data of a successful page reply.
 */
package com.draladex.wasee.ui.profile.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;
import com.draladex.wasee.bean.FollowingList;

/**
 * One page of the users the logged-in user follows.
 */
public interface FollowingFeedView extends MvpView {

    void showFollowingFeed(FollowingList followingList);
}
