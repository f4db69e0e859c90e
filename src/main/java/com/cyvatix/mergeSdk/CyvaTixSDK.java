/*
 * Exposes the game-facing entry points through one lazily created instance that forwards every
 * call, with arguments unchanged, to the shared SdkFacade. It adds no state or checks of its own:
 * initialization, login, payment, gift codes, data submission, sharing and the activity lifecycle
 * hooks each map onto a single facade method.
 */
package com.cyvatix.mergeSdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.facade.SdkFacade;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.ShareParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;

public class CyvaTixSDK {

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static CyvaTixSDK instance = null;

    private CyvaTixSDK() {
    }

    public static CyvaTixSDK getInstance() {
        if (instance == null) {
            instance = new CyvaTixSDK();
        }
        return instance;
    }

    /**
     * Fetched once when this instance is built and used by every method below.
     */
    private SdkFacade sdk = SdkFacade.getInstance();

    /**
     * 退出
     */
    public void wdExit() {
        sdk.exit();
    }

    /**
     * sdk 初始化
     *
     * @param activity  activity
     * @param appid     appid
     * @param appKey    appKey
     */
    public void wdInital(Activity activity, Boolean showLog, String appid, String appKey) {
        // showLog is passed along with appid and appKey; as a Boolean it may be null, and how null
        // is treated is left to the facade.
        sdk.initSdk(activity, showLog, appid, appKey);
    }

    /**
     * 登录
     */
    public void wdLogin() {
        sdk.login();
    }

    /**
     * 登录
     */
    public void wdLogin(String cpExt) {
        // This overload goes to loginCustom rather than login, passing cpExt along.
        sdk.loginCustom(cpExt);
    }

    /**
     * 注销
     */
    public void wdLogout() {
        sdk.logout();
    }

    /**
     * 付费接口
     *
     * @param params              付费参数
     */
    public void wdPay(PayParams params, boolean isClientPay) {
        // isClientPay is handed to the facade together with the parameters; this class reads
        // neither.
        sdk.pay(params, isClientPay);
    }

    /**
     * 使用礼包兑换码
     *
     * @param giftCode 礼包兑换码
     */
    public void wdPostGiftCode(String giftCode) {
        sdk.postGiftCode(giftCode);
    }

    /**
     * 查询防沉迷信息
     */
    public void wdQueryAntiAddiction() {
        sdk.queryAntiAddiction();
    }

    /**
     * 实名注册接口
     */
    public void wdRealName() {
        sdk.realName();
    }

    /**
     * 切换到主线程中执行
     */
    public void wdRunOnMainThread(Runnable runnable) {
        // The switch to the main thread is left to the facade's runOnMainThread.
        sdk.runOnMainThread(runnable);
    }

    /**
     * 设置SDK行为监听
     *
     * @param listener 监听器
     */
    public void wdSetSdkListener(CyvaTixListener listener) {
        // The listener is stored by the facade, not here.
        sdk.setListener(listener);
    }

    /**
     * 分享接口
     *
     * @param params 分享的参数
     */
    public void wdShare(ShareParams params) {
        sdk.share(params);
    }

    /**
     * 数据收集接口
     *
     * @param userExtraData 游戏角色信息
     */
    public void wdSubmitExtraData(UserExtraData userExtraData) {
        sdk.submitExtraData(userExtraData);
    }

    /**
     * 切换账号
     */
    public void wdSwitchAcc() {
        sdk.switchAccount();
    }

    /**
     * This and each callback below pass the Android arguments straight to the facade method of the
     * same name without the wd prefix.
     */
    public void wdonActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void wdonConfigurationChanged(Configuration newConfig) {
        sdk.onConfigurationChanged(newConfig);
    }

    public void wdonDestroy(Activity activity) {
        sdk.onDestroy(activity);
    }

    public void wdonNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    public void wdonPause(Activity activity) {
        sdk.onPause(activity);
    }

    public void wdonRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void wdonRestart(Activity activity) {
        sdk.onRestart(activity);
    }

    public void wdonResume(Activity activity) {
        sdk.onResume(activity);
    }

    public void wdonSaveInstanceState(Bundle outState) {
        sdk.onSaveInstanceState(outState);
    }

    public void wdonStart(Activity activity) {
        sdk.onStart(activity);
    }

    public void wdonStop(Activity activity) {
        sdk.onStop(activity);
    }

}
