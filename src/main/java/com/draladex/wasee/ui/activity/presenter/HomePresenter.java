/*
 * Sends the home screen's requests to the server and reports each answer through HomeView. The
 * view is attached in the constructor; it supplies the matching inputs (position, sex and age) and
 * receives the results. Those results are candidates or a "timeout" status for matching, the
 * peer's profile, the bamboo balance, added call time, friend-request outcomes and the banner
 * config. Each callback acts on its own, except addTime, which reloads the bamboo balance after a
 * success. The only shared state is the view reference.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.ActivityConfigInfo;
import com.draladex.wasee.bean.BambooToTime;
import com.draladex.wasee.bean.MatchersInfo;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.bean.Value;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.activity.view.HomeView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * The home screen's server side: random matching, the people in calls, bamboo spent on call
 * time and friend requests, and the promotion banner.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Base of every request path below; each method appends its own path to it.
     */
    private static final String HOST = "http://203.0.113.10:8888/";

    /**
     * Set once in the constructor, so every callback has a view to report to.
     */
    private HomeView view;

    /**
     * Attaches at construction instead of waiting for a later attachView, so requests can go out
     * as soon as the object exists.
     */
    public HomePresenter(HomeView view) {
        attachView(view);
        this.view = view;
    }

    /**
     * Asks for people to meet, near the user and of the sex chosen in the match conditions.
     * Nobody found, or no answer, is a time-out.
     */
    public void loadMatchers() {
        // The view is told first, before any answer to this request can arrive.
        view.onMatchRequested();
        Map<String, String> params = new HashMap<>();
        // Position and filters are read from the view at call time and sent as a plain parameter
        // map, not as JSON like select or cancel.
        params.put("lng", view.getLongitudeText());
        params.put("lat", view.getLatitudeText());
        params.put("sex", view.getMatchSex());
        params.put("age", view.getMatchAge());
        HttpHelper.send(HOST + "match/matchers", params, new HttpCallback<AbsResponse<MatchersInfo>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<MatchersInfo> reply = (AbsResponse<MatchersInfo>) response;
                // Only a non-empty matcher list counts as a match; a successful reply with an
                // empty list still ends in "timeout", the same as a failed request.
                if (reply != null && reply.isSuccess() && reply.getData() != null
                        && reply.getData().getMatchers() != null && !reply.getData().getMatchers().isEmpty()) {
                    view.onMatchersReceived(reply.getData());
                } else {
                    view.onMatchStatus("timeout");
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                view.onMatchStatus("timeout");
            }
        });
    }

    /** Leaves matching. */
    public void cancelMatching() {
        // An empty JSON object is sent because the request needs no fields. onMatchCancelled is
        // called whether the server answers or the request fails, so the view always leaves
        // matching.
        HttpHelper.send(HOST + "match/cancel", JsonUtils.toJson(new HashMap<String, String>()), new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object response) {
                view.onMatchCancelled();
            }

            @Override
            public void onError(Request request, Exception e) {
                view.onMatchCancelled();
            }
        });
    }

    /** Reserves the candidate picked from the list; the view then calls it. */
    public void selectMatcher(final String accId) {
        // accId is final because the success callback hands it back to onMatchedAccount; any
        // unsuccessful reply or error is reported as "timeout", as in loadMatchers.
        HttpHelper.send(HOST + "match/select", JsonUtils.toJson(single("accId", accId)), new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<Object> reply = (AbsResponse<Object>) response;
                if (reply != null && reply.isSuccess()) {
                    view.onMatchedAccount(accId);
                } else {
                    view.onMatchStatus("timeout");
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                view.onMatchStatus("timeout");
            }
        });
    }

    /** The profile of the IM account that calls or is called. */
    public void loadUser(String account) {
        // The accId goes as a plain parameter map here; an error or an empty reply leaves the view
        // without an onUserFromIm call.
        HttpHelper.send(HOST + "user/userInfoAccId", single("accId", account), new HttpCallback<AbsResponse<User>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<User> reply = (AbsResponse<User>) response;
                if (reply != null && reply.isSuccess() && reply.getData() != null) {
                    view.onUserFromIm(reply.getData());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * The call with this account has lasted: the server keeps the meeting, which the meet
     * history lists.
     */
    public void recordMeeting(String account) {
        // The server's answer is ignored either way; only sending the request matters.
        HttpHelper.send(HOST + "user/meet", JsonUtils.toJson(single("accId", account)), new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object response) {
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /** The user's bamboo. */
    public void loadBamboo() {
        // Both failure paths are silent, so the balance the view shows keeps its last value.
        HttpHelper.send(HOST + "user/bamboo", new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<Value> reply = (AbsResponse<Value>) response;
                if (reply != null && reply.isSuccess() && reply.getData() != null) {
                    view.onBambooLoaded(reply.getData().getValue());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /** Keeps how much bamboo the user can still get today, which the bamboo dialog shows. */
    public void saveTodayBamboo() {
        HttpHelper.send(HOST + "user/todayBamboo", new HttpCallback<AbsResponse<Value>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<Value> reply = (AbsResponse<Value>) response;
                if (reply != null && reply.isSuccess() && reply.getData() != null) {
                    // Stored in the "wasee" preferences under today_can_get_bamboo instead of
                    // being sent to the view, so whatever shows it later reads it from there.
                    BaseApplication.getInstance().savePreference("wasee", "today_can_get_bamboo", reply.getData().getValue());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /** The promotion shown as the home banner. */
    public void loadActivityConfig() {
        // Only a successful reply with data reaches onActivityConfig; otherwise the banner is left
        // as it was.
        HttpHelper.send(HOST + "common/activity", new HttpCallback<AbsResponse<ActivityConfigInfo>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<ActivityConfigInfo> reply = (AbsResponse<ActivityConfigInfo>) response;
                if (reply != null && reply.isSuccess() && reply.getData() != null) {
                    view.onActivityConfig(reply.getData());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /** Spends bamboo on more time for the call with this account. */
    public void addTime(final String account) {
        // account is final so onTimeAdded can say which call got the extra time.
        HttpHelper.send(HOST + "record/bambooToTime", JsonUtils.toJson(single("accId", account)), new HttpCallback<AbsResponse<BambooToTime>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<BambooToTime> reply = (AbsResponse<BambooToTime>) response;
                if (reply != null && reply.isSuccess() && reply.getData() != null) {
                    view.onTimeAdded(account, reply.getData());
                    // Spending bamboo changes the balance, so loadBamboo refreshes it once the
                    // time is granted.
                    loadBamboo();
                } else if (reply != null) {
                    ToastUtils.show(BaseApplication.getInstance(), reply.getInfo());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A transport error shows the exception's message instead, through the application
                // context rather than the view.
                ToastUtils.show(BaseApplication.getInstance(), e.getMessage());
            }
        });
    }

    /** Asks the user in the call with this account as a friend. */
    public void applyFriend(String account) {
        HttpHelper.send(HOST + "friend/apply", JsonUtils.toJson(single("accId", account)), new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object response) {
                AbsResponse<Object> reply = (AbsResponse<Object>) response;
                // A missing or unsuccessful reply counts as a failed friend request, the same as a
                // transport error.
                if (reply != null && reply.isSuccess()) {
                    view.onAddFriendSuccess();
                } else {
                    view.onAddFriendFailed();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                view.onAddFriendFailed();
            }
        });
    }

    /**
     * Builds a one-entry map that callers send either directly or as JSON; for example,
     * single("accId", "a1") gives a map with the one key accId mapped to "a1".
     */
    private static Map<String, String> single(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }
}
