/*
 * Extends the fusion SDK application start-up so that, in the app's main process only, the H5
 * config asset is loaded and Bugly crash reporting is set up from its values. The code finds the
 * main process by matching this process's pid against the running processes and comparing that
 * process's name with the package name. Any exception is logged and start-up carries on without
 * the remaining setup.
 */
package com.welbelix.h5.nativesdk;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.text.TextUtils;

import com.welbelix.fusionsdk.FusionSDKApplication;
import com.welbelix.fusionsdk.util.AppVersionUtil;
import com.welbelix.h5.nativesdk.config.H5Config;
import com.welbelix.h5.nativesdk.util.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class MkSDKApplication extends FusionSDKApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            String packageName = this.getPackageName();
            // Stays null unless a running process entry has this pid and a non-null name.
            String processName = null;
            ActivityManager activityManager = (ActivityManager) this
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> processList = activityManager
                    .getRunningAppProcesses();
            if (processList != null) {
                for (RunningAppProcessInfo runningAppProcessInfo : processList) {
                    if (runningAppProcessInfo.pid == android.os.Process
                            .myPid()) {
                        if (runningAppProcessInfo.processName != null) {
                            processName = runningAppProcessInfo.processName;
                            break;
                        }
                    }
                }
            }
            // Only the process whose name equals the package name counts as main, so secondary
            // processes such as "package:name" skip setup. A null processName throws here, and the
            // catch logs it.
            if (processName.equals(packageName)) {
                //如果是主进程，则继续初始化
                H5Config.getInstance().loadConfig(this);
                // loadConfig must run first, because getValue returns an empty string while
                // nothing is loaded. An empty or missing key skips Bugly entirely.
                String buglyAppKey = H5Config.getInstance().getValue("mk_bugly_appkey");
                if (TextUtils.isEmpty(buglyAppKey)) {
                    Logger.debug("AppID为空 不进行BuglySDK初始化 ");
                } else {

                    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);

                    //设置渠道
                    String channelName = H5Config.getInstance().getValue("mk_channel_name");
                    strategy.setAppChannel(channelName);

                    //设置版本号
                    String appVersion = AppVersionUtil.getAppVersion(this);
                    strategy.setAppVersion(appVersion);

                    //设置包名
                    strategy.setAppPackageName(getPackageName());

                    // The false argument is Bugly's debug flag. The strategy passes the channel,
                    // app version and package name into the crash report setup.
                    CrashReport.initCrashReport(this, buglyAppKey, false, strategy);

                    //初始化成功
                    Logger.debug("BuglySDK 初始化成功 ");
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }


}
