package com.cyvatix.sdk.pay.inner.net;

import org.json.JSONObject;

/** A pay server answer {"state":{code,msg},"data":{...}}: the services write it, the tasks read it. */
public class ApiResponse {
    public JSONObject state;
    public JSONObject data;

    @Override
    public String toString() {
        return "{state=" + state + ", data=" + data + "}";
    }
}
