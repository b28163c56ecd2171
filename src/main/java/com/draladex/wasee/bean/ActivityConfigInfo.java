/*
 * Read-only holder for the activity flag and its nested Info; nothing here interprets isHas, so
 * callers compare the string themselves.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 首页活动配置：isHas "0" 表示没有活动，info 是活动的页面和图标
 */
public class ActivityConfigInfo implements Serializable {
    private String isHas;
    private Info info;

    public String getIsHas() {
        return isHas;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Static nested, so an Info can exist without an outer ActivityConfigInfo.
     */
    public static class Info implements Serializable {
        private String pagePath;
        private String icon;

        public String getPagePath() {
            return pagePath;
        }

        public String getIcon() {
            return icon;
        }
    }
}
