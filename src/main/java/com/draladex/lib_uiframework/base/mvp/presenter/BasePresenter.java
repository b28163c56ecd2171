/*
 * Stores the attached view in mvpView for subclasses and provides empty lifecycle hooks to
 * override.
 */
package com.draladex.lib_uiframework.base.mvp.presenter;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * Holds the attached view; the lifecycle hooks do nothing unless a presenter overrides them.
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    protected V mvpView;

    @Override
    public void attachView(V view) {
        mvpView = view;
    }

    @Override
    public void detachView() {
        // After this, mvpView is null. Presenter code that runs later, such as a reply arriving
        // after the screen has closed, must check it before use.
        mvpView = null;
    }

    @Override
    public void init() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }
}
