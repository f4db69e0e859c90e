/*
 * Builds API requests from the map the callback derives from the saved init params, and queues
 * them on a worker thread. POST parameters are signed with an MD5 of their sorted pairs plus the
 * API key. GET parameters are encoded onto the URL. Nothing is sent when no init params are saved.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ParamEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RequestHelper {
    /**
     * post请求方式
     */
    public static int MODE_POST = 1;
    /**
     * get请求方式
     */
    public static int MODE_GET = 2;

    /**
     * Sends a signed POST on the first worker thread, using the caller's request code.
     */
    public static void send(Activity activity, String url, MkRequestCallback callback, int what) {
        dispatch(activity, url, false, MODE_POST, callback, what);
    }
    /**
     * Sends a GET on the second worker thread with the fixed request code 10004.
     */
    public static void sendWithDefaultCode(Activity activity, String url, MkRequestCallback callback) {
        dispatch(activity, url, true, MODE_GET, callback, 10004);
    }

    private static void dispatch(Activity activity, String url, boolean useSecondThread, int mode, MkRequestCallback callback, int what) {
        FsInitParams initParams = UsLocalSaveHelper.getInstance().getUsInitParams();
        if (initParams == null) {
            MkLog.d("初始化参数为空");
            return;
        }

        try {

            if (mode == MODE_POST) {
                HashMap<String, String> paramsMap = callback.getDataMap(initParams);
                List<String> keys = new ArrayList<String>();

                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    keys.add(entry.getKey());
                }

                // Sorting fixes the signing order: {b=2, a=1} becomes "a=1b=2", and the API key is
                // then appended before hashing.
                Collections.sort(keys); // 排序

                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < keys.size(); i++) {
                    String key = keys.get(i);
                    // String.valueOf turns a null value into the text null inside the signed
                    // string.
                    String val = String.valueOf(paramsMap.get(key));
                    sb.append(key).append("=").append(val);
                }

                String allParam = sb.toString(); // 所有的要按规则请求的参数
                allParam = allParam + MkUtil.getFusionSDKApiKey();
                String sign = MkMD5.stringToMD5(allParam);
                // The sign is added only after the string is built, so it is not part of its own
                // input but is encoded into the body.
                paramsMap.put("sign", sign);

                StringBuffer value = ParamEncoder.encode(paramsMap, "utf-8");

                MkLog.w(MkUtil.isDebugNetApi(url));


                if (useSecondThread) {
                    WorkThread.getWorkThread2().postRequest(url, value.toString(), MODE_POST, callback, what);
                } else {
                    WorkThread.getWorkThread().postRequest(url, value.toString(), MODE_POST, callback, what);
                }

            } else if (mode == MODE_GET) {
                HashMap<String, String> paramsMap = callback.getDataMap(initParams);
                StringBuffer buffer = ParamEncoder.encode(paramsMap, "utf-8");
                if (useSecondThread) {
                    // The encoded parameters are appended straight onto url with nothing inserted
                    // between them, and the body is empty.
                    WorkThread.getWorkThread2().postRequest(url + buffer.toString(), "", MODE_GET, callback, what);
                } else {
                    WorkThread.getWorkThread().postRequest(url + buffer.toString(), "", MODE_GET, callback, what);
                }
            } else {
                MkLog.d("MkNetWorker 暂不支持该请求方法");
            }
        } catch (Exception e) {
            // Any exception is logged and shown as a tip, and in that case nothing is queued.
            MkLog.e(e.getMessage(), e);
            MkUtil.showTip(activity, "发送API请求数据出错！");
        }
    }
}
