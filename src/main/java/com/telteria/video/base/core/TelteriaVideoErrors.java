/*
 * Holds shared, constant error instances. Because the error type is immutable, the same instance
 * can be handed to every listener.
 */
package com.telteria.video.base.core;

import com.telteria.video.base.TelteriaVideoError;

/**
 * Errors the client raises itself (the room service's own errors arrive with their codes).
 */
public class TelteriaVideoErrors {
    public static final TelteriaVideoError CONVERSATION_CONNECT_FAILED =
            new TelteriaVideoError(40001, "Failed to set up the media connection.");
}
