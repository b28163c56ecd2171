package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Stand-in of the IM SDK's call record (the SDK cannot be had): the attachment of the message
 * that the server leaves in the session when a call ends.
 */
public class AVChatAttachment implements MsgAttachment {
    private final AVChatType type;
    private final int duration;

    public AVChatAttachment(AVChatType type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public AVChatType getType() {
        return type;
    }

    /** Seconds the call lasted. */
    public int getDuration() {
        return duration;
    }
}
