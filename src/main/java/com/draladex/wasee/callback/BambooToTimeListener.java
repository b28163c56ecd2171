/*
 * Callback with two outcomes: onLoaded receives a BambooToTime, while onEmpty carries no data.
 */
package com.draladex.wasee.callback;

import com.draladex.wasee.bean.BambooToTime;

public interface BambooToTimeListener {
    void onLoaded(BambooToTime bambooToTime);
    void onEmpty();
}
