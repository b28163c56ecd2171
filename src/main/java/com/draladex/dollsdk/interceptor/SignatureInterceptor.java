/*
 * OkHttp interceptor that signs each outgoing request. It reads the stored accessKey, makes a
 * nonce and a millisecond timestamp, hashes their concatenation with HashUtil, upper-cases the
 * result, and sends all of these as headers with the request.
 */
package com.draladex.dollsdk.interceptor;

import android.content.Context;

import com.draladex.dollsdk.util.HashUtil;
import com.draladex.dollsdk.util.NonceUtil;
import com.draladex.dollsdk.util.PrefsHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignatureInterceptor implements Interceptor {

    /**
     * Used only to reach PrefsHelper on each request.
     */
    private Context context;

    public SignatureInterceptor(Context context){
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String nonce = NonceUtil.generate();
        // Read on every request, so a newly stored key applies to the next call without rebuilding
        // the client.
        String accessKey = PrefsHelper.getInstance(context).getString("accessKey", "");
        String timestamp = System.currentTimeMillis() + "";
        // Order matters for the signature: accessKey "k", nonce "n" and time "1700" hash the text
        // "kn1700".
        String str = accessKey + nonce + timestamp;
        String signature = HashUtil.hash(str).toUpperCase();
        // addHeader appends instead of replacing, so a header the caller already set is sent
        // twice.
        Request newRequest = request.newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("accessKey", accessKey)
                .addHeader("timestamp", timestamp)
                .addHeader("nonce", nonce)
                .addHeader("signature", signature)
                .addHeader("token", "YOUR_API_TOKEN")
                .build();

        return chain.proceed(newRequest);
    }

}
