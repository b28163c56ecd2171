package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.AcerToBamboo;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

/**
 * The user's bamboo and acer with the offers of bamboo for acer, and whether an exchange went
 * through.
 */
public interface BambooListView extends MvpView {

    void showBambooList(String bamboo, String acer, ArrayList<AcerToBamboo> bambooList);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void onExchanged();

    void onExchangeFailed();
}
