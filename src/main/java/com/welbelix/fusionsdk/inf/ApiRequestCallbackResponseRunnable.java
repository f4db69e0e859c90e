/*
 * Handles one request result on the UI thread for ApiRequestCallback. A successful call has its
 * JSON parsed into a map, whose errorCode and errorMsg become the callback's code and message,
 * with the whole map passed as data. A failed call is logged and then either reported as
 * FS_API_REQUEST_ERROR or, for other request types, handed to the network-error flow chosen by the
 * saved init parameters.
 */
package com.welbelix.fusionsdk.inf;

import com.welbelix.fusionsdk.define.FusionStateCode;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.resource.local.LocalizedText;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.Map;

class ApiRequestCallbackResponseRunnable implements Runnable {
    final ApiRequestCallback outer;
    private final boolean result;
    private final String responseJson;
    private final int requestType;

    ApiRequestCallbackResponseRunnable(ApiRequestCallback outerCallback, boolean result, String responseJson, int requestType) {
        this.outer = outerCallback;
        this.result = result;
        this.responseJson = responseJson;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        try {
            if (result) {
                Map map = MkUtil.getMap4RequestResponseJsonStr(responseJson);
                if (map != null) {
                    // errorCode must be an Integer in the map; a missing key or another type
                    // throws, and the catch below reports it as FS_API_REQUEST_ERROR.
                    int iRspCode = ((Integer) map.get("errorCode")).intValue();
                    String sRspMessage = (String) map.get("errorMsg");
                    outer.onApiRequestCallback(iRspCode, sRspMessage, map);
                } else {
                    String sError = LocalizedText.localize("fs_msg_request_api_failed");
                    outer.onApiRequestCallback(FusionStateCode.FS_API_REQUEST_ERROR, sError, null);
                }
            } else {
                String sFailMessage = "API\u8BF7\u6C42\u9519\u8BEF [  requestType=" + requestType + ", result=" + responseJson + "]";
                MkLog.e("\u53D1\u9001API\u8BF7\u6C42\u6570\u636E\u5931\u8D25, \u7F51\u7EDC\u8FDE\u63A5\u51FA\u9519!" + sFailMessage);
                // Request types 10003 and 10005 skip the tip and dialog and go straight to the
                // error callback; every other type goes through the reconnect handling and gets no
                // onApiRequestCallback here.
                if (requestType != 10003 && requestType != 10005) {
                    if (UsLocalSaveHelper.getInstance().isShowErrTip() && outer.activity != null) {
                        MkUtil.showTip(outer.activity, LocalizedText.localize("fs_msg_request_net_failed"));
                    }
                    FsInitParams initParams = UsLocalSaveHelper.getInstance().getUsInitParams();
                    // A networkErrorReconnectType of 0 cancels at once, 1 shows the error dialog
                    // with OK and cancel buttons, and 2 shows it with OK only; with any other
                    // value no callback is made for this result.
                    if (initParams.networkErrorReconnectType == 0) {
                        outer.onNetworkErrCancelCallback();
                    } else if (initParams.networkErrorReconnectType == 1) {
                        String btnCancel = LocalizedText.localize("fs_msg_cancel");
                        // The request callback itself serves as the ApiNetworkErrCallback, so OK
                        // reaches its own onNetworkErrOkCallback.
                        android.app.AlertDialog.Builder builder = outer.buildNetErrorDialog(outer.activity, outer);
                        builder.setNegativeButton(btnCancel, new ApiRequestCallbackCancelListener(outer, outer)).show();
                    } else if (initParams.networkErrorReconnectType == 2) {
                        android.app.AlertDialog.Builder builder = outer.buildNetErrorDialog(outer.activity, outer);
                        builder.show();
                    }
                } else {
                    outer.onApiRequestCallback(FusionStateCode.FS_API_REQUEST_ERROR, sFailMessage, null);
                }
            }
        } catch (Exception e) {
            MkLog.e("onRequestCallback Exception:" + e.getMessage(), e);
            outer.onApiRequestCallback(FusionStateCode.FS_API_REQUEST_ERROR, e.getMessage(), null);
        }
    }
}
