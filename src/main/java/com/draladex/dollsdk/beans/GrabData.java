/*
 * Holds the reply to starting a game. getData is null when the reply has no data, so check it
 * before reading grabId.
 */
package com.draladex.dollsdk.beans;

/**
 * Reply of /api/startGame: the id of the new game.
 */
public class GrabData {

    private String info;
    private Data data;

    public String getInfo() {
        return info;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String grabId;

        public String getGrabId() {
            return grabId;
        }
    }
}
