package com.cyvatix.sdk.inner.net;

import org.json.JSONObject;

/** A platform server's answer: {"state":{code,msg},"data":{...}}; code 1 is success. */
public class ApiResponse {
    public JSONObject state;
    public JSONObject data;

    @Override
    public String toString() {
        return "{state=" + state + ", data=" + data + "}";
    }
}
