/*
 * Backs HistoryModel with two HttpHelper calls: a GET without parameters for the meetings list and
 * a JSON POST with accId to delete one meeting. Each reply turns into exactly one listener call,
 * with transport errors and non-zero codes folded into the same negative callback.
 */
package com.draladex.wasee.model.impl;

import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.HistoryMeetUser;
import com.draladex.wasee.callback.CancelConfirmListener;
import com.draladex.wasee.callback.HistoryMeetUserListListener;
import com.draladex.wasee.model.api.HistoryModel;
import com.draladex.wasee.network.HttpHelper;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryModelImpl implements HistoryModel {

    @Override
    public void loadHistoryMeetUsers(final HistoryMeetUserListListener listener) {
        // This send overload passes a null map, so the GET carries no query but still gets the
        // token header.
        HttpHelper.send("http://203.0.113.10:8888/user/meets", new HttpCallback<AbsResponse<ArrayList<HistoryMeetUser>>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<ArrayList<HistoryMeetUser>> meets = (AbsResponse<ArrayList<HistoryMeetUser>>) response;
                if (meets != null && meets.isSuccess()) {
                    // A successful reply with null data becomes an empty list, so onLoaded never
                    // receives null and onEmpty means failure rather than an empty history.
                    listener.onLoaded(meets.getData() != null ? meets.getData() : new ArrayList<HistoryMeetUser>());
                } else {
                    // Reached by a null reply as well as by any non-zero code.
                    listener.onEmpty();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                listener.onEmpty();
            }
        });
    }

    @Override
    public void handleMeetUser(String accId, final CancelConfirmListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("accId", accId);
        HttpHelper.send("http://203.0.113.10:8888/user/delMeet", JsonUtils.toJson(params), new HttpCallback<AbsResponse>() {
            @Override
            public void onResponse(Object response) {
                // Null is checked before the cast, so a missing reply cancels instead of throwing.
                if (response != null && ((AbsResponse) response).isSuccess()) {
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
