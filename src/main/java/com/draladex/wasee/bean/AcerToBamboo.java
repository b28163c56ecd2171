/*
 * Holds one configuration row that pairs an acerNum with a bambooNum under a configId, with plain
 * getters and setters and no checks.
 */
package com.draladex.wasee.bean;

import java.io.Serializable;

/**
 * acer兑换竹子的配置实体
 */

public class AcerToBamboo implements Serializable {
    /**
     * All three ints default to zero and make up the whole serialized state.
     */
    private int configId;
    private int acerNum;
    private int bambooNum;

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

    public int getBambooNum() {
        return bambooNum;
    }

    public void setBambooNum(int bambooNum) {
        this.bambooNum = bambooNum;
    }
}
