/*
 * Holds one top-up configuration row that pairs a bambooNum with a wwDiamondNum under a configId,
 * with plain getters and setters.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * 竹子充值配置
 */

public class BambooConfig implements Serializable {
    /**
     * All three fields are ints defaulting to zero and form the whole serialized state.
     */
    private int configId;
    private int bambooNum;
    private int wwDiamondNum;

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public int getBambooNum() {
        return bambooNum;
    }

    public void setBambooNum(int bambooNum) {
        this.bambooNum = bambooNum;
    }

    public int getWwDiamondNum() {
        return wwDiamondNum;
    }

    public void setWwDiamondNum(int wwDiamondNum) {
        this.wwDiamondNum = wwDiamondNum;
    }
}
