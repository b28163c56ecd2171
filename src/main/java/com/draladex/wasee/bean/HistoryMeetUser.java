/*
 * Read-only entry with account id and image, the element type of the list HistoryModelImpl hands
 * to onLoaded.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 48 小时内遇见过的人
 */
public class HistoryMeetUser implements Serializable {
    private String accId;
    private String img;

    public String getAccId() {
        return accId;
    }

    public String getImg() {
        return img;
    }
}
