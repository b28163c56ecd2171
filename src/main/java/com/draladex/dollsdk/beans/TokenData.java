/*
 * Holds the reply to creating a user token. Check getData for null before reading the token, and
 * fall back to getInfo for the reason.
 */
package com.draladex.dollsdk.beans;

/**
 * Reply of /user/createToken: the user's token, or the info text when data is missing.
 */
public class TokenData {

    private String info;
    private Data data;

    public String getInfo() {
        return info;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
