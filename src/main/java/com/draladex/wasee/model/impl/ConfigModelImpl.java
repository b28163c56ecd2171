/*
 * Implements the exchange by posting a one-field JSON object with the config id through
 * HttpHelper, which adds the token header, and turning the reply into exactly one RetryListener
 * call.
 */
package com.draladex.wasee.model.impl;

import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.callback.RetryListener;
import com.draladex.wasee.model.api.ConfigModel;
import com.draladex.wasee.network.HttpHelper;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ConfigModelImpl implements ConfigModel {

    @Override
    public void submit(String configId, final RetryListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("configId", configId);
        HttpHelper.send("http://203.0.113.10:8888/record/aToB", JsonUtils.toJson(params), new HttpCallback<AbsResponse>() {
            @Override
            public void onResponse(Object response) {
                // Only code 0 confirms; any other code reaches onCancel, the same call a network
                // error makes, so the listener cannot tell the two apart.
                if (((AbsResponse) response).isSuccess()) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                listener.onCancel();
            }
        });
    }
}
