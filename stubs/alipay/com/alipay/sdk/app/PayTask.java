// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. Billing
// stand-in: nothing is paid and no other app or server is asked; payV2 always answers resultStatus
// "6001" (the user cancelled, so unpaid) with an empty memo and result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
