package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.ui.activity.view.MineLikeView;

public class SimplePresenter extends BasePresenter<MineLikeView> {

    private MineLikeView view;

    @Override
    public void attachView(MineLikeView v) {
        super.attachView(v);
        view = v;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
