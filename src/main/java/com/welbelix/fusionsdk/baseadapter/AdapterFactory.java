/*
 * Loads the configuration into FusionConfigParamsHelper and reads the SDK name from it. It then
 * builds a class name from that SDK name and creates that adapter by reflection. The adapter is
 * kept in a static field that getAdapter returns afterwards.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.content.Context;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.Locale;

public final class AdapterFactory {
    private static IAdapter adapterInstance = null;

    /**
     * 创建SDK的实现实例
     */
    public static IAdapter createAdapter(Context context) {
        //1. 拿到渠道名称
        FusionConfigParamsHelper.getInstance().setFusionConfig(context);
        String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
        if (sdkName != null && sdkName.length() > 0) {
            //2. 拿到渠道所对应的adapter路径
            StringBuilder sb = new StringBuilder();
            sb.append("com.welbelix.fusionsdk.adapter.SDK");
            // Lowercasing with Locale.US keeps the class name the same under any device locale.
            // For an SDK name "Demo" the class looked up is
            // com.welbelix.fusionsdk.adapter.SDKdemoAdapter.
            sb.append(sdkName.toLowerCase(Locale.US));
            sb.append("Adapter");
            String pkgName = sb.toString();
            // Once an adapter exists, later calls reuse it and skip the reflective lookup.
            if (null != adapterInstance) {
                return adapterInstance;
            }
            //3. 实例化Adapter并返回
            try {
                Class adapterClass = Class.forName(pkgName);
                adapterInstance = (IAdapter) adapterClass.newInstance();
            } catch (Exception e) {
                // On failure null is returned and the static field stays unset, so getAdapter also
                // returns null.
                MkLog.e(e.getMessage(), e);
                MkLog.e("找不到" + sdkName + "对应的实现类");
                return null;
            }
        } else {
            MkLog.e("sdkName不能为空！");
            return null;
        }
        return adapterInstance;
    }

    public static IAdapter getAdapter() {
        return adapterInstance;
    }
}
