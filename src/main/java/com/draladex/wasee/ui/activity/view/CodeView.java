package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * The reward claimed, a message, or a claim that failed.
 */
public interface CodeView extends MvpView {

    void showMessage(String message);

    void onRewardClaimed(String message);

    void onClaimFailed();
}
