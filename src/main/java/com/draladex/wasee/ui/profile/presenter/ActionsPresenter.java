/*
 * Each tap method forwards straight to the attached view, with no state and no network. mvpView
 * comes from BasePresenter, so it must hold a view by the time a tap arrives.
 */
package com.draladex.wasee.ui.profile.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.ui.profile.view.ActionsView;

/**
 * Turns the message hub's shortcut taps into the screens they open.
 */
public class ActionsPresenter extends BasePresenter<ActionsView> {

    public void onSeeClick() {
        mvpView.openSee();
    }

    public void onHistoryClick() {
        mvpView.openHistoryOfMeet();
    }

    public void onLikeClick() {
        mvpView.openFavoritePersons();
    }
}
