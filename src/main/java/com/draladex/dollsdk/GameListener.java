/*
 * Room events that the room client reports to the app, as text.
 */
package com.draladex.dollsdk;

public interface GameListener {
    void peopleChanged(String operator);

    void catchResult(String result);

    void gameStateChanged(String gameState);

    void messageReceived(String content);

    void onConnect();

    void onConnectFail(String error);
}
