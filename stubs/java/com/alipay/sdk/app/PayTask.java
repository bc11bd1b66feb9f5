// Stand-in for the Alipay SDK's PayTask (no registry serves it): nothing is paid; payV2 answers
// "6001" (cancelled by the user) unless a test sets nextResultStatus itself.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** What the next payV2 answers; only a test's own call changes it. */
    public static volatile String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
