/*
 * Holds a needDel string and a neddAdd list of Expression entries. Both are null until set, and
 * the getter returns the stored list itself.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 表情是否有更新的包装类
 */
public class ExpressionInfo implements Serializable {
    private String needDel;
    private ArrayList<Expression> neddAdd;

    public String getNeedDel() {
        return needDel;
    }

    public void setNeedDel(String needDel) {
        this.needDel = needDel;
    }

    public ArrayList<Expression> getNeddAdd() {
        return neddAdd;
    }

    public void setNeddAdd(ArrayList<Expression> neddAdd) {
        this.neddAdd = neddAdd;
    }
}
