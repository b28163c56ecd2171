/*
 * Holds one page from any of the record lists. data holds the page's list and the overall total.
 * Each GrabRecordBean describes one grabbed doll: its image, description, time, game id, two
 * status texts and its worth.
 */
package com.draladex.dollsdk.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the record lists (/record/grabRecord, /record/accDetails, /record/delDetails).
 */
public class GrabRecord {

    private String info;
    private GrabRecordData data;

    public String getInfo() {
        return info;
    }

    public GrabRecordData getData() {
        return data;
    }

    /**
     * One page of records; total counts them all.
     */
    public static class GrabRecordData {

        /**
         * Starts empty. When the parser builds this through its constructor and the reply has no
         * list, getList returns an empty list rather than null.
         */
        private List<GrabRecordBean> list = new ArrayList<>();
        private int total;

        public List<GrabRecordBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * cnt is the doll's worth in diamonds.
     */
    public static class GrabRecordBean {

        private String img;
        private String desc;
        private String dt;
        private String grabId;
        /**
         * stas and exstas have setters, so code can change a record's status in memory after
         * parsing without fetching again.
         */
        private String stas;
        private String exstas;
        /**
         * Text like the other amounts, so it must be parsed before any arithmetic.
         */
        private String cnt;

        public String getImg() {
            return img;
        }

        public String getDesc() {
            return desc;
        }

        public String getDt() {
            return dt;
        }

        public String getGrabId() {
            return grabId;
        }

        public String getStas() {
            return stas;
        }

        public void setStas(String stas) {
            this.stas = stas;
        }

        public void setExstas(String exstas) {
            this.exstas = exstas;
        }

        public String getCnt() {
            return cnt;
        }
    }
}
