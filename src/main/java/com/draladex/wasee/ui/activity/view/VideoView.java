package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.VideoInfo;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * showVideo receives the video together with an isWhole flag.
 */
public interface VideoView extends MvpView {

    void showVideo(VideoInfo video, boolean isWhole);

    void showLoading();
}
