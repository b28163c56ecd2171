/*
 * All three fields are strings with no setters, so an instance created with new returns null from
 * every getter.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 通话双方之间自定义通知的内容：id 是类型，content 和 detail 随类型而定
 */
public class NimCustomMsg implements Serializable {
    private String id;
    private String content;
    private String detail;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }
}
