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

    private IApplicationListener listener;

    public void onCreate() {
        super.onCreate();

        try {
            FusionSDK.getInstance().adapter = AdapterFactory.createAdapter(this);
        } catch (Exception localException) {
            MkLog.e(localException.getMessage(), localException);
        }
        initComponents(this);
        if (this.listener != null) {
            this.listener.onProxyCreate(this);
        }
    }

    public void initComponents(Context paramContext){
        try {
            String packageName = paramContext.getPackageName();
            // Only initialise third-party components in the main process
            if (MkUtil.getCurProcessName(paramContext).equals(packageName)) {
                String sdkNameStr = FusionConfigParamsHelper.getInstance().getSDKName();

                ThirdComponentsUtil.getInstance().init(paramContext, sdkNameStr);
                String buglyAppKey = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_appkey");
                String isOpenDebugMode = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_debugmode");
                boolean isDebug = (isOpenDebugMode != null) && (isOpenDebugMode.toLowerCase(Locale.US).equals("true"));

                if (TextUtils.isEmpty(buglyAppKey)) {
                    MkLog.d("AppID为空 不进行BuglySDK初始化 ");
                } else if (!TextUtils.isEmpty(buglyAppKey)) {
                    CrashReport.UserStrategy localUserStrategy = new CrashReport.UserStrategy(paramContext);
                    localUserStrategy.setAppChannel(FusionConfigParamsHelper.getInstance().getSDKName());
                    localUserStrategy.setAppVersion(AppVersionUtil.getAppVersion(paramContext));
                    localUserStrategy.setAppPackageName(paramContext.getPackageName());
                    CrashReport.initCrashReport(paramContext, buglyAppKey, isDebug, localUserStrategy);
                    MkLog.d("BuglySDK 初始化成功 ");
                }
            }
        } catch (Exception localException) {

            MkLog.e(localException.getMessage(), localException);
        }
    }

    @Override
    public void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        MultiDex.install(paramContext);
        FusionConfigParamsHelper.getInstance().setFusionConfig(paramContext);
        this.listener = loadApplicationListener();
        UsLocalSaveHelper.getInstance().setFusionsdkApplication(this);
        if (this.listener != null) {
            this.listener.onProxyAttachBaseContext(paramContext);
        }
    }

    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        if (this.listener != null) {
            this.listener.onProxyConfigurationChanged(paramConfiguration);
        }
    }

    // Loads the channel-specific application proxy by naming convention, if one exists
    private static IApplicationListener loadApplicationListener() {
        IApplicationListener localIUsApplicationListener = null;
        String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
        if ((sdkName != null) && (sdkName.length() >= 0)) {
            String className = "com.welbelix.fusionsdk.adapter.SDK" + sdkName.toLowerCase(Locale.getDefault()) + "Application";
            try {
                localIUsApplicationListener = (IApplicationListener) Class.forName(className).newInstance();
            } catch (ClassNotFoundException localClassNotFoundException) {
            } catch (InstantiationException localInstantiationException) {
                MkLog.e(localInstantiationException.getMessage(), localInstantiationException);
                MkLog.e("创建" + className + "失败");
            } catch (IllegalAccessException localIllegalAccessException) {
                MkLog.e(localIllegalAccessException.getMessage(), localIllegalAccessException);
            }
        }
        return localIUsApplicationListener;
    }
}
