/*
 * An eager singleton of plain fields. Each setter overwrites the previous value, and unset values
 * stay null or 0.
 */
package com.telteria.video.base.core;

import android.content.Context;

/**
 * Process-wide settings of the video client: set by TelteriaVideoInitializer (context, app id,
 * token) and by LocalStream (capture size and frame rate), read when joining a room.
 */
public class VideoContext {
    private static final VideoContext instance = new VideoContext();

    private Context androidContext;
    private String appId;
    private String token;
    /**
     * Frame rate, width and height of capture, all 0 until set.
     */
    private int frameRate;
    private int width;
    private int height;

    private VideoContext() {
    }

    public static VideoContext getInstance() {
        return instance;
    }

    public void setAndroidContext(Context androidContext) {
        this.androidContext = androidContext;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
