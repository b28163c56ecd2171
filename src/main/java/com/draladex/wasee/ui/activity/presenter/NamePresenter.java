/*
 * Turns a new nickname into a JSON request to the server and maps the reply onto one of two
 * NameView callbacks. showCurrentName makes no request and only forwards to the view. attachView
 * must run before either method, because both read the cached view field.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.NameView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the user's nickname.
 */
public class NamePresenter extends BasePresenter<NameView> {

    /**
     * Set only by attachView and null before it, so calling a method earlier throws a
     * NullPointerException.
     */
    private NameView view;

    @Override
    public void attachView(NameView view) {
        super.attachView(view);
        this.view = view;
    }

    /**
     * Called once the screen is laid out: shows the name being edited.
     */
    public void showCurrentName() {
        view.showCurrentName();
    }

    /**
     * Wraps name in a one-entry map under "name" and serializes it with JsonUtils. A null or
     * unsuccessful reply and a network error both end in onNameUpdateFailed, so the view cannot
     * tell them apart.
     */
    public void updateName(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        HttpHelper.send("http://203.0.113.10:8888/user/setName", JsonUtils.toJson(params), new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<Object> reply = (AbsResponse<Object>) response;
                if (reply != null && reply.isSuccess()) {
                    view.onNameUpdated();
                } else {
                    view.onNameUpdateFailed();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                view.onNameUpdateFailed();
            }
        });
    }
}
