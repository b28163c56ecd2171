package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

/**
 * Stand-in of the IM SDK's callee answer (the SDK cannot be had): agreed, rejected or busy.
 */
public class AVChatCalleeAckEvent extends AVChatCommonEvent {

    public AVChatCalleeAckEvent(AVChatEventType event, long chatId, String account) {
        super(event, chatId, account);
    }
}
