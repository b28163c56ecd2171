/*
 * Each method sends one HTTP request through HttpHelper and turns the reply into a
 * PersonalCenterView callback. Every reply follows the same path: an unchecked cast of the raw
 * response object, then a local handleResponse that checks for null and isSuccess. The load calls
 * also require a non-null data payload. The follow, friend-request and report calls look only at
 * isSuccess and pass the server's info text to the view on refusal. The view field must be set by
 * attachView before any call.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.RptReason;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.bean.Value;
import com.draladex.wasee.bean.VideoInfo;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.PersonalCenterView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonalCenterPresenter extends BasePresenter<PersonalCenterView> {

    /**
     * Null until attachView runs; every callback dereferences it.
     */
    private PersonalCenterView view;

    /**
     * Sends accId as a plain map, not as the JSON text the write calls below send. Success needs a
     * non-null reply, isSuccess and non-null data; anything else, including a network error,
     * becomes onUserLoadFailed.
     */
    public void loadUserInfo(String accId) {
        Map<String, String> map = new HashMap<>();
        map.put("accId", accId);
        HttpHelper.send("http://203.0.113.10:8888/user/userInfoAccId", map, new HttpCallback<AbsResponse<User>>() {
            @Override
            public void onResponse(Object responseObj) {
                // Only the raw AbsResponse type is checked at run time; the User type argument is
                // erased, so a wrong payload type would surface later, at use.
                AbsResponse<User> response = (AbsResponse<User>) responseObj;
                handleResponse(response);
            }

            @Override
            public void onError(Request error, Exception e) {
                view.onUserLoadFailed();
            }

            public void handleResponse(AbsResponse<User> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showUser(response.getData());
                } else {
                    view.onUserLoadFailed();
                }
            }
        });
    }

    /**
     * userId and page are concatenated into the query string as they are, and no body is sent.
     * isFirstPage is captured by the callback and handed back to showVideo unchanged, so the view
     * knows whether the reply answers a first-page request.
     */
    public void loadSomeoneVideos(String userId, int page, boolean isFirstPage) {
        HttpHelper.send("http://203.0.113.10:8888/user/someoneVideos?userId=" + userId + "&page=" + page, new HttpCallback<AbsResponse<VideoInfo>>() {
            @Override
            public void onResponse(Object responseObj) {
                AbsResponse<VideoInfo> response = (AbsResponse<VideoInfo>) responseObj;
                handleResponse(response);
            }

            @Override
            public void onError(Request error, Exception e) {
                view.onVideosLoadFailed();
            }

            // The data is a single VideoInfo, not a list, and a missing payload counts as a
            // failure just like a network error.
            public void handleResponse(AbsResponse<VideoInfo> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showVideo(response.getData(), isFirstPage);
                } else {
                    view.onVideosLoadFailed();
                }
            }
        });
    }

    /**
     * followId carries the target user's id; follow true sends isFollow "0" and false sends "1".
     */
    public void followUser(String userId, boolean follow) {
        Map<String, String> map = new HashMap<>();
        map.put("followId", userId);
        map.put("isFollow", follow ? "0" : "1");
        HttpHelper.send("http://203.0.113.10:8888/user/followOne", JsonUtils.toJson(map), new HttpCallback<AbsResponse>() {
            @Override
            public void onResponse(Object responseObj) {
                AbsResponse response = (AbsResponse) responseObj;
                handleResponse(response);
            }

            @Override
            public void onError(Request error, Exception e) {
                // The exception's message is passed on as it is, and Exception.getMessage may
                // return null.
                view.showFollowResult(false, e.getMessage());
            }

            // A null reply reaches neither branch, so the view gets no follow result for it. On
            // refusal, the server's info text is passed through.
            public void handleResponse(AbsResponse response) {
                if (null != response) {
                    if (response.isSuccess()) {
                        view.showFollowResult(true, "");
                    } else {
                        view.showFollowResult(false, response.getInfo());
                    }
                }
            }
        });
    }

    /**
     * Sends chatId with a fixed purpose of "1". The outcome goes to showFriendRequestResult: true
     * with an empty message, or false with the server's info text or the exception message.
     */
    public void consumeBamboo(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("chatId", userId);
        map.put("purpose", "1");
        HttpHelper.send("http://203.0.113.10:8888/record/consumeBamboo", JsonUtils.toJson(map), new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object responseObj) {
                AbsResponse<Object> response = (AbsResponse<Object>) responseObj;
                handleResponse(response);
            }

            @Override
            public void onError(Request error, Exception e) {
                view.showFriendRequestResult(false, e.getMessage());
            }

            // As in followUser, a null reply leaves the view without any result.
            public void handleResponse(AbsResponse<Object> response) {
                if (null != response) {
                    if (response.isSuccess()) {
                        view.showFriendRequestResult(true, "");
                    } else {
                        view.showFriendRequestResult(false, response.getInfo());
                    }
                }
            }
        });
    }

    /**
     * The reported user's id goes under "brptUserID" and the reason text goes in as given. The
     * reply's Value payload is never read; only isSuccess decides the outcome.
     */
    public void reportUser(String userId, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("brptUserID", userId);
        map.put("reason", reason);
        HttpHelper.send("http://203.0.113.10:8888/user/rpt", JsonUtils.toJson(map), new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object responseObj) {
                AbsResponse<Value> response = (AbsResponse<Value>) responseObj;
                handleResponse(response);
            }

            @Override
            public void onError(Request error, Exception e) {
                view.onReportFailed(e.getMessage());
            }

            public void handleResponse(AbsResponse<Value> response) {
                if (null != response) {
                    if (response.isSuccess()) {
                        view.onReported();
                    } else {
                        view.onReportFailed(response.getInfo());
                    }
                }
            }
        });
    }

    /**
     * The empty map means the request carries no parameters. Every path ends in either showReasons
     * or showDefaultReasons, so the view always has some list to show, even on a network error.
     */
    public void loadReportReasons() {
        Map<String, String> map = new HashMap<>();
        HttpHelper.send("http://203.0.113.10:8888/common/rptReason", map, new HttpCallback<AbsResponse<ArrayList<RptReason>>>() {
            @Override
            public void onResponse(Object responseObj) {
                AbsResponse<ArrayList<RptReason>> response = (AbsResponse<ArrayList<RptReason>>) responseObj;
                handleResponse(response);
            }

            @Override
            public void onError(Request error, Exception e) {
                view.showDefaultReasons();
            }

            public void handleResponse(AbsResponse<ArrayList<RptReason>> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showReasons(response.getData());
                } else {
                    view.showDefaultReasons();
                }
            }
        });
    }

    /**
     * Caches the view for the callbacks after the base class has recorded it.
     */
    @Override
    public void attachView(PersonalCenterView view) {
        super.attachView(view);
        this.view = view;
    }

    /**
     * Only delegates to the base class; the view field in this class is left as it is.
     */
    @Override
    public void detachView() {
        super.detachView();
    }
}
