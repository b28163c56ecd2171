/*
 * Holds one configuration row that pairs an acerNum with a wwDiamondNum under a configId, with
 * plain getters and setters and no checks.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * acer兑换的配置实体
 */

public class AcerToConfig implements Serializable {
    /**
     * All three fields are ints defaulting to zero, and none is derived from another.
     */
    private int configId;
    private int acerNum;
    private int wwDiamondNum;

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public int getAcerNum() {
        return acerNum;
    }

    public void setAcerNum(int acerNum) {
        this.acerNum = acerNum;
    }

    public int getWwDiamondNum() {
        return wwDiamondNum;
    }

    public void setWwDiamondNum(int wwDiamondNum) {
        this.wwDiamondNum = wwDiamondNum;
    }
}
