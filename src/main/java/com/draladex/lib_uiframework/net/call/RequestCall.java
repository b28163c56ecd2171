/*
 * Base for one HTTP call: it holds the url, a tag value, query params and headers, and subclasses
 * decide how the body and the OkHttp request are built. execute runs prepare, which creates the
 * body, passes it through wrapRequestBody and then builds the request; the request is then handed
 * to the shared HttpManager. The nested Builder collects the options, and its get or post builds a
 * GetRequest or PostRequest and executes it at once.
 */
package com.draladex.lib_uiframework.net.call;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.draladex.lib_uiframework.net.HttpManager;
import com.draladex.lib_uiframework.net.callback.HttpCallback;

import java.io.File;
import java.util.Map;

/**
 * 请求包装类
 */
public abstract class RequestCall {
    /**
     * Taken from the singleton when the call is constructed, so every call shares one client,
     * cookie handler and timeout.
     */
    protected HttpManager client = HttpManager.getInstance();
    protected OkHttpClient okHttpClient = client.getOkHttpClient();
    /**
     * requestBody and request stay null until prepare runs.
     */
    protected RequestBody requestBody;
    protected Request request;

    protected String url;
    protected String content;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    protected RequestCall(String url, String content, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.content = content;
        this.params = params;
        this.headers = headers;
    }

    /**
     * The body is created and wrapped before buildRequest, so buildRequest sees the final
     * requestBody field.
     */
    protected void prepare(HttpCallback userCallback) {
        requestBody = createRequestBody();
        requestBody = wrapRequestBody(requestBody, userCallback);
        request = buildRequest();
    }

    /**
     * Each execute runs prepare again, so a fresh body and request are built every time.
     */
    public void execute(HttpCallback callback) {
        prepare(callback);
        client.sendRequest(request, callback);
    }

    // 子类可重写以包装请求体
    protected RequestBody wrapRequestBody(RequestBody requestBody, final HttpCallback callback) {
        // By default the body is returned unchanged; a null body stays null.
        return requestBody;
    }

    /**
     * With a null or empty map the builder is left untouched. Otherwise all entries are added, and
     * a name that appears twice can occur only once because Map keys are unique.
     */
    protected void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (builder == null) {
            throw new IllegalArgumentException("builder can not be empty!");
        }

        Headers.Builder builderHeaders = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                builderHeaders.add(key, headers.get(key));
            }
            // builder.headers replaces any headers that were set on the builder before this call.
            builder.headers(builderHeaders.build());
        }
    }

    protected abstract Request buildRequest();

    protected abstract RequestBody createRequestBody();

    /**
     * Options that are never set stay null and are passed on as null.
     */
    public static class Builder {
        private String url;
        private String content;
        private Map<String, String> headers;
        private Map<String, String> params;

        private String mediaType;
        private byte[] bytes;
        private File file;
        private int timeout = -1;


        private String fileName;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder mediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder bytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        /**
         * GET uses only url, content, params and headers; mediaType, bytes, file and fileName are
         * ignored. The returned call has already been sent.
         */
        public RequestCall get(HttpCallback callback) {
            RequestCall requestCall = new GetRequest(url, content, params, headers);
            requestCall.execute(callback);
            return requestCall;
        }

        /**
         * Passes every collected option to PostRequest and executes it right away.
         */
        public RequestCall post(HttpCallback callback) {
            RequestCall requestCall = new PostRequest(url, content, params, headers, mediaType, bytes, file, fileName);
            requestCall.execute(callback);
            return requestCall;
        }
    }
}
