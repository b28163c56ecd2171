/*
 * Loads a list of Welfare entries and hands it to the WelfareView saved by attachView, which must
 * run before loadPresents. onLoadFailed covers every failure path, both transport errors and
 * unusable replies.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.squareup.okhttp.Request;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.Welfare;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.WelfareView;

import java.util.ArrayList;

public class WelfarePresenter extends BasePresenter<WelfareView> {

    private WelfareView view;

    @Override
    public void attachView(WelfareView v) {
        super.attachView(v);
        this.view = v;
    }

    public void loadPresents() {
        HttpHelper.send("http://203.0.113.10:8888/record/presents", new HttpCallback<AbsResponse<ArrayList<Welfare>>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<ArrayList<Welfare>>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                view.onLoadFailed();
            }

            public void handle(AbsResponse<ArrayList<Welfare>> response) {
                // A null, unsuccessful or data-less reply calls onLoadFailed just as a transport
                // error does, so each path ends in exactly one view call.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    view.showWelfare(response.getData());
                } else {
                    view.onLoadFailed();
                }
            }
        });
    }
}
