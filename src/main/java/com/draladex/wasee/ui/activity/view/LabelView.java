package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.CommonLabel;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

/**
 * The label count and the label list are reported through separate callbacks.
 */
public interface LabelView extends MvpView {

    void showCount(int count);

    void showLabels(ArrayList<CommonLabel> labels);

    void showLoading();

    void hideLoading();

    void showEmpty();
}
