package com.cyvatix.mergeSdk.merge.param;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The merge SDK's settings (MERGE_CHANNEL, SDK_VERSION_CODE, GAME_VERSION, VERIFY_BASE_URL, ...),
 * read by PluginRegistry from the assets properties file.
 */
public class SDKParams {
    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        return params.get(key);
    }

    public String toJSONString() {
        return new JSONObject(params).toString();
    }
}
