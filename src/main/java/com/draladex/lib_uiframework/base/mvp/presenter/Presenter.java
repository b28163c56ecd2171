/*
 * The contract both base screens drive, typed by the view the presenter talks to.
 */
package com.draladex.lib_uiframework.base.mvp.presenter;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * What MvpActivity and BaseMvpFragment drive: the view is attached and init runs when the screen
 * is created, onStart with the screen's onStart, onDestroy and detachView when it is destroyed.
 */
public interface Presenter<V extends MvpView> {

    void attachView(V view);

    void detachView();

    void init();

    void onStart();

    void onDestroy();
}
