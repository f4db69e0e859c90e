/*
 * Handles the reply to a BI reportAction call, keeping the activity, metric and JSON that were
 * sent so the reply can be shown in a tip dialog and a debug log.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

final class BiSubmitCallback implements IFusionRequestCallback {

    private final String metric;
    private final String jsonData;
    private final Activity activity;

    BiSubmitCallback(Activity activity, String metric, String jsonData) {
        this.activity = activity;
        this.metric = metric;
        this.jsonData = jsonData;
    }

    @Override
    public final void onFusionSDKRequestCallback(int code, String msg, Map params) {
        boolean isSuccess = false;
        // Only code 0 counts as success; the dialog then shows tip content built from the
        // submitted JSON, while any other code shows the returned code and msg instead.
        if (code == 0) {
            isSuccess = true;
            MkUtil.showSubmitDataTipDialog(activity, "Bi", metric, MkUtil.getSubmitDataTipContent(jsonData), isSuccess);
            MkLog.d("调用BI数据转接接口, isSuccess=" + isSuccess + ", metric=" + metric + ", code=" + code + ", msg=" + msg);
        } else {
            MkUtil.showSubmitDataTipDialog(activity, "Bi", metric, "code:" + code + ", msg：" + msg, isSuccess);
            MkLog.d("调用BI数据转接接口, isSuccess=" + isSuccess + ", metric=" + metric + ", code=" + code + ", msg=" + msg);
        }
    }
}
