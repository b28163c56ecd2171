package com.netease.nimlib.sdk.avchat.constant;

/**
 * Stand-in of the IM SDK's call types (the SDK cannot be had).
 */
public enum AVChatType {
    AUDIO, VIDEO
}
