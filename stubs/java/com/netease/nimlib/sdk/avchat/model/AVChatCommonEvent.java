package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

/**
 * Stand-in of the IM SDK's call event (the SDK cannot be had): what the other account of a call
 * did.
 */
public class AVChatCommonEvent {
    private final AVChatEventType event;
    private final long chatId;
    private final String account;

    public AVChatCommonEvent(AVChatEventType event, long chatId, String account) {
        this.event = event;
        this.chatId = chatId;
        this.account = account;
    }

    public AVChatEventType getEvent() {
        return event;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }
}
