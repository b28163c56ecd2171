/*
 * Runs a two-step login: an HTTP exchange of the third-party credentials, then the IM login. The
 * loading state lasts from showLoading until either step ends. Every path ends in hideLoading,
 * followed by either showUser or the login_failed message. checkLoginStatus skips the first step
 * for a cached user and reuses the token saved by an earlier login.
 */
package com.draladex.wasee.ui.activity.presenter;

import android.content.Intent;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.activity.view.LoginView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the user in: the WeChat or QQ sign-in is exchanged for the app's session at the server,
 * whose token is kept under ("app_token", "app_token") with the user in UserCache, and the IM
 * account (the user's accid) is logged in with the same token. The view then shows the user.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Set in attachView and used by every callback here, so attachView must come before any login
     * call.
     */
    private LoginView view;

    @Override
    public void attachView(LoginView view) {
        super.attachView(view);
        this.view = view;
    }

    /** The session a login answers. */
    static class Session {
        /**
         * Saved as the app token and reused as the IM login token.
         */
        String token;
        /**
         * Must be present; a reply without a user is handled as a failed login.
         */
        User user;
    }

    /** A user kept from an earlier login goes on once its IM account is back in. */
    public void checkLoginStatus(User user) {
        // With no saved token nothing happens: no IM login is tried and the view gets no callback.
        String token = BaseApplication.getInstance().getPreference("app_token", "app_token");
        if (token != null) {
            loginIm(user, token);
        }
    }

    /**
     * The four credentials go as one JSON body; platform and channel are passed on as given.
     */
    public void loginWithThirdParty(String platform, String openId, String token, String channel) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("openId", openId);
        params.put("token", token);
        params.put("channel", channel);
        // Loading is shown before the request, and each outcome below hides it again.
        view.showLoading();
        HttpHelper.send("http://203.0.113.10:8888/user/login", JsonUtils.toJson(params), new HttpCallback<AbsResponse<Session>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<Session> reply = (AbsResponse<Session>) response;
                if (reply != null && reply.isSuccess() && reply.getData() != null && reply.getData().user != null) {
                    // The token is saved and the user cached before the IM login starts, so a
                    // later checkLoginStatus can retry even if this IM login fails.
                    BaseApplication.getInstance().savePreference("app_token", "app_token", reply.getData().token);
                    UserCache.getInstance().saveUser(reply.getData().user);
                    // The view is not told yet; showUser comes only from the IM login's success.
                    loginIm(reply.getData().user, reply.getData().token);
                } else {
                    view.hideLoading();
                    view.showMessage(R.string.login_failed);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                view.hideLoading();
                view.showMessage(R.string.login_failed);
            }
        });
    }

    /**
     * The sign-in service answers through its listener, also for QQ, so the QQ screen's result
     * brings nothing more.
     */
    public void handleQqResult(Intent data) {
    }

    /**
     * Logs in to IM with the user's accid and the app token as credentials; success shows the
     * user, while a failure code and an exception both show login_failed.
     */
    private void loginIm(final User user, String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.getAccid(), token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                view.hideLoading();
                view.showUser(user);
            }

            @Override
            public void onFailed(int code) {
                view.hideLoading();
                view.showMessage(R.string.login_failed);
            }

            @Override
            public void onException(Throwable exception) {
                view.hideLoading();
                view.showMessage(R.string.login_failed);
            }
        });
    }
}
