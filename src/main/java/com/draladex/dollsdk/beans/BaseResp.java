/*
 * Smallest reply shape: a code and its text. It has setters, so code can build or change one as
 * well as parse it.
 */
package com.draladex.dollsdk.beans;

/**
 * A result code (0 means success) and its info text.
 */
public class BaseResp {

    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
