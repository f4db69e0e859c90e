/*
 * Base request that gathers the common device, game and session fields from the MKSDK singleton
 * and builds signed parameter sets. Field initialisers call the getters, so each new request
 * snapshots those values at construction. The getters themselves read MKSDK afresh on every call.
 * getSignWith copies a map into loopj RequestParams and adds a sign computed from the sorted keys
 * and the SDK's API key.
 */
package com.mk.sdk.models.request;

import com.loopj.android.http.RequestParams;
import com.mk.sdk.MKSDK;
import com.mk.sdk.utils.biz.MKBizUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class MKBaseRequset {
    private String  sdkVersion = "1.0.33";	                    //sdk版本号
    /**
     * These initialisers run in declaration order before the constructor body, so MKSDK must
     * already hold game, device and user data when a request is built.
     */
    private int     gameId = getGameId();                  		//游戏的唯一标识
    private int     subGameId = getSubGameId();                 //分包游戏的唯一标识
    private int     platformId = 2;                  		        //平台
    private String  imei = getImei();                           //手机唯标识
    private String  mac = getMac();
    private String  spkgId = getSpkgId();                        //推广标识
    private String  token = getToken();                          //登录成功的token
    private String  devId = getDevId();                          //imei md5
    private String  androidId = getAndroidId();                  //安卓独有
    private String  randomStr = "";                 //随机字符串


    private String method;                                       //请求方法名

    public String getRandomStr() {
        return randomStr;
    }

    public void setRandomStr(String _randomStr) {
        this.randomStr = _randomStr;
    }

    public String getToken() {
        return MKSDK.getInstance().getCurrentUser().getToken().isEmpty() ? token : MKSDK.getInstance().getCurrentUser().getToken() ;
    }
    public String getDevId() {
        // devId and androidId are sent as md5 hashes of the raw identifiers, not the identifiers
        // themselves.
        return MKBizUtils.md5(MKSDK.getInstance().getImei());
    }

    public void setMethod(String _method) {
        this.method = _method;
    }

    public MKBaseRequset() {

    }

    public int getGameId() {
        return MKSDK.getInstance().getGameId();
    }

    public String getImei() {
        return MKSDK.getInstance().getImei();
    }

    public String getMac() {
        return MKSDK.getInstance().getMac();
    }

    public int getSubGameId() {
        return MKSDK.getInstance().getSubGameId();
    }

    public String getSpkgId() {
        return MKSDK.getInstance().getSpkgId();
    }
    public String getAndroidId() {
        return MKBizUtils.md5(MKSDK.getInstance().getAndroidId());
    }

    public RequestParams getSignWith(Map<String, String> params) {
        RequestParams req = new RequestParams();

        Set<String> set = params.keySet();


        ArrayList<String> arrayList = new ArrayList();
        for (String key : set) {
            // Every entry goes into the request, including those whose value is null.
            Object value = params.get(key);
            req.put(key, value);

            arrayList.add(key);
        }

        Collections.sort(arrayList);

        // 按键名排序后拼接 key=value，末尾加上 apiKey 再取 md5
        String strTosign = "";
        for (String key: arrayList) {
            String value = params.get(key);
            // Null values are left out of the signed string but are still sent. Pairs are joined
            // with no separator, so {b=2, a=1} signs "a=1b=2" followed by the API key.
            if(value != null){
                strTosign += (key + "=" + value);
            }
        }

        String sign =  MKBizUtils.md5(strTosign + MKSDK.getInstance().getApiKey());

        req.put("sign", sign);

        return req;
    }


}
