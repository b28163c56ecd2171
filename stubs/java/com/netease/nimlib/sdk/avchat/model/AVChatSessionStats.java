package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in of the IM SDK's figures of a call (the SDK cannot be had).
 */
public class AVChatSessionStats {
}
