/*
 * View contract with no methods of its own; it only extends MvpView.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

public interface SignInView extends MvpView {
}
