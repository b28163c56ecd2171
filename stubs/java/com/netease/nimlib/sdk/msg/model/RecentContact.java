package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Stand-in of the IM SDK's recent session (the SDK cannot be had): the last message with one
 * account and how many of its messages are unread.
 */
public class RecentContact {
    private final String contactId;
    private String fromAccount;
    private String content;
    private long time;
    private int unreadCount;

    public RecentContact(String contactId) {
        this.contactId = contactId;
    }

    /** Takes the message as the session's last one. */
    public void update(IMMessage message) {
        fromAccount = message.getFromAccount();
        content = message.getAttachment() != null ? "[音视频通话]" : message.getContent();
        time = message.getTime();
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        // Always P2P in this stub, unlike the SDK, which gives the session's own type.
        return SessionTypeEnum.P2P;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
