/*
 * Carries three values, addChatLong, sendAmount and sendNum, all kept as strings, with plain
 * accessors and a toString for debugging.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

public class BambooToTime implements Serializable {
    /**
     * The values are stored as String, not as numbers, so callers must parse them. Each one stays
     * null until set.
     */
    private String addChatLong;
    private String sendAmount;
    private String sendNum;

    public String getAddChatLong() {
        return addChatLong;
    }

    public void setAddChatLong(String addChatLong) {
        this.addChatLong = addChatLong;
    }

    public String getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(String sendAmount) {
        this.sendAmount = sendAmount;
    }

    public String getSendNum() {
        return sendNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    /**
     * String concatenation prints an unset field as null inside the quotes, for example
     * addChatLong='null'.
     */
    @Override
    public String toString() {
        return "BambooToTime{" +
                "addChatLong='" + addChatLong + '\'' +
                ", sendAmount='" + sendAmount + '\'' +
                ", sendNum='" + sendNum + '\'' +
                '}';
    }
}
