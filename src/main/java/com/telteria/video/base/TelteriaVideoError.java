/*
 * An immutable value: the code and message are fixed at construction and only read afterwards.
 */
package com.telteria.video.base;

/**
 * An error reported by the video client: a numeric code and its text.
 */
public class TelteriaVideoError {
    private final int errCode;
    private final String message;

    public TelteriaVideoError(int errCode, String message) {
        this.errCode = errCode;
        this.message = message;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMessage() {
        return message;
    }
}
