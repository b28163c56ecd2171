/*
 * Wraps one page of followed users; getList returns the stored list itself, not a copy.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一页关注的人
 */
public class FollowingList implements Serializable {
    private ArrayList<User> list;

    public ArrayList<User> getList() {
        return list;
    }
}
