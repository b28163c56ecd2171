package com.draladex.wasee.ui.activity.view;

import android.widget.ImageView;

import com.draladex.wasee.bean.ConfigOfAge;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

/**
 * showImages receives two ImageView widgets rather than data, and ageList arrives as one
 * ArrayList.
 */
public interface AgeConfigView extends MvpView {

    void showImages(ImageView ivPrevious, ImageView ivNext);

    void showAgeConfigs(ArrayList<ConfigOfAge> ageList);

    void showLoading();

    void hideLoading();

    void showEmpty();
}
