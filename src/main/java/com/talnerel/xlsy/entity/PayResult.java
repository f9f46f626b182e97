/*
 * Copies three entries, resultStatus, result and memo, out of a string map into fields read
 * through getters.
 */
package com.talnerel.xlsy.entity;

import java.util.Map;

// Result of Alipay's PayTask.payV2 (keys resultStatus, result, memo).
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A key absent from the map leaves its field null; a null map throws NullPointerException.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
