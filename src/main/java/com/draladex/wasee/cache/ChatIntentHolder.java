/*
 * Wraps a mode together with either a ChatIntentInfo or a tag. Fields are set only by the
 * constructors, so a holder never changes after it is created.
 */
package com.draladex.wasee.cache;

import com.draladex.wasee.bean.ChatIntentInfo;

public class ChatIntentHolder {
    /**
     * Any field the chosen constructor does not set keeps its default: mode 0, chatIntentInfo and
     * tag null.
     */
    private int mode;
    private ChatIntentInfo chatIntentInfo;
    private String tag;

    public String getTag() {
        return tag;
    }

    public int getMode() {
        return mode;
    }

    public ChatIntentInfo getChatIntentInfo() {
        return chatIntentInfo;
    }

    public ChatIntentHolder() {
    }

    public ChatIntentHolder(int mode) {
        this.mode = mode;
    }

    public ChatIntentHolder(int mode,ChatIntentInfo chatIntentInfo) {
        this.mode = mode;
        this.chatIntentInfo = chatIntentInfo;
    }

    public ChatIntentHolder(int mode, String tag) {
        this.mode = mode;
        this.tag = tag;
    }
}
