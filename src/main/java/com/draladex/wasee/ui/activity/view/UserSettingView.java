/*
 * editName receives the name to edit, while showUser takes nothing, so the view must get the user
 * data on its own.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * The user's settings shown, and the nickname opened for editing.
 */
public interface UserSettingView extends MvpView {

    void editName(String name);

    void showUser();

}
