/*
 * Contract for a screen shown a list of welfare items, or told that loading them failed.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.Welfare;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

public interface WelfareView extends MvpView {

    void showWelfare(ArrayList<Welfare> welfareList);

    void onLoadFailed();
}
