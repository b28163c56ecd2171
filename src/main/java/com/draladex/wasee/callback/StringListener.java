/*
 * Callback with two outcomes: onLoaded receives a result string, while onEmpty carries no data.
 */
package com.draladex.wasee.callback;

public interface StringListener {
    void onLoaded(String result);
    void onEmpty();
}
