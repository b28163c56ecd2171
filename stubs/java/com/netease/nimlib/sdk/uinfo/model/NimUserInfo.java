package com.netease.nimlib.sdk.uinfo.model;

/**
 * Stand-in of the IM SDK's user data (the SDK cannot be had).
 */
public class NimUserInfo {
    private final String account;
    private final String name;

    public NimUserInfo(String account, String name) {
        this.account = account;
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }
}
