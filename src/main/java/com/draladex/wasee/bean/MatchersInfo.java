/*
 * Holds an isCaller value and a list of Matcher entries, with a toString that prints both for
 * debugging.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchersInfo implements Serializable {
    /**
     * Kept as a String, not a boolean, so callers compare text rather than test a flag.
     */
    private String isCaller;
    private ArrayList<Matcher> matchers;

    public String getIsCaller() {
        return isCaller;
    }

    public void setIsCaller(String isCaller) {
        this.isCaller = isCaller;
    }

    public ArrayList<Matcher> getMatchers() {
        return matchers;
    }

    public void setMatchers(ArrayList<Matcher> matchers) {
        this.matchers = matchers;
    }

    /**
     * The list is printed through ArrayList.toString, so each Matcher appears by its own toString.
     * A null list prints as null.
     */
    @Override
    public String toString() {
        return "MatchersInfo{" +
                "isCaller='" + isCaller + '\'' +
                ", matchers=" + matchers +
                '}';
    }
}
