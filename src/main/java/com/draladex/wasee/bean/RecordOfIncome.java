/*
 * Built only through its constructor and offering no setters, so the three values stay as given.
 * time and num are kept as text, leaving formatting and sign to the caller.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 一条收支记录
 */
public class RecordOfIncome implements Serializable {
    private String time;
    private String num;
    private String desc;

    public RecordOfIncome(String time, String num, String desc) {
        this.time = time;
        this.num = num;
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }

    public String getDesc() {
        return desc;
    }
}
