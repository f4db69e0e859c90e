/*
 * Stand-in for Alipay's client SDK (com.alipay.sdk.app.PayTask), a billing service that no registry
 * serves: only the members the 6kw SDKs call. It opens no payment and answers unpaid ("6001", the
 * user's cancel) unless a test's own call sets the next answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For a test's own call only: the status that the next payV2 answers ("9000" paid). */
    public static void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
