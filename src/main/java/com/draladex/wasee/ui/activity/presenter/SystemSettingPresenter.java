/*
 * Caches the attached view and otherwise defers to BasePresenter; it sends no requests and calls
 * nothing on the view.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.ui.activity.view.SystemSettingView;

public class SystemSettingPresenter extends BasePresenter<SystemSettingView> {

    private SystemSettingView view;

    @Override
    public void attachView(SystemSettingView v) {
        super.attachView(v);
        view = v;

    }

    /**
     * Overrides only to call the base, so the behaviour is unchanged.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

}
