/*
 * Read-only description of one dynamic effect. duration is kept as text, so callers must parse it
 * to milliseconds themselves and cope with a missing or non-numeric value.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 动态特效：说出 keyword 时播放 expName.suffix，持续 duration 毫秒
 */
public class DynEff implements Serializable {
    private String expName;
    private String suffix;
    private String keyword;
    private String duration;

    public String getExpName() {
        return expName;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getDuration() {
        return duration;
    }
}
