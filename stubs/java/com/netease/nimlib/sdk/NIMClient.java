package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;

/**
 * Stand-in for the IM SDK's entry (the SDK cannot be had): so far only the sign-in service, with
 * no IM account signed in, so signing out has nothing to end.
 */
public class NIMClient {

    private static final AuthService AUTH = new AuthService() {
        @Override
        public void logout() {
        }
    };

    public static <T> T getService(Class<T> service) {
        return service.cast(service == AuthService.class ? AUTH : null);
    }
}
