/*
 * Carries three status strings, state, upflag and upstate, plus a download file path, with plain
 * accessors and no parsing or checks.
 */
package com.draladex.wasee.bean;

public class AppInfo {
    private String state;
    private String upflag;
    private String upstate;
    /**
     * filePath is the only field with a preset value, and setFilePath replaces it. The other three
     * stay null until set. Unlike most beans here, this class is not Serializable.
     */
    private String filePath = "www.download.example/downApp/app.apk";

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUpflag() {
        return upflag;
    }

    public void setUpflag(String upflag) {
        this.upflag = upflag;
    }

    public String getUpstate() {
        return upstate;
    }

    public void setUpstate(String upstate) {
        this.upstate = upstate;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
