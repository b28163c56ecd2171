package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

/**
 * Stand-in of the IM SDK's message service (the SDK cannot be had): messages and custom
 * notifications pass through the stand-in IM server; the sessions are kept as it syncs them.
 */
public class MsgService {

    /**
     * The resend flag is ignored in this stub, unlike the SDK, where it marks a message sent again
     * after a failure.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return NIMClient.core().sendMessage(message);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return NIMClient.core().sendCustomNotification(notification);
    }

    public void registerIMMessageFilter(IMMessageFilter filter) {
        NIMClient.core().filter = filter;
    }

    /** The sessions, the latest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        return NIMClient.core().recentContacts();
    }

    /** Up to limit messages of the session, oldest first, skipping the offset latest ones. */
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
        return NIMClient.core().queryMessageList(account, (int) offset, limit);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NIMClient.core().clearUnreadCount(account);
    }
}
