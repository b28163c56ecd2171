/*
 * Holds a needDel string and a neddAdd list of Sticker entries. Both are null until set, and the
 * getter returns the stored list itself.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 贴图是否有更新的包装类
 */
public class StickerInfo implements Serializable {
    private String needDel;
    private ArrayList<Sticker> neddAdd;

    public String getNeedDel() {
        return needDel;
    }

    public void setNeedDel(String needDel) {
        this.needDel = needDel;
    }

    public ArrayList<Sticker> getNeddAdd() {
        return neddAdd;
    }

    public void setNeddAdd(ArrayList<Sticker> neddAdd) {
        this.neddAdd = neddAdd;
    }
}
