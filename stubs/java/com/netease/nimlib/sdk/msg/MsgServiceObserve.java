package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Stand-in of the IM SDK's message observers (the SDK cannot be had).
 */
public class MsgServiceObserve {

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NIMClient.core().receiveMessage.observe(observer, register);
    }

    /** Gets the sessions that changed, by a message in or out or their unread count read. */
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NIMClient.core().recentContact.observe(observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NIMClient.core().customNotification.observe(observer, register);
    }
}
