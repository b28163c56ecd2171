package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.ui.activity.view.NoticeView;

public class StubPresenter extends BasePresenter<NoticeView> {

    private NoticeView view;

    @Override
    public void attachView(NoticeView v) {
        super.attachView(v);
        this.view = v;
    }

}
