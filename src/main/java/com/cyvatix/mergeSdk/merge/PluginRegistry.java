package com.cyvatix.mergeSdk.merge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.param.SDKParams;

/**
 * The merge SDK's settings: SDKParams from the assets properties file, meta-data from the manifest.
 */
public class PluginRegistry {
    /** the assets properties file of the 6kw SDKs */
    public static final String CONFIG_FILE = "cyvatix_merge.properties";

    private static PluginRegistry instance;
    private SDKParams sdkParams;
    private Bundle metaData;

    public static PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public void init(Context context) {
        sdkParams = new SDKParams(SDKTools.getAssetPropConfig(context, CONFIG_FILE));
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (metaData == null) {
            metaData = new Bundle();
        }
    }

    public SDKParams getSdkParams(Context context) {
        if (sdkParams == null) {
            init(context);
        }
        return sdkParams;
    }

    public Bundle getMetaData(Context context) {
        if (metaData == null) {
            init(context);
        }
        return metaData;
    }
}
