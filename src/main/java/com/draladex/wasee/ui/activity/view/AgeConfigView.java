package com.draladex.wasee.ui.activity.view;

import android.widget.ImageView;

import com.draladex.wasee.bean.ConfigOfAge;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

/**
 * The registration form: the sex picked (its icon and the other one), the age configs, and
 * whether the registration went through.
 */
public interface AgeConfigView extends MvpView {

    void showSexSelected(ImageView selectedIcon, ImageView otherIcon);

    void showAgeConfigs(ArrayList<ConfigOfAge> ageList);

    void onAgeConfigFailed();

    void onRegistered();

    void onRegisterFailed();
}
