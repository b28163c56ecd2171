/*
 * Holds one report reason text, readable only through getValue.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 举报原因
 */
public class RptReason implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }
}
