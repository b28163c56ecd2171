package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.Lab;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

/**
 * Labs arrive as one ArrayList, with separate empty and loading callbacks.
 */
public interface LabView extends MvpView {

    void showLabs(ArrayList<Lab> labList);

    void showLoading();

    void hideLoading();

    void showEmpty();
}
