/*
 * Result callback for a follow action: onSuccess or onFailure, with no payload.
 */
package com.draladex.wasee.callback;

public interface FollowListener {
    void onSuccess();
    void onFailure();
}
