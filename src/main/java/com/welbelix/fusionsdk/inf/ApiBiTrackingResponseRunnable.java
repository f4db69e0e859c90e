/*
 * Turns one raw request outcome into an IFusionRequestCallback call on the UI thread without
 * parsing the body. Success with a non-empty body passes the text through unchanged. An empty
 * body, a failed request or any thrown exception is reported as FS_API_REQUEST_ERROR with null
 * data.
 */
package com.welbelix.fusionsdk.inf;

import android.text.TextUtils;

import com.welbelix.fusionsdk.define.FusionStateCode;
import com.welbelix.fusionsdk.resource.local.LocalizedText;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.HashMap;
import java.util.Map;

class ApiBiTrackingResponseRunnable implements Runnable {
    final ApiBiTrackingRequestCallback outer;
    private final boolean result;
    private final String responseJson;
    private final int requestType;

    ApiBiTrackingResponseRunnable(ApiBiTrackingRequestCallback outerCallback, boolean result, String responseJson, int requestType) {
        this.outer = outerCallback;
        this.result = result;
        this.responseJson = responseJson;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        try {
            if (result) {
                if (!TextUtils.isEmpty(responseJson)) {
                    HashMap hashmap = new HashMap();
                    // The body stays an unparsed string under the single key result, so the
                    // receiver must parse it itself.
                    hashmap.put("result", responseJson);
                    outer.onApiRequestCallback(40001, "\u8BF7\u6C42\u6210\u529F\uFF0C\u8FD4\u56DE\u6570\u636E", hashmap);
                } else {
                    String sError = LocalizedText.localize("fs_msg_request_api_failed");
                    outer.onApiRequestCallback(FusionStateCode.FS_API_REQUEST_ERROR, sError, null);
                }
            } else {
                // The failure text carries the request type and whatever body came back; for
                // example, requestType 7 with a null body ends in requestType=7, result=null].
                String sFailMessage = "API\u8BF7\u6C42\u9519\u8BEF [  requestType=" + requestType + ", result=" + responseJson + "]";
                MkLog.e("\u53D1\u9001API\u8BF7\u6C42\u6570\u636E\u5931\u8D25, \u7F51\u7EDC\u8FDE\u63A5\u51FA\u9519!" + sFailMessage);
                outer.onApiRequestCallback(FusionStateCode.FS_API_REQUEST_ERROR, sFailMessage, null);
            }
        } catch (Exception e) {
            MkLog.e("onRequestCallback Exception:" + e.getMessage(), e);
            // e.getMessage() may be null, in which case the callback receives a null message.
            outer.onApiRequestCallback(FusionStateCode.FS_API_REQUEST_ERROR, e.getMessage(), null);
        }
    }

}
