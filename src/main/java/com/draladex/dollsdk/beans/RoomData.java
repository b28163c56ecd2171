/*
 * Holds one room's state from the reply to entering it. data carries the current player's name and
 * image, the price, the user's balance and the room status. peps lists the watchers, each with a
 * key and an image, and may be null when the reply has none.
 */
package com.draladex.dollsdk.beans;

import java.util.List;

/**
 * Reply of /api/gotoRoom: the room's current player and prices, and the people watching.
 */
public class RoomData {

    private Data data;
    private List<People> peps;

    public Data getData() {
        return data;
    }

    public List<People> getPeps() {
        return peps;
    }

    /**
     * ganame and gaimg are the player's; accnt is the price, mycnt the user's balance, stas "open"
     * while nobody plays.
     */
    public static class Data {

        private String ganame;
        private String gaimg;
        /**
         * accnt and mycnt are both strings, so both must be parsed to numbers before checking
         * whether the balance covers the price.
         */
        private String accnt;
        private String mycnt;
        private String stas;

        public String getGaname() {
            return ganame;
        }

        public String getGaimg() {
            return gaimg;
        }

        public String getAccnt() {
            return accnt;
        }

        public String getMycnt() {
            return mycnt;
        }

        public String getStas() {
            return stas;
        }
    }

    public static class People {

        private String key;
        private String img;

        public String getKey() {
            return key;
        }

        public String getImg() {
            return img;
        }
    }
}
