/*
 * Every overload ends in RequestCall.Builder and they differ only in what they attach: query
 * params for get, a JSON body or files for post. tokenHeader reads the stored preference on every
 * call, so a newly saved token applies to the next request.
 */
package com.draladex.wasee.network;

import com.draladex.lib_uiframework.net.call.RequestCall;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.ui.BaseApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's requests through the framework's HttpManager: a map goes as the query of a
 * GET, a JSON text as the body of a POST, files as a multipart POST. The logged-in user's token
 * goes in the "token" header, unless the caller gives the headers itself.
 */
public class HttpHelper {

    public static void send(String url, HttpCallback callback) {
        // The cast selects the Map overload over the String one, since a bare null would be
        // ambiguous.
        send(url, (Map<String, String>) null, callback);
    }

    public static void send(String url, Map<String, String> params, HttpCallback callback) {
        send(url, params, tokenHeader(), callback);
    }

    public static void send(String url, Map<String, String> params, Map<String, String> headers, HttpCallback callback) {
        // The headers are used exactly as given; no token is added in this overload.
        new RequestCall.Builder().url(url).params(params).headers(headers).get(callback);
    }

    public static void send(String url, String json, HttpCallback callback) {
        new RequestCall.Builder().url(url).content(json).headers(tokenHeader()).post(callback);
    }

    /**
     * The request carries one file, as the part "file" (the framework's PostRequest sends one).
     */
    public static void upload(String url, Map<String, String> params, Map<String, File> files, HttpCallback callback) {
        RequestCall.Builder builder = new RequestCall.Builder().url(url).params(params).headers(tokenHeader());
        // Only the map's values are used; its keys never reach the request.
        for (File file : files.values()) {
            builder.file(file);
        }
        builder.post(callback);
    }

    private static Map<String, String> tokenHeader() {
        Map<String, String> headers = new HashMap<>();
        String token = BaseApplication.getInstance().getPreference("app_token", "app_token");
        // Without a stored token no header is sent at all, rather than an empty one.
        if (token != null) {
            headers.put("token", token);
        }
        return headers;
    }
}
