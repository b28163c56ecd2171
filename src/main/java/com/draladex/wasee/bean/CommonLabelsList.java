/*
 * Wraps a list of CommonLabel entries so the whole list can be passed or serialized as one object.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonLabelsList implements Serializable {
    /**
     * Null until setCommonLabels is called, and the getter returns the same list instance.
     */
    private ArrayList<CommonLabel> commonLabels;

    public ArrayList<CommonLabel> getCommonLabels() {
        return commonLabels;
    }

    public void setCommonLabels(ArrayList<CommonLabel> commonLabels) {
        this.commonLabels = commonLabels;
    }
}
