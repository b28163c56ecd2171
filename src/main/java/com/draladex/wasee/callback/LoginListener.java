/*
 * Result callback for a login: onSuccess or onFailure, and neither carries a payload.
 */
package com.draladex.wasee.callback;

public interface LoginListener {
    void onSuccess();
    void onFailure();
}
