/*
 * Holds one acer gift spec, num, acNum and rmb, as plain ints with accessors and zero defaults.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 用于赠送acer的配置及规格
 */
public class CommonAcer implements Serializable {
    /**
     * No field is derived here: rmb is stored as given and is not computed from num or acNum.
     */
    private int num;
    private int acNum;
    private int rmb;

    public int getAcNum() {
        return acNum;
    }

    public void setAcNum(int acNum) {
        this.acNum = acNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }
}
