/*
 * Read-only pair with no setters; both fields stay null for an instance created with new.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 表情：文件 expName.suffix
 */
public class Expression implements Serializable {
    private String expName;
    private String suffix;

    public String getExpName() {
        return expName;
    }

    public String getSuffix() {
        return suffix;
    }
}
