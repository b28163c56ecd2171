/*
 * Read-only gift entry; bambooNum is an int, so it reads 0 when never set.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 一件福利（礼物）：名称和领取所需的竹子数
 */
public class Welfare implements Serializable {
    private String name;
    private int bambooNum;

    public String getName() {
        return name;
    }

    public int getBambooNum() {
        return bambooNum;
    }
}
