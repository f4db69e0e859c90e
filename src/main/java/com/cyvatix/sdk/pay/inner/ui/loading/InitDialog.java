/*
 * Shows a loading dialog while a worker thread fills the shared PayState session and the
 * DeviceProfile singleton, then hands off to PayManager. onCreate starts the thread, which stores
 * the app id and key, package name, installed package list and its last entry, clears the token
 * and records OS release, manufacturer and model. It then calls runStep(stepInit), which asks
 * ControlUI to dismiss the current dialog and has PayManager init and load the platform, all off
 * the UI thread.
 */
package com.cyvatix.sdk.pay.inner.ui.loading;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.cyvatix.sdk.pay.inner.base.DeviceProfile;
import com.cyvatix.sdk.pay.inner.base.PayState;
import com.cyvatix.sdk.pay.inner.log.Logger;
import com.cyvatix.sdk.pay.inner.common.PayAppUtils;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.ui.BitmapCache;

/**
 * 初始化时, 弹出初始化界面
 */
public class InitDialog extends CommonDialog {
    private String appId;
    private String appKey;
    private String errorMessage = "";
    private Context context;
    /**
     * runStep compares only against stepInit; any other step value skips platform init and reports
     * -1 with errorMessage to PayManager.
     */
    private final int stepInit = 1;
    private final int stepLoad = 2;
    private final int stepDone = 3;
    private PayState sdkSession;

    /**
     * 构造函数
     *
     * @param sdkSession sdk的状态
     */
    public InitDialog(PayState sdkSession, Context context, String appId, String appKey) {
        super(context, "   Demo游戏 ", "正在初始化...");
        this.sdkSession = sdkSession;
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    private void runStep(int step) {
        ControlUI.getInstance().dismissCurrent();
        if (step == stepInit) {
            PayManager.getInstance().initPlatform();
            PayManager.getInstance().loadPlatform();
        } else {
            PayManager.getInstance().notifyResult(-1, errorMessage);
        }
    }

    /**
     * 开启初始化线程
     */
    public void startInit(final Context context, final String appId, final String appKey) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.info("init2...");
                // appId and appKey here are the captured method parameters, while the package
                // name, bitmap cache and package list use the context field set in the
                // constructor.
                sdkSession.appId = appId;
                sdkSession.cpLoginKey = appKey;
                sdkSession.packageName = PayAppUtils.getPackageName(InitDialog.this.context);
                BitmapCache.init(InitDialog.this.context);
                sdkSession.installedPackages = PayAppUtils.getInstalledPackages(InitDialog.this.context);
                // A null or empty package list leaves lastPackage as it was; otherwise the final
                // element is taken, e.g. index 4 for a list of five.
                if (sdkSession.installedPackages != null && sdkSession.installedPackages.size() > 0) {
                    sdkSession.lastPackage = sdkSession.installedPackages.get(sdkSession.installedPackages.size() - 1);
                }
                sdkSession.token = null;

                // 获取到系统版本,机型等
                DeviceProfile deviceInfo = DeviceProfile.getInstance();
                deviceInfo.setOsVersion(Build.VERSION.RELEASE);
                deviceInfo.setManufacturer(Build.MANUFACTURER);
                deviceInfo.setModel(Build.MODEL);

                Logger.info("init3...");
                // Called last on the worker thread, after every session field above is set.
                runStep(stepInit);
            }
        }).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("init...");
        startInit(context, appId, appKey);
    }

}
