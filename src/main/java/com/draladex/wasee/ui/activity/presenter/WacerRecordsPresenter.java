/*
 * Fetches an income record list from its own endpoint and passes it to the IncomeRecordView. Only
 * a non-null, successful reply that carries a list reaches showIncomeRecords. A transport error
 * calls onLoadFailed, and any other reply is ignored.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.RecordOfIncome;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.IncomeRecordView;

import java.util.ArrayList;

public class WacerRecordsPresenter extends BasePresenter<IncomeRecordView> {

    /**
     * Captured in attachView and read in the callbacks; calling loadWacerRecords before attachView
     * would leave it null when a reply or error arrives.
     */
    private IncomeRecordView view;

    @Override
    public void attachView(IncomeRecordView view) {
        super.attachView(view);
        this.view = view;
    }

    public void loadWacerRecords() {
        HttpHelper.send("http://203.0.113.10:8888/record/wacerRecords", new HttpCallback<AbsResponse<ArrayList<RecordOfIncome>>>() {
            @Override
            public void onResponse(Object o) {
                AbsResponse<ArrayList<RecordOfIncome>> response = (AbsResponse<ArrayList<RecordOfIncome>>) o;
                handleResponse(response);
            }

            @Override
            public void onError(com.squareup.okhttp.Request error, Exception e) {
                view.onLoadFailed();
            }

            public void handleResponse(AbsResponse<ArrayList<RecordOfIncome>> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showIncomeRecords(response.getData());
                }
            }
        });
    }

}
