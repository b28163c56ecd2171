/*
 * Holds the recharge tiles from a parsed reply, together with the reply's info text; each Data
 * pairs a diamond count with its price.
 */
package com.draladex.dollsdk.beans;

import java.util.List;

/**
 * Reply of /common/acer: the recharge tiles.
 */
public class AcerData {

    private String info;
    private List<Data> data;

    public String getInfo() {
        return info;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * num diamonds for rmb yuan.
     */
    public static class Data {

        /**
         * Both are whole numbers, unlike the string amounts in the other reply beans.
         */
        private int num;
        private int rmb;

        public int getNum() {
            return num;
        }

        public int getRmb() {
            return rmb;
        }
    }
}
