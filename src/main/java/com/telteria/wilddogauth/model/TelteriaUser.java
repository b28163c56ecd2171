/*
 * Value object for a signed-in user: a uid plus the token held since sign-in, which getToken hands
 * back inside a Task whose result is already set, so no work remains to be waited on.
 */
package com.telteria.wilddogauth.model;

import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.result.GetTokenResult;

/**
 * A signed-in user: the uid and the ID token the sign-in service issued with it.
 */
public class TelteriaUser {
    private final String uid;
    private final String token;

    public TelteriaUser(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The token is held from sign-in, so the task is already done; the service issues no newer
     * one while the user stays signed in, so a forced refresh gives the same.
     */
    public Task<GetTokenResult> getToken(boolean forceRefresh) {
        // Each call builds a new Task and sets its result before returning it; forceRefresh is
        // never read.
        Task<GetTokenResult> task = new Task<>();
        task.setResult(new GetTokenResult(token));
        return task;
    }
}
