/*
 * Holds one acer or wacer option, num, acNum and rmb, plus a boolean selection flag that none of
 * the other fields affect.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

public class ConfigOfAcerOrWacer implements Serializable {
    private int num;
    private int acNum;
    private int rmb;
    /**
     * Starts false, and only setIsSelect changes it. The selection state is kept on the row
     * itself.
     */
    private boolean isSelect;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAcNum() {
        return acNum;
    }

    public void setAcNum(int acNum) {
        this.acNum = acNum;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
