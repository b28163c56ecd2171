/*
 * Same shape as VideoInfo: one list of Video, returned by reference from getList.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 附近的一页视频
 */
public class VideoList implements Serializable {
    private ArrayList<Video> list;

    public ArrayList<Video> getList() {
        return list;
    }
}
