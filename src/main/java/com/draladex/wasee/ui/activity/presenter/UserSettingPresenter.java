/*
 * Relays two actions straight to UserSettingView without any request. attachView must come first,
 * since both methods use the cached view.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.ui.activity.view.UserSettingView;

public class UserSettingPresenter extends BasePresenter<UserSettingView> {

    private UserSettingView view;

    @Override
    public void attachView(UserSettingView v) {
        super.attachView(v);
        view = v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void showUser() {
        view.showUser();
    }

    /**
     * The name is passed through unchanged, with no check for null or empty.
     */
    public void editName(String name) {
        view.editName(name);
    }

}
