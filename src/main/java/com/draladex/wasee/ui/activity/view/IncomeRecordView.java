/*
 * Contract for a screen shown a list of income records, or told that loading them failed.
 */
package com.draladex.wasee.ui.activity.view;

import com.draladex.wasee.bean.RecordOfIncome;

import com.draladex.lib_uiframework.base.mvp.view.MvpView;

import java.util.ArrayList;

public interface IncomeRecordView extends MvpView {

    void showIncomeRecords(ArrayList<RecordOfIncome> records);

    void onLoadFailed();

}
