package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in of the IM SDK's audio frame (the SDK cannot be had).
 */
public class AVChatAudioFrame {
    public byte[] data;
}
