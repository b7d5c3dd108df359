// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), a billing service: no payment
// can be made, so every call answers unpaid ("6001", cancelled). Only a test's own call to answerForTest
// may set the next answer (e.g. "9000", paid); no app code calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String nextAnswer;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payV2 call answers with (once). */
    public static void answerForTest(String status) {
        nextAnswer = status;
    }

    /** Blocking; meant for a worker thread. The map holds "resultStatus", "result" and "memo". */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored; Alipay's own call opens payment.
        String status;
        synchronized (PayTask.class) {
            status = nextAnswer != null ? nextAnswer : "6001";
            nextAnswer = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "支付未完成");
        return result;
    }
}
