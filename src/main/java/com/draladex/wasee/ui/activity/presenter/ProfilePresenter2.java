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
import com.draladex.wasee.ui.activity.view.VideoDetailView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProfilePresenter2 extends BasePresenter<VideoDetailView> {

    private VideoDetailView view;

    public void loadUserInfo(String accId) {
        Map<String, String> map = new HashMap<>();
        map.put("accId", accId);
        HttpHelper.send("http://203.0.113.10:8888/user/userInfoAccId", map, new HttpCallback<AbsResponse<User>>() {
            @Override
            public void onResponse(Object responseObj) {
                AbsResponse<User> response = (AbsResponse<User>) responseObj;
                handleResponse(response);
            }

            @Override
            public void onError(Request error, Exception e) {
                view.showLoading();
            }

            public void handleResponse(AbsResponse<User> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showUser(response.getData());
                } else {
                    view.showLoading();
                }
            }
        });
    }

    public void loadSomeoneVideos(String userId, int videoId, boolean tag) {
        HttpHelper.send("http://203.0.113.10:8888/user/someoneVideos?userId=" + userId + "&page=" + videoId, new HttpCallback<AbsResponse<VideoInfo>>() {
            @Override
            public void onResponse(Object responseObj) {
                AbsResponse<VideoInfo> response = (AbsResponse<VideoInfo>) responseObj;
                handleResponse(response);
            }

            @Override
            public void onError(Request error, Exception e) {
                view.hideLoading();
            }

            public void handleResponse(AbsResponse<VideoInfo> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showVideo(response.getData(), tag);
                } else {
                    view.hideLoading();
                }
            }
        });
    }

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
                view.showSubmitResult(false, e.getMessage());
            }

            public void handleResponse(AbsResponse response) {
                if (null != response) {
                    if (response.isSuccess()) {
                        view.showSubmitResult(true, "");
                    } else {
                        view.showSubmitResult(false, response.getInfo());
                    }
                }
            }
        });
    }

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
                view.showResult(false, e.getMessage());
            }

            public void handleResponse(AbsResponse<Object> response) {
                if (null != response) {
                    if (response.isSuccess()) {
                        view.showResult(true, "");
                    } else {
                        view.showResult(false, response.getInfo());
                    }
                }
            }
        });
    }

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
                view.showMessage(e.getMessage());
            }

            public void handleResponse(AbsResponse<Value> response) {
                if (null != response) {
                    if (response.isSuccess()) {
                        view.showEmpty();
                    } else {
                        view.showMessage(response.getInfo());
                    }
                }
            }
        });
    }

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
                view.showComplete();
            }

            public void handleResponse(AbsResponse<ArrayList<RptReason>> response) {
                if (null != response && response.isSuccess() && response.getData() != null) {
                    view.showReasons(response.getData());
                } else {
                    view.showComplete();
                }
            }
        });
    }

    @Override
    public void attachView(VideoDetailView view) {
        super.attachView(view);
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
