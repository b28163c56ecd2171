/*
 * Holds one amount as text; callers parse it before any arithmetic.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 单个数值（余额、竹子数等），以文字表示
 */
public class Value implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }
}
