/*
 * Implemented by the hub screen; ActionsPresenter calls one of these per matching shortcut tap.
 */
package com.draladex.wasee.ui.profile.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * The message hub's shortcuts: nearby videos, the meet history, the people followed.
 */
public interface ActionsView extends MvpView {

    void openSee();

    void openHistoryOfMeet();

    void openFavoritePersons();
}
