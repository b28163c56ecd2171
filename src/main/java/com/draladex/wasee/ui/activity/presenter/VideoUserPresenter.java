/*
 * Backs a user-profile and video screen. It reports videos, loads a user, follows users, likes
 * videos, fetches report reasons and records plays. Each method sends one request through
 * HttpHelper and routes the result to the UserProfileView saved by attachView. Most replies arrive
 * as a typed AbsResponse. Report reasons arrive as a raw String and are parsed with org.json.
 * recordVideoPlay only writes to the log. attachView must run before any request, since the
 * callbacks dereference the stored view.
 */
package com.draladex.wasee.ui.activity.presenter;

import android.util.Log;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.bean.Value;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.UserProfileView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoUserPresenter extends BasePresenter<UserProfileView> {

    private UserProfileView view;

    @Override
    public void attachView(UserProfileView v) {
        super.attachView(v);
        this.view = v;
    }

    /**
     * Posts videoId and reason as a JSON body. Both transport errors and server refusals end in
     * onReportFailed, each with its own message source.
     */
    public void reportVideo(String videoID, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoID);
        params.put("reason", reason);
        HttpHelper.send("http://203.0.113.10:8888/user/videoReport", JsonUtils.toJson(params), new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<Value>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                view.onReportFailed(e.getMessage());
            }

            public void handle(AbsResponse<Value> response) {
                // A null reply makes no view call at all, so the view hears neither success nor
                // failure.
                if (response != null) {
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
     * Passes the accId parameter as a map rather than a JSON string, and expects a User inside the
     * reply.
     */
    public void loadUserInfo(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("accId", userId);
        HttpHelper.send("http://203.0.113.10:8888/user/userInfoAccId", params, new HttpCallback<AbsResponse<User>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<User>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                view.onUserLoadFailed();
            }

            public void handle(AbsResponse<User> response) {
                // A null, unsuccessful or data-less reply is treated the same as a transport error
                // and calls onUserLoadFailed.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    view.showUser(response.getData());
                } else {
                    view.onUserLoadFailed();
                }
            }
        });
    }

    public void followUser(String userId, boolean isFollow) {
        Map<String, String> params = new HashMap<>();
        params.put("followId", userId);
        // A true flag sends "0" and false sends "1"; for example, followUser("u1", true) posts
        // followId u1 with isFollow 0.
        params.put("isFollow", isFollow ? "0" : "1");
        HttpHelper.send("http://203.0.113.10:8888/user/followOne", JsonUtils.toJson(params), new HttpCallback<AbsResponse>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                // The boolean result and a message share one view method. A transport error passes
                // false with the exception text.
                view.showFollowResult(false, e.getMessage());
            }

            public void handle(AbsResponse response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // On success the message argument is an empty string.
                        view.showFollowResult(true, "");
                    } else {
                        view.showFollowResult(false, response.getInfo());
                    }
                }
            }
        });
    }

    public void thumbVideo(String videoId, boolean isLike) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        // Same inverted mapping as followUser: isLike true sends isThumb "0" and false sends "1".
        params.put("isThumb", isLike ? "0" : "1");
        HttpHelper.send("http://203.0.113.10:8888/user/videoThumbs", JsonUtils.toJson(params), new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<Value>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                view.showLikeResult(false, e.getMessage());
            }

            public void handle(AbsResponse<Value> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        view.showLikeResult(true, "");
                    } else {
                        view.showLikeResult(false, response.getInfo());
                    }
                }
            }
        });
    }

    public void loadReportReasons() {
        // The raw callback delivers the reply as a String, which handle parses by hand into a list
        // of strings.
        HttpHelper.send("http://203.0.113.10:8888/common/rptReason", new HashMap(), new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                handle((String) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                view.showDefaultReasons();
            }

            // Example: {"data":[{"value":"a"},{"value":"b"}]} produces showReasons(["a","b"]). A
            // missing data array or a missing value in any entry throws JSONException, which drops
            // the whole list in favour of showDefaultReasons.
            public void handle(String response) {
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("data");
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            String value = item.getString("value");
                            items.add(value);
                        }
                    // Runs only after every entry has parsed; an empty data array yields an empty
                    // list rather than the defaults.
                    view.showReasons(items);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showDefaultReasons();
                    }
                } else {
                    view.showDefaultReasons();
                }
            }
        });
    }

    /**
     * Sends videoId as a JSON body and only logs the outcome; the view is never called.
     */
    public void recordVideoPlay(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        HttpHelper.send("http://203.0.113.10:8888/user/videoPlays", JsonUtils.toJson(params), new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<Value>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("test", "videoPlays onError:" + e.getMessage());
            }

            public void handle(AbsResponse<Value> response) {
                if (response != null) {
                    // A successful reply without data is logged on the error line too.
                    if (response.isSuccess() && response.getData() != null) {
                        Log.e("test", "videoPlays isSuccess:" + response.getInfo());
                    } else {
                        Log.e("test", "videoPlays onError:" + response.getInfo());
                    }
                }
            }
        });
    }

}
