/*
 * Holds one order string; nothing in this class parses or checks it.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 支付订单串，交给支付宝
 */
public class OrderInfo implements Serializable {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
