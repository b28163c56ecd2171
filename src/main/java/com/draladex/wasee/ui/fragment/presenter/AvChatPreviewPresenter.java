package com.draladex.wasee.ui.fragment.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.ui.fragment.view.AvChatPreviewView;

/**
 * The camera page's presenter: the page runs the preview itself.
 */
public class AvChatPreviewPresenter extends BasePresenter<AvChatPreviewView> {
}
