package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

/**
 * Stand-in of the IM SDK's message builder (the SDK cannot be had).
 */
public class MessageBuilder {

    /**
     * The session type is ignored in this stub, unlike the SDK.
     */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new IMMessage(UUID.randomUUID().toString(), sessionId, NIMClient.core().getAccount(), text, null, System.currentTimeMillis());
    }
}
