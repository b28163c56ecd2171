/*
 * Sends JSON-style GET and POST calls through one shared OkHttpClient and reports each result to a
 * DollSdk.ResponseListener. The client is built on first use with SignatureInterceptor and
 * 5-second connect, write and read timeouts, and is then reused for every later call. Both calls
 * are asynchronous through enqueue, so the listener runs on an OkHttp background thread, not the
 * caller's. A transport failure goes to onError; any response, whatever its HTTP status, goes to
 * onResponse as body text.
 */
package com.draladex.dollsdk.util;

import android.content.Context;

import com.draladex.dollsdk.DollSdk;
import com.draladex.dollsdk.interceptor.SignatureInterceptor;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    private static OkHttpClient client;

    /**
     * Only the first caller's Context reaches the interceptor; later contexts are ignored once the
     * client exists.
     */
    private static OkHttpClient getClient(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new SignatureInterceptor(context))
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void get(Context context, String url, DollSdk.ResponseListener listener) {
        Request request = new Request.Builder().url(url).build();
        getClient(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the exception message is passed on, which may be null.
                listener.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into one string; status codes such as 404 or 500 are not
                // checked, so their bodies arrive here too.
                listener.onResponse(response.body().string());
            }
        });
    }

    public static void post(Context context, String url,Map<String , Object> params, DollSdk.ResponseListener listener){
        // With null params the request still goes out, with the body "{}".
        JSONObject obj = new JSONObject();
        if(params != null){
            for(String key : params.keySet()){
                try {
                    // A value org.json refuses is skipped after its stack trace is printed; the
                    // rest of the request is still sent.
                    obj.put(key,params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The body is sent as one JSON object built from the map, not as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        getClient(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                listener.onResponse(response.body().string());
            }
        });
    }
}
