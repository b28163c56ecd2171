/*
 * Sign-in screen that shows the acty_sign_in layout and builds a SignInPresenter, with no views
 * set up and no click handling.
 */
package com.draladex.wasee.ui.activity;

import android.view.View;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.activity.presenter.SignInPresenter;
import com.draladex.wasee.ui.activity.view.SignInView;

public class WSSignInActy extends MvpActivity implements SignInView {

    private SignInPresenter presenter;

    public BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Each call builds a new SignInPresenter and keeps it in the presenter field, which
     * providePresenter also returns.
     */
    public SignInPresenter createPresenter() {
        presenter = new SignInPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_sign_in;
    }

    @Override
    protected void initializeViewsAndData() {

    }

    @Override
    protected void dealClickAction(View v) {

    }
}
