/*
 * Loads the lab list and posts a user's suggestion. Both report to the view that BasePresenter
 * holds as mvpView, and each callback checks that the view is still set before calling it.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.Lab;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.LabView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The labs of the lab list, and a user's suggestion for a new one.
 */
public class LabPresenter extends BasePresenter<LabView> {

    /**
     * Only a successful reply with data reaches showLabs; errors and failed replies leave the list
     * as shown.
     */
    public void loadLabs() {
        HttpHelper.send("http://203.0.113.10:8888/lab/list", new HttpCallback<AbsResponse<ArrayList<Lab>>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<ArrayList<Lab>> labs = (AbsResponse<ArrayList<Lab>>) response;
                // The mvpView check comes last, so a view that was detached while the request was
                // out is not called.
                if (labs != null && labs.isSuccess() && labs.getData() != null && mvpView != null) {
                    mvpView.showLabs(labs.getData());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * Sends the suggestion; the dialog closes on either answer.
     */
    public void sendSuggestion(String suggestion) {
        Map<String, String> params = new HashMap<>();
        // The text goes under the "advice" key and is sent as a JSON body.
        params.put("advice", suggestion);
        HttpHelper.send("http://203.0.113.10:8888/lab/advice", JsonUtils.toJson(params), new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object response) {
                // Any answer from the server counts as sent, whatever its success flag; only a
                // transport error reaches onSuggestionFailed.
                if (mvpView != null) mvpView.onSuggestionSent();
            }

            @Override
            public void onError(Request request, Exception e) {
                if (mvpView != null) mvpView.onSuggestionFailed();
            }
        });
    }
}
