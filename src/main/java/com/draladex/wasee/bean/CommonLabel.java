/*
 * Holds one label text, readable only through getDes.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 公共标签
 */
public class CommonLabel implements Serializable {
    private String des;

    public String getDes() {
        return des;
    }
}
