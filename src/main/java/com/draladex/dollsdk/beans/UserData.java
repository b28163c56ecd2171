/*
 * Holds the user's basic profile from a parsed reply: name, image path, sdkId and diamond balance,
 * with the reply's info text alongside. getData is null when the reply carries no data.
 */
package com.draladex.dollsdk.beans;

/**
 * Reply of /user/basicInfo.
 */
public class UserData {

    private String info;
    private Data data;

    public String getInfo() {
        return info;
    }

    public Data getData() {
        return data;
    }

    /**
     * acnt is the diamond balance, as a decimal string.
     */
    public static class Data {

        private String name;
        private String imgpath;
        private String sdkId;
        private String acnt;

        public String getName() {
            return name;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getSdkId() {
            return sdkId;
        }

        public String getAcnt() {
            return acnt;
        }
    }
}
