package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in of the IM SDK's video frame (the SDK cannot be had): an I420 picture.
 */
public class AVChatVideoFrame {
    public byte[] data;
    public int width;
    public int height;
}
