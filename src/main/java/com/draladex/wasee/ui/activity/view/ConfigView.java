package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.AcerToConfig;
import com.draladex.wasee.bean.BambooConfig;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.List;

/**
 * Bamboo and Acer configs arrive as separate lists through separate methods; the bamboo balance
 * as a notice, the acer balance as a tip, and a done exchange as a toast.
 */
public interface ConfigView extends MvpView {

    void showMessage(String msg);

    void showBambooConfigs(List<BambooConfig> configs);

    void showError(String msg);

    void showAcerConfigs(List<AcerToConfig> configs);

    void showNotice(String notice);

    void hideLoading();

    void showTip(String tip);

    void showToast();
}
