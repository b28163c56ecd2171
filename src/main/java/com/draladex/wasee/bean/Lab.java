/*
 * One lab item with id, name and description, read-only: no setters and only the default
 * constructor.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 实验室里的一项
 */
public class Lab implements Serializable {

    private String id;
    private String name;
    private String desc;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
