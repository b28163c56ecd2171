package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.RptReason;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.bean.VideoInfo;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.List;

/**
 * showVideo also receives isMine. showResult and showSubmitResult both report success as a boolean
 * plus a message.
 */
public interface VideoDetailView extends MvpView {

    void showUser(User user);

    void showVideo(VideoInfo activityResult, boolean isMine);

    void showMessage(String msg);

    void showReasons(List<RptReason> reasons);

    void showResult(boolean isSuccess, String message);

    void showSubmitResult(boolean isSuccess, String message);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showComplete();
}
