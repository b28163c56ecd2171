/*
 * Wraps the follow request in a cold Observable: creating it sends nothing, and each subscription
 * posts followId and isFollow as JSON once through HttpHelper, so subscribing twice sends two
 * requests.
 */
package com.draladex.wasee.model.impl;

import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.model.contract.FriendModel;
import com.draladex.wasee.network.HttpHelper;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends user/followOne when the Observable is subscribed to; the reply arrives on the main
 * thread.
 */
public class FriendModelImpl implements FriendModel {

    @Override
    public Observable<AbsResponse> request(final String followId, final String isFollow) {
        return Observable.create(new Observable.OnSubscribe<AbsResponse>() {
            @Override
            public void call(final Subscriber<? super AbsResponse> subscriber) {
                Map<String, String> params = new HashMap<>();
                params.put("followId", followId);
                params.put("isFollow", isFollow);
                HttpHelper.send("http://203.0.113.10:8888/user/followOne", JsonUtils.toJson(params), new HttpCallback<AbsResponse>() {
                    @Override
                    public void onResponse(Object response) {
                        // Every reply goes to onNext, a non-zero code included; subscribers check
                        // isSuccess themselves, and onCompleted follows right after the single
                        // item.
                        subscriber.onNext((AbsResponse) response);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Only failures that HttpCallback reports through onError reach the
                        // subscriber's onError, carrying that exception.
                        subscriber.onError(e);
                    }
                });
            }
        });
    }
}
