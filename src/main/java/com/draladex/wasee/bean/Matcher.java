/*
 * Mutable record of a matched user, exposed field by field through getters and setters so it can
 * be filled in piece by piece. userSex is an int, unlike the string sex held by User and Video, so
 * sex checks compare differently between these classes.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 匹配到的人；userSex 1 为男
 */
public class Matcher implements Serializable {
    private String userName;
    private String userStar;
    private int userSex;
    private String userId;
    private String userAccID;
    private String userAvatar;
    private String userlabels;
    private String distance;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserStar() {
        return userStar;
    }

    public void setUserStar(String userStar) {
        this.userStar = userStar;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccID() {
        return userAccID;
    }

    public void setUserAccID(String userAccID) {
        this.userAccID = userAccID;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * userlabels is write-only here: no getter reads it back, so a value set here is kept only in
     * the object and its serialized form.
     */
    public void setUserlabels(String userlabels) {
        this.userlabels = userlabels;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * distance is stored as the text given; no unit or number parsing happens in this class.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }
}
