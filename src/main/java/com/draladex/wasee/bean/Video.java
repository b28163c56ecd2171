/*
 * Mutable record pairing one video with its author and the viewer's like and follow state. Every
 * field except sex has a setter, so the like count, like flag and follow flag can be updated on
 * the existing instance without building a new one.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 一条视频及其作者：tums 是点赞数，istum/isfollow 为 "1" 表示已赞/已关注
 */
public class Video implements Serializable {
    private String video;
    /**
     * tums is text, so raising the count means parsing, adding and writing a string back, e.g.
     * "12" becomes "13"; a non-numeric value would make the parse throw.
     */
    private String tums;
    private String isfollow;
    private String istum;
    private String key;
    private String accId;
    private String userId;
    private String consts;
    private String name;
    private String img;
    /**
     * Unlike the other author fields, sex has no setter and changes only with a new instance.
     */
    private String sex;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getTums() {
        return tums;
    }

    public void setTums(String tums) {
        this.tums = tums;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getIstum() {
        return istum;
    }

    public void setIstum(String istum) {
        this.istum = istum;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConsts() {
        return consts;
    }

    public void setConsts(String consts) {
        this.consts = consts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSex() {
        return sex;
    }
}
