/*
 * Contract for a screen shown an acer balance and a list of acer or wacer configs, plus failure,
 * loading, empty and complete states.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.ConfigOfAcerOrWacer;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

public interface AcerConfigView extends MvpView {

    void showBalance(String balance);

    void showConfigs(ArrayList<ConfigOfAcerOrWacer> acerList);

    void showFailure();

    void hideLoading();

    void showEmpty();

    void showComplete();
}
