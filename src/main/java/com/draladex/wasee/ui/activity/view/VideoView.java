package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.VideoInfo;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * A page of the user's videos (the first one replaces the list), or that it could not be loaded.
 */
public interface VideoView extends MvpView {

    void showVideo(VideoInfo video, boolean isFirstPage);

    void onLoadFailed();
}
