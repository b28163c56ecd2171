package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 一件福利（礼物）
 */
public class Welfare implements Serializable {
}
