/*
 * Callback with two outcomes: onLoaded receives a User, while onEmpty carries no data.
 */
package com.draladex.wasee.callback;

import com.draladex.wasee.bean.User;

public interface UserListener {
    void onLoaded(User user);
    void onEmpty();
}
