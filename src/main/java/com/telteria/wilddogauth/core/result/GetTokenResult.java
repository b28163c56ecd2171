/*
 * Immutable wrapper around one ID token string, delivered as a Task result and read through
 * getToken().
 */
package com.telteria.wilddogauth.core.result;

/**
 * A user's ID token, which other services (the video rooms) accept as proof of sign-in.
 */
public class GetTokenResult {
    private final String token;

    public GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
