package com.netease.nimlib.sdk.auth;

/**
 * Stand-in for the IM SDK's sign-in service (the SDK cannot be had): so far only signing out.
 */
public interface AuthService {
    void logout();
}
