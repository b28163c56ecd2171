package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

/**
 * Stand-in of the IM SDK's system message service (the SDK cannot be had): the friend requests
 * to the account, as the stand-in IM server keeps them.
 */
public class SystemMessageService {

    public int querySystemMessageUnreadCountBlock() {
        return NIMClient.core().systemMessageUnreadCount();
    }

    /** Up to limit messages, the latest first, skipping the offset latest ones. */
    public List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        return NIMClient.core().systemMessages(offset, limit);
    }

    public void resetSystemMessageUnreadCount() {
        NIMClient.core().resetSystemMessageUnreadCount();
    }

    public void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        NIMClient.core().setSystemMessageStatus(messageId, status);
    }
}
