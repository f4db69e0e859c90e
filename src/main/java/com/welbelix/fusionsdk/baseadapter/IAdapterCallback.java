package com.welbelix.fusionsdk.baseadapter;

import java.util.Map;

/**
 * AdapterCallbackRelay and LoginCallback pass code, msg and map through unchanged.
 */
public interface IAdapterCallback {
    /**
     * 请求回调接口
     *
     * @param code 返回码
     * @param msg  消息
     * @param map  返回内容
     */
    void onCallback(int code, String msg, Map map);
}
