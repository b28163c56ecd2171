/*
 * showMessage takes a string resource id; the other three callbacks carry no data, not even the
 * name.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * The name being edited: shown at first, then the outcome of saving it.
 */
public interface NameView extends MvpView {

    void showCurrentName();

    void onNameUpdated();

    void onNameUpdateFailed();

    void showMessage(int stringId);
}
