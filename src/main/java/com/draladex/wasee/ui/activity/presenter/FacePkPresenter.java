/*
 * Keeps the FacePkView given to attachView and adds no requests of its own to BasePresenter.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.ui.activity.view.FacePkView;

public class FacePkPresenter extends BasePresenter<FacePkView> {

    private FacePkView view;

    @Override
    public void attachView(FacePkView v) {
        super.attachView(v);
        this.view = v;
    }

}
