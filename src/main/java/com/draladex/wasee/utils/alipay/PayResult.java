/*
 * Copies the two entries of the result map into fields when constructed; the map is not kept.
 */
package com.draladex.wasee.utils.alipay;

import java.util.Map;

/**
 * The answer of Alipay's payV2: its status ("9000" when paid) and memo.
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    /**
     * A missing key leaves its field null; a null map throws.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
