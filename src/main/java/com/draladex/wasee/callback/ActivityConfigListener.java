/*
 * Callback with two outcomes: onLoaded receives an ActivityConfigInfo, while onEmpty carries no
 * data.
 */
package com.draladex.wasee.callback;

import com.draladex.wasee.bean.ActivityConfigInfo;

public interface ActivityConfigListener {
    void onLoaded(ActivityConfigInfo activityConfigInfo);
    void onEmpty();
}
