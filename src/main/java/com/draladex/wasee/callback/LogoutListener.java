/*
 * Result callback for a logout: onSuccess or onFailure, and neither carries a payload.
 */
package com.draladex.wasee.callback;

public interface LogoutListener {
    void onSuccess();
    void onFailure();
}
