/*
 * Builds a POST request. createRequestBody picks one body from the constructor's fields.
 * wrapRequestBody adds upload progress for files. buildRequest puts the headers, url, tag and the
 * body held in requestBody into an OkHttp Request. mediaType replaces the default content type of
 * the file, bytes or content body, but it never affects the form body.
 */
package com.draladex.lib_uiframework.net.call;

import android.text.TextUtils;

import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.Map;

/**
 * POST with one kind of body, in this order: a file (multipart form with the params, reporting
 * upload progress), bytes, content (JSON unless mediaType says otherwise), else the params as a
 * form.
 */
public class PostRequest extends RequestCall {

    private static final String MEDIA_TYPE_STREAM = "application/octet-stream";
    private static final String MEDIA_TYPE_JSON = "application/json; charset=utf-8";

    private String mediaType;
    private byte[] bytes;
    private File file;
    private String fileName;

    protected PostRequest(String url, String content, Map<String, String> params, Map<String, String> headers,
                          String mediaType, byte[] bytes, File file, String fileName) {
        super(url, content, params, headers);
        this.mediaType = mediaType;
        this.bytes = bytes;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    protected RequestBody createRequestBody() {
        // Checked first, so a file wins over bytes and content. The params are not dropped: they
        // go as form fields in the same multipart body.
        if (file != null) {
            // FORM gives the body the multipart/form-data content type.
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (String key : params.keySet()) {
                    builder.addFormDataPart(key, params.get(key));
                }
            }
            // The part is named "file"; fileName, when given, is the name the server sees.
            builder.addFormDataPart("file", fileName != null ? fileName : file.getName(),
                    RequestBody.create(mediaType(MEDIA_TYPE_STREAM), file));
            return builder.build();
        }
        if (bytes != null) {
            // Raw bytes are sent as octet-stream unless mediaType is set; params are not sent with
            // this body.
            return RequestBody.create(mediaType(MEDIA_TYPE_STREAM), bytes);
        }
        if (content != null) {
            // content is sent as text with a JSON type by default; params are not sent with this
            // body.
            return RequestBody.create(mediaType(MEDIA_TYPE_JSON), content);
        }
        // Used when no file, bytes or content was given: params are URL-encoded as a form,
        // whatever mediaType says.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
        return builder.build();
    }

    private MediaType mediaType(String defaultType) {
        // A caller's type replaces the default whole; for example, "text/plain" given with content
        // means the body carries no JSON type.
        return MediaType.parse(mediaType != null ? mediaType : defaultType);
    }

    /**
     * A file upload reports its progress to the callback's onProgress on the main thread.
     */
    @Override
    protected RequestBody wrapRequestBody(RequestBody requestBody, final HttpCallback callback) {
        // Bodies other than files, and requests without a callback, go out unchanged.
        if (file == null || callback == null) {
            return requestBody;
        }
        return new ProgressRequestBody(requestBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(final long bytesWritten, final long contentLength) {
                // bytesWritten and contentLength are final copies, so each posted Runnable reports
                // the values from the moment it was posted.
                client.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(bytesWritten, contentLength);
                    }
                });
            }
        });
    }

    @Override
    protected Request buildRequest() {
        // Checked here, so a missing url fails while the request is being built, before anything
        // is sent.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url can not be empty!");
        }
        Request.Builder requestBuilder = new Request.Builder();
        addHeaders(requestBuilder, headers);
        requestBuilder.url(url).tag(content).post(requestBody);
        return requestBuilder.build();
    }
}
