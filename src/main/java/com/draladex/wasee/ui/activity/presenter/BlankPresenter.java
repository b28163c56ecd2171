package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.ui.activity.view.TagView;

public class BlankPresenter extends BasePresenter<TagView> {

    private TagView view;

    @Override
    public void attachView(TagView v) {
        super.attachView(v);
        this.view = v;
    }

}
