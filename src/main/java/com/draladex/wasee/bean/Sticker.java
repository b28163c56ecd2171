/*
 * One sticker series and its items; getList returns the stored list directly, so changes a caller
 * makes to it show in this object.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 贴纸系列：seriesName 及其中的贴纸，每张有缩略图地址和名字
 */
public class Sticker implements Serializable {
    private String seriesName;
    private ArrayList<Item> list;

    public String getSeriesName() {
        return seriesName;
    }

    public ArrayList<Item> getList() {
        return list;
    }

    /**
     * Static nested, so an Item can be created without an outer Sticker.
     */
    public static class Item implements Serializable {
        private String thumbnail1;
        private String expName;

        public String getThumbnail1() {
            return thumbnail1;
        }

        public String getExpName() {
            return expName;
        }
    }
}
