package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in of the IM SDK's message attachment (the SDK cannot be had).
 */
public interface MsgAttachment {
}
