package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * Stand-in of the IM SDK's system message observers (the SDK cannot be had).
 */
public class SystemMessageObserver {

    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        NIMClient.core().receiveSystemMessage.observe(observer, register);
    }
}
