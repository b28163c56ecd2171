/*
 * Read-only pair with no setters or constructor arguments, so both getters return null for an
 * instance made with new.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 年龄段配置：desc 显示给用户，code 提交给服务器
 */
public class ConfigOfAge implements Serializable {
    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
