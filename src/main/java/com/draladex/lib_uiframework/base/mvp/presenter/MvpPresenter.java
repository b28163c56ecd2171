package com.draladex.lib_uiframework.base.mvp.presenter;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * A presenter of an MVP screen; BasePresenter is the one to extend.
 */
public interface MvpPresenter<V extends MvpView> extends Presenter<V> {
}
