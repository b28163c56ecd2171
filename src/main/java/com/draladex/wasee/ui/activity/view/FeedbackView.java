/*
 * Neither callback carries a reason: onFeedbackFailed takes no message, so the view picks its own
 * text.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * Whether the feedback was sent.
 */
public interface FeedbackView extends MvpView {

    void onFeedbackSent();

    void onFeedbackFailed();
}
