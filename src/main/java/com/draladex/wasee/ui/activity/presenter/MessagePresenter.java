package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.ui.activity.view.ErrorView;

public class MessagePresenter extends BasePresenter<ErrorView> {

    private ErrorView view;

    @Override
    public void attachView(ErrorView v) {
        super.attachView(v);
        view = v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void notifySuccess() {
        view.hideLoading();
    }

    public void showMessage(String message) {
        view.showMessage(message);
    }

}
