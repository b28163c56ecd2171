/*
 * Single-callback listener for requests that return no value, only success or an error.
 */
package com.telteria.video.room;

import com.telteria.video.base.TelteriaVideoError;

/**
 * Told when a room request is answered: error is null on success.
 */
public interface CompleteListener extends BaseListener {
    void onComplete(TelteriaVideoError error);
}
