package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in of the IM SDK's call options (the SDK cannot be had): the extra text goes with the
 * call to the callee.
 */
public class AVChatNotifyOption {
    public String extendMessage;
    public boolean webRTCCompat;
}
