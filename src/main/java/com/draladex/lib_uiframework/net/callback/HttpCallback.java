/*
 * Base for request callbacks. It reads the reply type from its own generic declaration so the
 * manager knows how to convert the reply. Every step has an empty default except the response and
 * error handlers.
 */
package com.draladex.lib_uiframework.net.callback;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives the result of one request. HttpManager calls onBefore on the calling thread, then
 * onProgress (uploads), onResponse or onError and finally onAfter on the main thread.
 *
 * @param <T> the type the reply is parsed into, taken from an anonymous subclass such as
 *            {@code new HttpCallback<User>() {...}}; a callback without one gets the reply text.
 */
public abstract class HttpCallback<T> {

    /** Used where a request is sent without a callback; it ignores the result. */
    public static final HttpCallback DEFAULT_RESULT_CALLBACK = new HttpCallback() {
        @Override
        public void onResponse(Object response) {
        }

        @Override
        public void onError(Request request, Exception e) {
        }
    };

    /** Read by HttpManager: String passes the reply through unparsed, any other type goes to Gson. */
    public Type mType;

    public HttpCallback() {
        // Only a subclass that names the type argument produces a ParameterizedType: new
        // HttpCallback<UserData>() {} gives UserData. A raw callback such as
        // DEFAULT_RESULT_CALLBACK gets String. So does an anonymous subclass of a subclass that
        // had already fixed the type, because its direct superclass is not parameterized.
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /** Bytes of the request body sent so far, for uploads. */
    public void onProgress(long bytesWritten, long contentLength) {
    }

    public abstract void onResponse(Object response);

    public abstract void onError(Request request, Exception e);
}
