/*
 * The income arrives as text, not a number, and a failure carries no detail.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

/**
 * Has only two callbacks: one shows the income, one tells it could not be loaded.
 */
public interface MyIncomeView extends MvpView {

    void showIncome(String income);

    void onIncomeLoadFailed();
}
