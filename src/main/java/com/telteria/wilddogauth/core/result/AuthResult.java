/*
 * Immutable holder for the user produced by a sign-in or by creating a user; the constructor does
 * no check, so a null user is kept as given.
 */
package com.telteria.wilddogauth.core.result;

import com.telteria.wilddogauth.model.TelteriaUser;

/**
 * The result of a sign-in or of creating a user: the signed-in user.
 */
public class AuthResult {
    private final TelteriaUser telteriaUser;

    public AuthResult(TelteriaUser telteriaUser) {
        this.telteriaUser = telteriaUser;
    }

    public TelteriaUser getTelteriaUser() {
        return telteriaUser;
    }
}
