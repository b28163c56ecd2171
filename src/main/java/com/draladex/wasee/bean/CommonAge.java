/*
 * Wraps a list of ConfigOfAge entries so the whole list can be passed or serialized as one object.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonAge implements Serializable {
    /**
     * Null until setAges is called, and the getter returns the stored list itself.
     */
    private ArrayList<ConfigOfAge> ages;

    public ArrayList<ConfigOfAge> getAges() {
        return ages;
    }

    public void setAges(ArrayList<ConfigOfAge> ages) {
        this.ages = ages;
    }
}
