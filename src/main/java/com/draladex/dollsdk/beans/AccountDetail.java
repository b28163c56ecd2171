/*
 * Holds one page of the diamond account history, taken from a parsed reply. data wraps a Page, and
 * its list has one Data for each balance change. There are no setters, so the values come only
 * from parsing.
 */
package com.draladex.dollsdk.beans;

import java.util.List;

/**
 * Reply of /record/diamQuery: one page of diamond account entries.
 */
public class AccountDetail {

    private Page data;

    public Page getData() {
        return data;
    }

    public static class Page {

        private List<Data> list;

        public List<Data> getList() {
            return list;
        }
    }

    /**
     * dis is the signed change of the balance, as a decimal string.
     */
    public static class Data {

        private String desc;
        private String dt;
        /**
         * Kept as text, so arithmetic needs it parsed first; a decrease of 10 would read "-10".
         */
        private String dis;

        public String getDesc() {
            return desc;
        }

        public String getDt() {
            return dt;
        }

        public String getDis() {
            return dis;
        }
    }
}
