/*
 * Used by ThirdPartyLogin, which ignores the boolean this returns.
 */
package com.draladex.wasee.utils.login;

import java.util.HashMap;

/**
 * Hears a completed sign-in: the platform's name and what it answered about the user.
 */
public interface OnLoginListener {

    boolean onComplete(String platform, HashMap<String, Object> result);
}
