/*
 * Fetches a single scale value and passes it to the ScaleView saved by attachView, which must be
 * called before loadScale.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.squareup.okhttp.Request;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.Scale;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.ScaleView;

public class ScalePresenter extends BasePresenter<ScaleView> {

    private ScaleView view;

    @Override
    public void attachView(ScaleView v) {
        super.attachView(v);
        this.view = v;
    }

    public void loadScale() {
        HttpHelper.send("http://203.0.113.10:8888/common/scale", new HttpCallback<AbsResponse<Scale>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<Scale>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                // Only a transport failure calls onLoadFailed.
                view.onLoadFailed();
            }

            public void handle(AbsResponse<Scale> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // The scale is boxed through Float.valueOf before it reaches showScale. A
                    // null, unsuccessful or data-less reply makes no view call.
                    view.showScale(Float.valueOf(response.getData().getScale()));
                }
            }
        });
    }

}
