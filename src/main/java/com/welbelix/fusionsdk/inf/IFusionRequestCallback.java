package com.welbelix.fusionsdk.inf;

import java.util.Map;

/**
 * 调用SDK中特定API结果回调接口
 */
public interface IFusionRequestCallback {

    /**
     * 接口回调
     *
     * @param code 错误码
     * @param msg  错误提示
     * @param data 数据
     */
    public void onFusionSDKRequestCallback(int code, String msg, Map data);
}
