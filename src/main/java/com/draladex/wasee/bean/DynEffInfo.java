/*
 * Holds a needDel string and a neddAdd list of DynEff entries. Both are null until set, and the
 * getter returns the stored list itself.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 动态特效是否有更新的包装类
 */
public class DynEffInfo implements Serializable {
    private String needDel;
    private ArrayList<DynEff> neddAdd;

    public String getNeedDel() {
        return needDel;
    }

    public void setNeedDel(String needDel) {
        this.needDel = needDel;
    }

    public ArrayList<DynEff> getNeddAdd() {
        return neddAdd;
    }

    public void setNeddAdd(ArrayList<DynEff> neddAdd) {
        this.neddAdd = neddAdd;
    }
}
