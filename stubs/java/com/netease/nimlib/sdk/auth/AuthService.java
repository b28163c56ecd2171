package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;

/**
 * Stand-in of the IM SDK's log-in service (the SDK cannot be had): logs the account in at the
 * stand-in IM server, which checks the token.
 */
public class AuthService {

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return NIMClient.core().login(info);
    }

    public void logout() {
        NIMClient.core().logout();
    }
}
