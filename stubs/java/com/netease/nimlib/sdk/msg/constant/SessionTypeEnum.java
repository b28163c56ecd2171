package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in of the IM SDK's session types (the SDK cannot be had): only one-to-one sessions here.
 */
public enum SessionTypeEnum {
    /**
     * Only P2P in this stub; the SDK also has types such as Team.
     */
    P2P
}
