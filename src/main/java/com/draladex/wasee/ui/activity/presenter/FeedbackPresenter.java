/*
 * Sends user feedback as a JSON body holding a single advice key and reports the outcome to the
 * FeedbackView saved by attachView. attachView must therefore run before sendFeedback, or the
 * callback has no view to call.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.FeedbackView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    private FeedbackView view;

    @Override
    public void attachView(FeedbackView v) {
        super.attachView(v);
        this.view = v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void sendFeedback(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("advice", content);

        // JsonUtils turns the one-entry map into a JSON string, which is posted as the request
        // body.
        HttpHelper.send("http://203.0.113.10:8888/user/feedback", JsonUtils.toJson(params), new HttpCallback<AbsResponse>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                // A transport failure is the only path that calls onFeedbackFailed.
                view.onFeedbackFailed();
            }

            public void handle(AbsResponse response) {
                // Only a successful reply triggers a view call. A null or unsuccessful reply
                // leaves the view untouched.
                if (response != null && response.isSuccess()) {
                    view.onFeedbackSent();
                }
            }
        });
    }

}
