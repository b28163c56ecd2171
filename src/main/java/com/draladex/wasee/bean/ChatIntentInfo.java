/*
 * Bundles an AVChatData with a source code and two flags, so the call context can be passed around
 * as one Serializable object.
 */
package com.draladex.wasee.bean;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.io.Serializable;

public class ChatIntentInfo implements Serializable {
    private AVChatData avChatData;
    /**
     * Source is a plain int code. No values are checked or listed here.
     */
    private int source;
    private boolean isInComingCall;
    private boolean isNowHome;

    /**
     * Leaves avChatData null, source at 0 and both flags false until the setters are called.
     */
    public ChatIntentInfo() {
    }

    /**
     * Sets all four fields in one step and stores the AVChatData reference as given.
     */
    public ChatIntentInfo(AVChatData avChatData, int source, boolean isInComingCall, boolean isNowHome) {
        this.avChatData = avChatData;
        this.source = source;
        this.isInComingCall = isInComingCall;
        this.isNowHome = isNowHome;
    }

    public AVChatData getAvChatData() {
        return avChatData;
    }

    public void setAvChatData(AVChatData avChatData) {
        this.avChatData = avChatData;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isInComingCall() {
        return isInComingCall;
    }

    /**
     * The setter drops the "is" prefix, to pair with the getter isInComingCall.
     */
    public void setInComingCall(boolean inComingCall) {
        isInComingCall = inComingCall;
    }

    public boolean isNowHome() {
        return isNowHome;
    }

    public void setNowHome(boolean nowHome) {
        isNowHome = nowHome;
    }
}
