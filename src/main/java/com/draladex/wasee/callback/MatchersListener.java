/*
 * Callback where onLoaded receives a MatchersInfo and onError receives a message string.
 */
package com.draladex.wasee.callback;

import com.draladex.wasee.bean.MatchersInfo;

public interface MatchersListener {
    void onLoaded(MatchersInfo matcherInfo);
    void onError(String msg);
}
