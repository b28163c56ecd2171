/*
 * Holds one page of rooms from the room query reply. Each RoomBean in data's list carries a room's
 * status, description, discount, prices, image, and its wid and lid values, all as text.
 */
package com.draladex.dollsdk.beans;

import java.util.List;

/**
 * Reply of /record/roomQuery: one page of rooms.
 */
public class RoomQueryBean {

    private String info;
    private Data data;

    public String getInfo() {
        return info;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<RoomBean> list;

        public List<RoomBean> getList() {
            return list;
        }
    }

    /**
     * stas "open" means idle. accnt is the price; when dis (tenths, "10" for none) is lower,
     * raccnt is the discounted price.
     */
    public static class RoomBean {

        private String stas;
        private String desc;
        /**
         * Text, so compare it with 10 only after parsing. For example, "8" is below 10, so raccnt
         * is the price to show; "10" leaves accnt as the price.
         */
        private String dis;
        private String accnt;
        private String raccnt;
        private String img;
        private String wid;
        private String lid;

        public String getStas() {
            return stas;
        }

        public String getDesc() {
            return desc;
        }

        public String getDis() {
            return dis;
        }

        public String getAccnt() {
            return accnt;
        }

        public String getRaccnt() {
            return raccnt;
        }

        public String getImg() {
            return img;
        }

        public String getWid() {
            return wid;
        }

        public String getLid() {
            return lid;
        }
    }
}
