/*
 * Fetches the user's income value from the server and passes it to MyIncomeView. A transport error
 * and an unsuccessful or empty reply are both reported through onIncomeLoadFailed.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.Value;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.MyIncomeView;
import com.squareup.okhttp.Request;

public class MyIncomePresenter extends BasePresenter<MyIncomeView> {

    private MyIncomeView view;

    @Override
    public void attachView(MyIncomeView v) {
        super.attachView(v);
        this.view = v;
    }

    // loads the user's income (tcut)
    public void loadTcut() {
        // The callback is typed, so the response arrives already parsed into AbsResponse<Value>
        // and handle only checks it.
        HttpHelper.send("http://203.0.113.10:8888/user/tcut", new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<Value>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                view.onIncomeLoadFailed();
            }

            public void handle(AbsResponse<Value> response) {
                // A failed flag and missing data are treated the same as a transport error.
                if (response.isSuccess() && response.getData() != null) {
                    view.showIncome(response.getData().getValue());
                } else {
                    view.onIncomeLoadFailed();
                }
            }
        });
    }
}
