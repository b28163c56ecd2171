package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * Stand-in of the IM SDK's message (the SDK cannot be had): a text, or an attachment such as a
 * call record, in the session with one other account.
 */
public class IMMessage implements Serializable {
    private final String uuid;
    private final String sessionId;
    private final String fromAccount;
    private final String content;
    private final MsgAttachment attachment;
    private long time;

    public IMMessage(String uuid, String sessionId, String fromAccount, String content, MsgAttachment attachment, long time) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.fromAccount = fromAccount;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    public String getUuid() {
        return uuid;
    }

    /** The other account of the session. */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Always P2P in this stub, unlike the SDK, which gives the message's own session type.
     */
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
