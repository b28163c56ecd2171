/*
 * Wraps one page of videos; getList returns the stored list, not a copy.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一页视频
 */
public class VideoInfo implements Serializable {
    private ArrayList<Video> list;

    public ArrayList<Video> getList() {
        return list;
    }
}
