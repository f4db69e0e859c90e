/*
 * Application base class that prepares the SDK before any activity runs. attachBaseContext
 * installs MultiDex, loads the fusion config and looks up an optional per-channel
 * IApplicationListener by class name. onCreate then creates the adapter on the FusionSDK
 * singleton, starts crash reporting and other third-party components in the main process only, and
 * notifies the listener. The listener also receives configuration changes, so a channel can hook
 * application events without subclassing this class.
 */
package com.welbelix.fusionsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.welbelix.fusionsdk.util.AppVersionUtil;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

public class FusionSDKApplication extends Application {

    /**
     * Null when no channel proxy class exists; every forward checks for that.
     */
    private IApplicationListener listener;

    public void onCreate() {
        super.onCreate();

        try {
            // Built from the application context so lifecycle forwarding has an adapter before any
            // activity; a later FusionSDK.init with a config replaces it.
            FusionSDK.getInstance().adapter = AdapterFactory.createAdapter(this);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        initComponents(this);
        if (this.listener != null) {
            this.listener.onProxyCreate(this);
        }
    }

    public void initComponents(Context context){
        try {
            String packageName = context.getPackageName();
            // Only initialise third-party components in the main process
            if (MkUtil.getCurProcessName(context).equals(packageName)) {
                String sdkNameStr = FusionConfigParamsHelper.getInstance().getSDKName();

                ThirdComponentsUtil.getInstance().init(context, sdkNameStr);
                String buglyAppKey = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_appkey");
                String isOpenDebugMode = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_debugmode");
                // Any casing of "true" enables debug mode, e.g. "TRUE"; a missing value or
                // anything else gives false.
                boolean isDebug = (isOpenDebugMode != null) && (isOpenDebugMode.toLowerCase(Locale.US).equals("true"));

                if (TextUtils.isEmpty(buglyAppKey)) {
                    MkLog.d("AppID为空 不进行BuglySDK初始化 ");
                } else if (!TextUtils.isEmpty(buglyAppKey)) {
                    // The crash reporter is tagged with the SDK name as channel, plus the app
                    // version and package name.
                    CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
                    userStrategy.setAppChannel(FusionConfigParamsHelper.getInstance().getSDKName());
                    userStrategy.setAppVersion(AppVersionUtil.getAppVersion(context));
                    userStrategy.setAppPackageName(context.getPackageName());
                    CrashReport.initCrashReport(context, buglyAppKey, isDebug, userStrategy);
                    MkLog.d("BuglySDK 初始化成功 ");
                }
            }
        } catch (Exception e) {

            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex must be installed before classes from secondary dex files load, and the config
        // must be loaded before loadApplicationListener reads the SDK name from it.
        MultiDex.install(context);
        FusionConfigParamsHelper.getInstance().setFusionConfig(context);
        this.listener = loadApplicationListener();
        UsLocalSaveHelper.getInstance().setFusionsdkApplication(this);
        if (this.listener != null) {
            // The proxy sees attachBaseContext here, but onCreate only after the adapter and
            // components are set up.
            this.listener.onProxyAttachBaseContext(context);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.listener != null) {
            this.listener.onProxyConfigurationChanged(newConfig);
        }
    }

    // Loads the channel-specific application proxy by naming convention, if one exists
    private static IApplicationListener loadApplicationListener() {
        IApplicationListener applicationListener = null;
        String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
        if ((sdkName != null) && (sdkName.length() >= 0)) {
            // For an SDK name of "Demo" this looks up
            // com.welbelix.fusionsdk.adapter.SDKdemoApplication; lowercasing uses the default
            // locale.
            String className = "com.welbelix.fusionsdk.adapter.SDK" + sdkName.toLowerCase(Locale.getDefault()) + "Application";
            try {
                // A missing class is ignored and leaves the listener null, while instantiation or
                // access failures are logged; newInstance needs a public no-argument constructor.
                applicationListener = (IApplicationListener) Class.forName(className).newInstance();
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
                MkLog.e(e.getMessage(), e);
                MkLog.e("创建" + className + "失败");
            } catch (IllegalAccessException e) {
                MkLog.e(e.getMessage(), e);
            }
        }
        return applicationListener;
    }
}
