/*
 * Claims an invite reward for a code and reports one of three outcomes to the CodeView saved by
 * attachView. The request carries the code as a parameter, plus a token from app preferences and a
 * signature as headers.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.squareup.okhttp.Request;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.activity.view.CodeView;
import com.draladex.wasee.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

public class InviteRewardPresenter extends BasePresenter<CodeView> {

    private CodeView view;

    @Override
    public void attachView(CodeView v) {
        super.attachView(v);
        this.view = v;
    }

    public void claimInviteReward(String inviteCode) {
        Map<String, String> params = new HashMap<>();
        // The same code appears in the params map and in the signed string below.
        params.put("inviteCode", inviteCode);
        // the token and a signature of the request body are sent alongside
        Map<String, String> headers = new HashMap<>();
        // Reads the stored token under the app_token key, passing app_token again as the second
        // argument.
        headers.put("token", BaseApplication.getInstance().getPreference("app_token", "app_token"));
        // The signed text is "inviteCode=" followed by the code; for example, code ABC signs
        // "inviteCode=ABC".
        headers.put("sign", SignUtils.sign("inviteCode=" + inviteCode));
        // Unlike the JSON posts in the other presenters, params and headers are passed here as
        // maps.
        HttpHelper.send("http://203.0.113.10:8888/record/revRewards", params, headers, new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<Object>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                view.onClaimFailed();
            }

            public void handle(AbsResponse<Object> response) {
                // Success with data passes the info text to onRewardClaimed. Code 6003 shows info
                // through showMessage. Anything else, including a null reply, calls onClaimFailed.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    view.onRewardClaimed(response.getInfo().toString());
                } else if (response != null && response.getCode() == 6003) {
                    view.showMessage(response.getInfo().toString());
                } else {
                    view.onClaimFailed();
                }
            }
        });
    }

}
