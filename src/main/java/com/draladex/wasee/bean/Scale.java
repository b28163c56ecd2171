/*
 * Keeps the ratio as a string; callers must parse it themselves.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 比例，以文字表示
 */
public class Scale implements Serializable {
    private String scale;

    public String getScale() {
        return scale;
    }
}
