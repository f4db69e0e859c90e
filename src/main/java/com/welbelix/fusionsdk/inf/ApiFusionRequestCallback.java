/*
 * Base for SDK API calls whose results go to an IFusionRequestCallback. It adds the common device
 * and game fields to each request and forwards both results and network-error cancellation to that
 * callback. It inherits the loading dialog and UI-thread dispatch from ApiRequestCallback. The
 * two-argument constructor skips the loading dialog because the parent then creates no handler.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.os.Build;

import com.welbelix.fusionsdk.define.FusionStateCode;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.util.AppVersionUtil;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiFusionRequestCallback extends ApiRequestCallback {
    private Activity requestActivity = null;
    private IFusionRequestCallback fusionCallback = null;

    public ApiFusionRequestCallback(Activity activity, String message, IFusionRequestCallback fusionCallback) {
        super(activity, message);
        this.requestActivity = activity;
        this.fusionCallback = fusionCallback;
    }

    public ApiFusionRequestCallback(Activity activity, IFusionRequestCallback fusionCallback) {
        super(activity);
        this.requestActivity = activity;
        this.fusionCallback = fusionCallback;
    }

    public abstract void handleDataMap(FsInitParams params, HashMap map);

    @Override
    public void onNetworkErrCancelCallback() {
        MkLog.e("玩家取消了网络操作");
        if (fusionCallback != null) {
            String errMsg = "调用SDK的API函数发生网络错误";
            fusionCallback.onFusionSDKRequestCallback(FusionStateCode.FS_API_REQTEST_CANCEL, errMsg, null);
        }
    }

    @Override
    public HashMap getDataMap(FsInitParams params) {
        HashMap map = new HashMap();
        map.put("gameId", MkUtil.getFusionSDKGameID());
        map.put("channelId", MkUtil.getFusionSDKChannelID());
        map.put("subGameId", MkUtil.getFusionSDKSubGameID());
        map.put("platformId", 2);
        map.put("imei", UsStatUtil.getFacNo(requestActivity));
        // devId is derived from the same getFacNo value stored under imei, passed through
        // MkMD5.stringToMD5.
        map.put("devId", MkMD5.stringToMD5(UsStatUtil.getFacNo(requestActivity)));
        map.put("sdkVersion", "1.5.8");
        map.put("buildVersion", AppVersionUtil.getBuildVersion(requestActivity));
        map.put("deviceType", Build.MODEL);
        // SDK_INT is stored as text, so API level 33 becomes "33".
        map.put("os", String.valueOf(Build.VERSION.SDK_INT));
        map.put("sim", UsStatUtil.isVirtualMachine(requestActivity));
        // This runs after the common fields, so a subclass that puts an existing key such as
        // gameId replaces the common value.
        handleDataMap(params, map);
        return map;
    }

    @Override
    public void onApiRequestCallback(int errorCode, String errorMessage, Map map) {
        if (fusionCallback != null) {
            fusionCallback.onFusionSDKRequestCallback(errorCode, errorMessage, map);

        }
    }
}
