/*
 * Reads three invite settings from the server in one request and gives them to the ParamsView as a
 * map from each key to its value string.
 */
package com.draladex.wasee.ui.activity.presenter;

import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.activity.view.ParamsView;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class InviteConfigPresenter extends BasePresenter<ParamsView> {

    /**
     * The order matters: the request lists these keys in this order, and the reply's data array is
     * read back by the same indexes.
     */
    private static final String[] KEYS = {"BAMBOO_INVITE_INCR_AMOUNT", "BAMBOO_BEINVITE_INCR_AMOUNT", "BAMBOO_FRIEND_LIMIT"};

    private ParamsView view;

    @Override
    public void attachView(ParamsView v) {
        super.attachView(v);
        this.view = v;
    }

    // loads the invite settings; the server answers their values in the order asked
    public void loadStaticConfig() {
        Map<String, String> params = new HashMap<>();
        // Joins the keys into one comma-separated "sta" value, e.g.
        // "BAMBOO_INVITE_INCR_AMOUNT,BAMBOO_BEINVITE_INCR_AMOUNT,BAMBOO_FRIEND_LIMIT".
        params.put("sta", KEYS[0] + "," + KEYS[1] + "," + KEYS[2]);
        // The callback is untyped, so the response arrives as the body string and is parsed here
        // by hand.
        HttpHelper.send("http://203.0.113.10:8888/common/getStatic", params, new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                handle((String) response);
            }

            @Override
            public void onError(Request request, Exception e) {
            }

            public void handle(String response) {
                try {
                    JSONArray array = new JSONObject(response).getJSONArray("data");
                    Map<String, String> values = new HashMap<>();
                    // Element i of data is paired with KEYS[i]; a shorter array or a missing "val"
                    // throws JSONException, and then showParams is never called.
                    for (int i = 0; i < KEYS.length; i++) {
                        values.put(KEYS[i], array.getJSONObject(i).getString("val"));
                    }
                    view.showParams(values);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
