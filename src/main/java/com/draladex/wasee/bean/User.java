/*
 * Profile record used for both the current user and others. Identity fields userId, accid and wono
 * and the flag isFollow have only getters, while name, imgpath, sex, consts, labels and comte have
 * setters and can be changed in place on an existing instance.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 当前用户或其他用户的资料。labels 是逗号分隔的标签，sex "1" 男 "2" 女，comte "1" 表示还需注册资料
 */
public class User implements Serializable {
    private String userId;
    private String accid;
    private String wono;
    private String name;
    private String imgpath;
    private String sex;
    private String consts;
    /**
     * All tags sit in this one string; splitting them is left to callers.
     */
    private String labels;
    /**
     * No setter exists, so the follow state here changes only through a new instance.
     */
    private String isFollow;
    private String comte;

    public String getUserId() {
        return userId;
    }

    public String getAccid() {
        return accid;
    }

    public String getWono() {
        return wono;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getConsts() {
        return consts;
    }

    public void setConsts(String consts) {
        this.consts = consts;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public String getComte() {
        return comte;
    }

    public void setComte(String comte) {
        this.comte = comte;
    }
}
