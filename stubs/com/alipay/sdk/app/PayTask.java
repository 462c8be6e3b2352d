// Stand-in for com.alipay.sdk.app.PayTask, the Alipay payment SDK, which needs the Alipay app or
// its servers and can't be had here. It answers unpaid: payV2 returns resultStatus "4000" (order
// payment failed). Only a test's own call to setResultStatusForTest may make it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String NOT_PAID = "4000";
    private static volatile String resultStatus = NOT_PAID;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", NOT_PAID.equals(resultStatus) ? "Alipay is not available" : "");
        result.put("result", "");
        return result;
    }

    /** For tests only: the resultStatus payV2 answers with; null restores "4000" (not paid). */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? NOT_PAID : status;
    }
}
