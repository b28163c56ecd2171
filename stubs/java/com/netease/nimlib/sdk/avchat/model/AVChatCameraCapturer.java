package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in of the IM SDK's camera (the SDK cannot be had): a stand-in device that takes no
 * pictures; it switches between its front and back camera.
 */
public class AVChatCameraCapturer {
    private boolean front = true;

    /** Answers 0 when switched. */
    public int switchCamera() {
        front = !front;
        return 0;
    }

    public boolean isFront() {
        return front;
    }
}
