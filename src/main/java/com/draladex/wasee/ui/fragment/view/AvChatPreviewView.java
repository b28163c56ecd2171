package com.draladex.wasee.ui.fragment.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * The second home's camera page; it asks nothing of its presenter.
 */
public interface AvChatPreviewView extends MvpView {
}
