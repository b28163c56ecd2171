/*
 * Carries a server reply's code, info and typed data; callers test isSuccess before reading data.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 接口返回的外层结构：code 为 0 表示成功，info 是说明文字，data 是内容
 */
public class AbsResponse<T> implements Serializable {
    private int code;
    private String info;
    private T data;

    public boolean isSuccess() {
        // Any non-zero code, negatives included, counts as failure, and data may still be null on
        // success.
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
