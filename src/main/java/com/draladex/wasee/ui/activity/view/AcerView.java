/*
 * Contract for a screen shown a list of common acers, or told that loading them failed.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.CommonAcer;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

public interface AcerView extends MvpView {

    void showAcers(ArrayList<CommonAcer> acerList);

    void onLoadFailed();
}
