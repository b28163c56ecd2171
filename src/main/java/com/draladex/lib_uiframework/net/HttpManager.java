/*
 * Owns one shared OkHttp client, set up once with a Stetho network interceptor, a 70-second
 * connect timeout and a cookie manager that accepts cookies only from the original server.
 * sendRequest logs the request and calls the callback's onBefore on the calling thread. It then
 * enqueues the call; OkHttp answers on its own thread, where the body is read and either parsed or
 * turned into an error. Results and errors are posted to a main-looper Handler, so onResponse or
 * onError, then onAfter, run on the main thread. RequestCall reaches this class through
 * getInstance and reuses its client.
 */
package com.draladex.lib_uiframework.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.Logger;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封住okhttp
 */
public class HttpManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static HttpManager instance;

    /**
     * Bound to the main looper; deliverError and deliverResponse post every callback through it.
     */
    private Handler mainHandler;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private Gson gson;

    /**
     * Private, so getInstance is the only way to build one; the client setup here applies to every
     * request sent through it.
     */
    private HttpManager() {
        okHttpClient.networkInterceptors().add(new StethoInterceptor());
        okHttpClient.setConnectTimeout(70, TimeUnit.SECONDS);
        // A null store makes java.net.CookieManager use its default in-memory store.
        okHttpClient.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));

        mainHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    /**
     * The first null test skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from building two instances.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


    /**
     * 发送请求
     *
     * @param request
     * @param callback
     */
    public void sendRequest(Request request, HttpCallback callback) {
        // A null callback is replaced by the shared default, so the code below never needs a null
        // check on it.
        if (callback == null) {
            callback = HttpCallback.DEFAULT_RESULT_CALLBACK;
        }

        // A null request is logged as an empty string.
        String infoStr = (request != null) ? request.toString() : "";
        Logger.info("OkHttpRequest", infoStr);

        // 请求前调用，显示Loading
        callback.onBefore(request);

        // The parameter was reassigned above, so a final copy is needed for use inside the
        // anonymous callback.
        final HttpCallback localCallback = callback;
        okHttpClient.newCall(request).enqueue(new Callback() {
            public void onFailure(Request request, IOException e) {
                deliverError(request, e, localCallback);
            }

            public void onResponse(Response response) {
                try {
                    // The body can be read only once, so it is kept as a string and used both for
                    // logging and for parsing.
                    String respInfo = response.body().string();
                    Logger.debug("OKHttpResponse", respInfo);

                    // Any status other than 200 is treated as an error, including other 2xx codes.
                    // The body must be a JSON object with a "description" key; a non-JSON body or
                    // a missing key throws JSONException, which is caught below and delivered as
                    // the error.
                    if (response.code() != HttpURLConnection.HTTP_OK) {
                        JSONObject jsonData = new JSONObject(respInfo);
                        String errMsg = jsonData.getString("description");
                        // An empty description yields a plain Exception with no message instead of
                        // an ApiException.
                        Exception exception = !TextUtils.isEmpty(errMsg) ? new ApiException(errMsg) : new Exception();
                        deliverError(response.request(), exception, localCallback);
                    } else {
                        // When the callback's mType is String, the raw text is delivered;
                        // otherwise Gson converts it to mType, and malformed JSON ends in the
                        // JsonSyntaxException branch.
                        if (localCallback.mType == String.class) {
                            deliverResponse(respInfo, localCallback);
                        } else {
                            Object data = gson.fromJson(respInfo, localCallback.mType);
                            deliverResponse(data, localCallback);
                        }
                    }
                } catch (IOException e) {
                    deliverError(response.request(), e, localCallback);
                } catch (JsonSyntaxException e) {
                    deliverError(response.request(), e, localCallback);
                } catch (JSONException e) {
                    deliverError(response.request(), e, localCallback);
                }
            }
        });
    }

    /**
     * Posts to the main thread so that onError and then onAfter run in that order there; a null
     * callback causes nothing to be posted.
     */
    public void deliverError(final Request request, final Exception e, final HttpCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(request, e);
                    callback.onAfter();
                }
            });
        }
    }

    /**
     * Same as deliverError, but onResponse gets the already-parsed object before onAfter runs.
     */
    public void deliverResponse(final Object object, final HttpCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(object);
                    callback.onAfter();
                }
            });
        }
    }

}
