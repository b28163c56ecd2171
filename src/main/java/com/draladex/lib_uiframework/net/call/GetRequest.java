package com.draladex.lib_uiframework.net.call;

import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

public class GetRequest extends RequestCall {

    protected GetRequest(String url, String content, Map<String, String> params, Map<String, String> headers) {
        super(url, content, params, headers);
    }

    @Override
    protected RequestBody createRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest() {
        // An empty or null url fails here, before any query string is added.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url can not be empty!");
        }
        // The query string goes on a copy, so the url field stays as given for a later execute.
        String fullUrl = appendParams(url, params);

        Request.Builder requestBuilder = new Request.Builder();
        addHeaders(requestBuilder, headers);
        requestBuilder.url(fullUrl).tag(content);
        return requestBuilder.build();
    }

    /**
     * 构造url
     * @param url
     * @param params
     * @return
     */
    private String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A '?' is always added and the final character is always removed. Example: "u" with
        // {a=1,b=2} gives "u?a=1&b=2", and with no params it gives "u". Names and values are
        // URL-encoded.
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(Uri.encode(key)).append("=").append(Uri.encode(params.get(key))).append("&");
            }
        }
        //去掉最后一个字符
        sb = sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
