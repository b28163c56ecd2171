package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.AcerToBamboo;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

/**
 * showBambooList passes the to and account values together with the list.
 */
public interface BambooListView extends MvpView {

    void showBambooList(String to, String account, ArrayList<AcerToBamboo> bambooList);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showComplete();

    void showFailure();
}
