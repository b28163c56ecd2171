package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in of the IM SDK's camera factory (the SDK cannot be had).
 */
public class AVChatVideoCapturerFactory {

    public static AVChatCameraCapturer createCameraCapturer() {
        return new AVChatCameraCapturer();
    }
}
