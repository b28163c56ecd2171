package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 实验室里的一项
 */
public class Lab implements Serializable {
}
