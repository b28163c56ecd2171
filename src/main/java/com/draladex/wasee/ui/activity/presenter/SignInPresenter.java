/*
 * Adds nothing to BasePresenter: all behaviour is inherited, typed to SignInView.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.ui.activity.view.SignInView;

public class SignInPresenter extends BasePresenter<SignInView> {

}
