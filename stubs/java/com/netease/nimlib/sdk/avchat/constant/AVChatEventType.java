package com.netease.nimlib.sdk.avchat.constant;

/**
 * Stand-in of the IM SDK's call events (the SDK cannot be had): the callee's answer and the
 * peer's hang-up.
 */
public enum AVChatEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ACK_BUSY, PEER_HANG_UP
}
