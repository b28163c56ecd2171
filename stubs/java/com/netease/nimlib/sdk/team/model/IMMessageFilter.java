package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in of the IM SDK's message filter (the SDK cannot be had): a message it ignores is
 * neither kept nor reported.
 */
public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
