package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in of the IM SDK's system message types (the SDK cannot be had).
 */
public enum SystemMessageType {
    /**
     * Only AddFriend in this stub; the SDK also has team types such as TeamInvite.
     */
    AddFriend
}
