package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Stand-in of the IM SDK's user service (the SDK cannot be had): the names of the accounts the
 * stand-in IM server knows.
 */
public class UserService {

    /** Null for an account not known. */
    public NimUserInfo getUserInfo(String account) {
        String name = NIMClient.core().names.get(account);
        return name == null ? null : new NimUserInfo(account, name);
    }
}
