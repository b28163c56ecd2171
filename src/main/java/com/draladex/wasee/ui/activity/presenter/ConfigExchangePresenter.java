/*
 * Fetches several config lists and values for a ConfigView and posts a config exchange request.
 * Each method fires one request through HttpHelper.send and hands the result to the view from an
 * anonymous HttpCallback. The two list loaders give the callback a type argument and receive an
 * AbsResponse. The two value loaders and exchangeConfig instead cast the reply to a String and
 * parse it with org.json. attachView must run before any of these calls, because every callback
 * dereferences the stored view field when its reply arrives.
 */
package com.draladex.wasee.ui.activity.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.squareup.okhttp.Request;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.AcerToConfig;
import com.draladex.wasee.bean.BambooConfig;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.ConfigView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigExchangePresenter extends BasePresenter<ConfigView> {

    /**
     * Set only by attachView and read later by the callbacks on each reply, so it is null until a
     * view is attached.
     */
    private ConfigView view;

    @Override
    public void attachView(ConfigView v) {
        super.attachView(v);
        this.view = v;
    }

    /**
     * Requests a list of BambooConfig. The callback's type argument sets the expected reply type,
     * and onResponse casts the delivered Object back to it.
     */
    public void loadBambooConfig() {
        HttpHelper.send("http://203.0.113.10:8888/lab/bToWwDConfig", new HttpCallback<AbsResponse<ArrayList<BambooConfig>>>() {
            @Override
            public void onResponse(Object response) {
                // The cast only holds if the HTTP layer built the reply from the callback's type
                // argument; handle then works with typed getters.
                handle((AbsResponse<ArrayList<BambooConfig>>) response);
            }

            // Failures make no view call here, so the screen keeps whatever it showed before.
            @Override
            public void onError(Request request, Exception e) {
            }

            public void handle(AbsResponse<ArrayList<BambooConfig>> response) {
                // All three checks must pass. A failed or data-less reply has no else branch and
                // leaves the view untouched.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    view.showBambooConfigs(response.getData());
                }
            }
        });
    }

    public void loadAcerConfig() {
        // Same pattern as loadBambooConfig, but typed for AcerToConfig entries, and errors are
        // written to the log.
        HttpHelper.send("http://203.0.113.10:8888/lab/aToWwDConfig", new HttpCallback<AbsResponse<ArrayList<AcerToConfig>>>() {
            @Override
            public void onResponse(Object response) {
                handle((AbsResponse<ArrayList<AcerToConfig>>) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("test", "error: " + e.getMessage());
            }

            public void handle(AbsResponse<ArrayList<AcerToConfig>> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    view.showAcerConfigs(response.getData());
                }
            }
        });
    }

    public void loadBambooUser() {
        // The raw HttpCallback has no type argument, so the reply arrives as a String and is
        // parsed by hand in handle.
        HttpHelper.send("http://203.0.113.10:8888/user/bamboo", new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                handle((String) response);
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            public void handle(String response) {
                Log.e("test", "onResponse: " + response);
                JSONObject object;
                try {
                    // Example: a body of {"data":{"value":"x"}} leads to showBamboo("x"). A
                    // missing data or value key throws JSONException, which the catch below
                    // prints, so the view gets no call.
                    object = new JSONObject(response).getJSONObject("data");
                    if (object != null) {
                        view.showBamboo(object.getString("value"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadDmosApi() {
        // Same hand-parsed pattern as loadBambooUser, except that the value goes to showAcer and
        // transport errors are logged.
        HttpHelper.send("http://203.0.113.10:8888/user/dmosApi", new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                handle((String) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("test", "error: " + e.getMessage());
            }

            public void handle(String response) {
                Log.e("test", "onResponse: " + response);
                JSONObject object;
                try {
                    // Example: {"data":{"value":"y"}} leads to showAcer("y"). A body without those
                    // keys ends in the catch with no view call.
                    object = new JSONObject(response).getJSONObject("data");
                    if (object != null) {
                        view.showAcer(object.getString("value"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a map with exchConfigId, accessKey and token and sends it as a JSON body. itemId
     * becomes a string by concatenation, so 42 becomes "42".
     */
    public void exchangeConfig(Context context, int itemId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("exchConfigId", "" + itemId);
        // Keeps its initial value if the package lookup below throws NameNotFoundException, and
        // the request is still sent.
        String access_key = "";
        try {
            // the access key is read from the manifest meta-data
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            access_key = appInfo.metaData.getString("access_key");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("accessKey", access_key);
        params.put("token", token);
        // The map is turned into a JSON string by JsonUtils and sent as the request body.
        HttpHelper.send("http://203.0.113.10:8888/lab/exch", JsonUtils.toJson(params), new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                handle((String) response);
            }

            @Override
            public void onError(Request request, Exception e) {
                // A transport failure shows the exception's message through the same showMessage
                // used for server-side refusals.
                view.showMessage(e.getMessage());
            }

            public void handle(String response) {
                Log.e("test", "onResponse: " + response);
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    // A code of 0 counts as success and calls onExchanged. Any other code shows
                    // the reply's info text; for example, {"code":1,"info":"t"} calls
                    // showMessage("t").
                    if (object.getInt("code") == 0) {
                        view.onExchanged();
                    } else {
                        view.showMessage(object.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showMessage(e.getMessage());
                }
            }
        });
    }

}
