/*
 * Adds an optional presenter to BaseToolbarActivity and drives it through the screen's lifecycle.
 */
package com.draladex.lib_uiframework.base.mvp;

import android.os.Bundle;

import com.draladex.lib_uiframework.base.activity.BaseToolbarActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.Presenter;
import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * A screen with a presenter: createPresenter runs first, so the presenter is attached to this
 * view before initializeViewsAndData, and it follows the screen's start and destruction.
 */
public abstract class MvpActivity extends BaseToolbarActivity implements MvpView {

    private Presenter presenter;

    public abstract Presenter createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate because that call runs initializeViewsAndData, which may
        // already use the presenter.
        presenter = createPresenter();
        // createPresenter may return null for a screen without a presenter, and every lifecycle
        // hook checks for that.
        if (presenter != null) {
            presenter.attachView(this);
            presenter.init();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter cleans up while the view is still attached; only then is the view
            // cleared, and after that the activity itself is destroyed.
            presenter.onDestroy();
            presenter.detachView();
        }
        super.onDestroy();
    }
}
