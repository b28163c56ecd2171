package com.draladex.wasee.ui.activity.view;

import android.view.View;

import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.VideoList;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * showFollowResult pairs the response with the View it belongs to.
 */
public interface VideoListView extends MvpView {
    void showFollowResult(AbsResponse response,View followButton);
    void showVideoList(VideoList videoList);

    void showLoading();
}
