/*
 * Fetches a shared list of options from the server and hands it to the attached AcerView. A
 * transport error calls onLoadFailed, while a null, unsuccessful or data-less reply leads to no
 * view call at all.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.CommonAcer;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.AcerView;

import java.util.ArrayList;

public class WacerPresenter extends BasePresenter<AcerView> {

    /**
     * Assigned in attachView and read by both callbacks, so attachView must come before loadWacers
     * or a callback would throw on a null view.
     */
    private AcerView view;

    @Override
    public void attachView(AcerView view) {
        super.attachView(view);
        this.view = view;
    }

    public void loadWacers() {
        HttpHelper.send("http://203.0.113.10:8888/common/wacer", new HttpCallback<AbsResponse<ArrayList<CommonAcer>>>() {
            @Override
            public void onResponse(Object o) {
                AbsResponse<ArrayList<CommonAcer>> response = (AbsResponse<ArrayList<CommonAcer>>) o;
                handleResponse(response);
            }

            @Override
            public void onError(com.squareup.okhttp.Request error, Exception e) {
                view.onLoadFailed();
            }

            public void handleResponse(AbsResponse<ArrayList<CommonAcer>> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showAcers(response.getData());
                }
            }
        });
    }

}
