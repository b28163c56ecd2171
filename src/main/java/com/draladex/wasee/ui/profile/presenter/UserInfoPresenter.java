/*
 * Backs the user's own page. Profile and labels come synchronously from UserCache; refreshUser
 * replaces the cached user with the server's copy. Each figure (dmos, tcut, video count) is
 * fetched through loadValue, which pairs a show and a fail callback on the view, so every request
 * ends in exactly one of the two. The promotion time and the invite-code redemption make their own
 * requests. All callbacks call the view field set in attachView, which therefore has to run first.
 */
package com.draladex.wasee.ui.profile.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.TimeRange;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.bean.Value;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.profile.view.UserInfoView;
import com.draladex.wasee.utils.SignUtils;
import com.draladex.wasee.view.wheelview.TimeFormatUtil;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's own page: the profile kept in UserCache, refreshed from the server, and the figures
 * loaded beside it.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    /**
     * Prefix for every request path below, e.g. "user/tcut" becomes HOST plus "user/tcut".
     */
    private static final String HOST = "http://203.0.113.10:8888/";

    /**
     * Stored by attachView; every callback below calls through it.
     */
    private UserInfoView view;

    @Override
    public void attachView(UserInfoView view) {
        super.attachView(view);
        this.view = view;
    }

    public void handlePersonalInfoClick() {
        view.openUserSettings();
    }

    /** Fetches the user again and keeps it; without an answer the kept user is shown. */
    public void refreshUser() {
        // Both outcomes end in showRefreshedUser with whatever the cache holds. A bad reply or an
        // error therefore shows the previously cached user, and the cache is left as it was.
        HttpHelper.send(HOST + "user/userInfo", new HttpCallback<AbsResponse<User>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<User> reply = (AbsResponse<User>) response;
                if (reply != null && reply.isSuccess() && reply.getData() != null) {
                    UserCache.getInstance().saveUser(reply.getData());
                }
                // Read back from the cache after saving, so the view sees exactly what UserCache
                // now holds rather than the raw reply.
                view.showRefreshedUser(UserCache.getInstance().getUser());
            }

            @Override
            public void onError(Request request, Exception e) {
                view.showRefreshedUser(UserCache.getInstance().getUser());
            }
        });
    }

    /**
     * No request: the cached user is shown as is, possibly stale until refreshUser has run.
     */
    public void loadUserInfo() {
        view.showUserInfo(UserCache.getInstance().getUser());
    }

    /**
     * Also from the cache only; the view picks the labels out of the User itself.
     */
    public void loadLabels() {
        view.showUserLabels(UserCache.getInstance().getUser());
    }

    /** The time of the current promotion. */
    public void loadActivity() {
        // Only a successful reply with data reaches the view; failures show nothing and have no
        // failure callback.
        HttpHelper.send(HOST + "common/activityTime", new HttpCallback<AbsResponse<TimeRange>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<TimeRange> reply = (AbsResponse<TimeRange>) response;
                if (reply != null && reply.isSuccess() && reply.getData() != null) {
                    // Both ends of the range are run through TimeFormatUtil before being passed on
                    // as text.
                    view.showActivity(TimeFormatUtil.format(reply.getData().getStart_time()), TimeFormatUtil.format(reply.getData().getEnd_time()));
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * Dmos, tcut and video each pair a path with the matching show and failure methods of the
     * view.
     */
    public void loadDmos() {
        loadValue("user/dmosApi", new ValueShown() {
            @Override
            public void show(String value) {
                view.showDmos(value);
            }

            @Override
            public void fail() {
                view.showDmosFailure();
            }
        });
    }

    public void loadTcut() {
        loadValue("user/tcut", new ValueShown() {
            @Override
            public void show(String value) {
                view.showTcut(value);
            }

            @Override
            public void fail() {
                view.showTcutFailure();
            }
        });
    }

    /** The number of the user's videos. */
    public void loadVideo() {
        loadValue("user/videoCount", new ValueShown() {
            @Override
            public void show(String value) {
                view.showVideo(value);
            }

            @Override
            public void fail() {
                view.showVideoFailure();
            }
        });
    }

    /** Redeems an invite code, signed as the reward screen signs it. */
    public void submitInviteCode(String code) {
        // The code is sent both as the inviteCode parameter and inside the signed string, so the
        // two must stay identical.
        Map<String, String> params = new HashMap<>();
        params.put("inviteCode", code);
        Map<String, String> headers = new HashMap<>();
        // The token is read from the app_token preference store on every call, so a token stored
        // in between is picked up.
        headers.put("token", BaseApplication.getInstance().getPreference("app_token", "app_token"));
        // The signed text is the parameter written as name=value, e.g. code "123" signs
        // "inviteCode=123" through SignUtils' MD5 hex.
        headers.put("sign", SignUtils.sign("inviteCode=" + code));
        HttpHelper.send(HOST + "record/revRewards", params, headers, new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<Object> reply = (AbsResponse<Object>) response;
                // Three outcomes: success shows the server's info, an unsuccessful reply shows its
                // info as an error, and a null reply gets the generic failure.
                if (reply != null && reply.isSuccess()) {
                    view.showInviteSuccess(reply.getInfo());
                } else if (reply != null) {
                    view.showInviteError(reply.getInfo());
                } else {
                    view.showInviteFailure();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A transport error is reported through the error path with the exception's
                // message, which can itself be null.
                view.showInviteError(e.getMessage());
            }
        });
    }

    /**
     * One show or fail pair per figure lets loadValue stay the same for dmos, tcut and video.
     */
    private interface ValueShown {
        void show(String value);

        void fail();
    }

    /**
     * The value string is passed on exactly as received; no formatting is applied here.
     */
    private void loadValue(String path, final ValueShown shown) {
        HttpHelper.send(HOST + path, new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<Value> reply = (AbsResponse<Value>) response;
                // Success needs every level present, down to the value string; any missing part,
                // like a transport error, ends in fail, so each call reaches exactly one of the
                // two.
                if (reply != null && reply.isSuccess() && reply.getData() != null && reply.getData().getValue() != null) {
                    shown.show(reply.getData().getValue());
                } else {
                    shown.fail();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                shown.fail();
            }
        });
    }
}
