/*
 * Single-callback listener for recording requests; the url and the error arrive in one call.
 */
package com.telteria.video.room;

import com.telteria.video.base.TelteriaVideoError;

/**
 * Told when a recording request is answered: the recording's url, or an error.
 */
public interface RecordingListener extends BaseListener {
    void onComplete(String url, TelteriaVideoError error);
}
