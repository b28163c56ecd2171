/*
 * Keeps the FavoritePersonView passed to attachView; everything else comes from BasePresenter.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.ui.activity.view.FavoritePersonView;

public class FavoritePersonPresenter extends BasePresenter<FavoritePersonView> {

    private FavoritePersonView view;

    @Override
    public void attachView(FavoritePersonView v) {
        super.attachView(v);
        this.view = v;
    }

}
