package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.AcerToConfig;
import com.draladex.wasee.bean.BambooConfig;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.List;

/**
 * Bamboo and Acer configs arrive as separate lists through separate methods, and so do the bamboo
 * and acer balances; a done exchange comes as onExchanged.
 */
public interface ConfigView extends MvpView {

    void showMessage(String msg);

    void showBambooConfigs(List<BambooConfig> configs);

    void showError(String msg);

    void showAcerConfigs(List<AcerToConfig> configs);

    void showBamboo(String bamboo);

    void hideLoading();

    void showAcer(String acer);

    void onExchanged();
}
