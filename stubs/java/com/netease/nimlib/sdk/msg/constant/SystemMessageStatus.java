package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in of the IM SDK's system message states (the SDK cannot be had): init until answered.
 */
public enum SystemMessageStatus {
    /**
     * The SDK also has further states, such as ignored.
     */
    init, passed, declined
}
