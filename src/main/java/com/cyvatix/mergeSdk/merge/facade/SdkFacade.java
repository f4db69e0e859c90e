package com.cyvatix.mergeSdk.merge.facade;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.CyvaTixListener;
import com.cyvatix.mergeSdk.merge.MergeSdk;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.ShareParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;

/**
 * Joins CyvaTixSDK to MergeSdk: each call goes to the MergeSdk method of its name (loginCustom to enterGame).
 */
public class SdkFacade {
    private static SdkFacade instance;
    private final MergeSdk sdk = MergeSdk.getInstance();

    public static SdkFacade getInstance() {
        if (instance == null) {
            instance = new SdkFacade();
        }
        return instance;
    }

    public void initSdk(Activity activity, Boolean showLog, String appid, String appKey) {
        sdk.setup(activity, appid, appKey);
        sdk.init(activity, showLog);
    }

    public void setListener(CyvaTixListener listener) {
        sdk.addListener(listener);
    }

    public void login() {
        sdk.login();
    }

    public void loginCustom(String cpExt) {
        sdk.enterGame(cpExt);
    }

    public void logout() {
        sdk.logout();
    }

    public void pay(PayParams params, boolean isClientPay) {
        sdk.pay(params, isClientPay);
    }

    public void submitExtraData(UserExtraData data) {
        sdk.submitExtraData(data);
    }

    public void share(ShareParams params) {
        sdk.share(params);
    }

    public void runOnMainThread(Runnable runnable) {
        sdk.runOnMainThread(runnable);
    }

    public void realName() {
        sdk.realName();
    }

    public void exit() {
        sdk.exit();
    }

    public void switchAccount() {
        sdk.switchAccount();
    }

    public void queryAntiAddiction() {
        sdk.queryAntiAddiction();
    }

    public void postGiftCode(String giftCode) {
        sdk.postGiftCode(giftCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        sdk.onConfigurationChanged(newConfig);
    }

    public void onDestroy(Activity activity) {
        sdk.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    public void onPause(Activity activity) {
        sdk.onPause(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart(Activity activity) {
        sdk.onRestart(activity);
    }

    public void onResume(Activity activity) {
        sdk.onResume(activity);
    }

    public void onSaveInstanceState(Bundle outState) {
        sdk.onSaveInstanceState(outState);
    }

    public void onStart(Activity activity) {
        sdk.onStart(activity);
    }

    public void onStop(Activity activity) {
        sdk.onStop(activity);
    }
}
