/*
 * Base implementation of the channel adapter interface that concrete adapters extend.
 * Configuration getters read from FusionConfigParamsHelper. Login, pay and account state is kept
 * in the UsLocalSaveHelper singleton rather than in the adapter. Channel callbacks report outcomes
 * through the after* methods, which wrap each result in a Runnable and post it to the stored
 * activity's UI thread, so setAppActivity must have been called first. The adapter's own state is
 * only that activity plus the landscape and login-dialog flags. Lifecycle hooks forward to
 * ThirdComponentsUtil, and most optional features default to off, null or empty.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.api.FusionApi;
import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.define.FusionStateCode;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.SdkFlowHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.local.LocalizedText;
import com.welbelix.fusionsdk.util.BiTrackingHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseAdapter implements IAdapter {

    /**
     * Set through setAppActivity, and every after* post goes to this activity's UI thread. While
     * it is null, runOnUiThread throws a NullPointerException that the surrounding catch only
     * logs, so the result is not delivered.
     */
    Activity activity = null;
    /**
     * Starts as landscape until setIsLandScape changes it.
     */
    private boolean landScape = true;
    private boolean adapterLoginDialog = false;


    public String getAppName(Activity aActivity) {
        return MkUtil.getAppName(aActivity);
    }

    @Override
    public String getSdkName() {
        return FusionConfigParamsHelper.getInstance().getSDKName();
    }

    @Override
    public int getGameID() {
        return FusionConfigParamsHelper.getInstance().getGameID();
    }

    @Override
    public String getSdkParam(String key) {
        return FusionConfigParamsHelper.getInstance().getSDKParam(key);
    }

    @Override
    public boolean isDebugMode() {
        boolean isDebug = false;
        // Only the case-insensitive text "true" turns debug on. A missing parameter, or any other
        // value such as "1" or "yes", gives false. Locale.US keeps the lowercasing independent of
        // the device locale.
        String debugMode = this.getSdkParam("is_debug");
        if (debugMode != null) {
            isDebug = debugMode.toLowerCase(Locale.US).equals("true");
        }
        return isDebug;
    }

    @Override
    public void setIsLandScape(boolean landscape) {
        this.landScape = landscape;
    }

    @Override
    public boolean isLandScape() {
        return landScape;
    }

    @Override
    public boolean isAdapterLoginDialog() {
        return adapterLoginDialog;
    }

    @Override
    public boolean isShowUserCenter() {
        return false;
    }

    public void setIsAdapterLoginDialog(boolean isAdapterLoginDialog) {
        // Starts false; isAdapterLoginDialog returns whatever was last set here.
        this.adapterLoginDialog = isAdapterLoginDialog;
    }

    @Override
    public void setAppActivity(Activity mActivity) {
        this.activity = mActivity;
    }

    public Activity getAppActivity() {
        return this.activity;
    }

    @Override
    public String getLoginAccount() {
        return String.valueOf(UsLocalSaveHelper.getInstance().getAccountID());
    }

    /**
     * Builds the login account from the channel's name, uid and token under the keys accountName,
     * accountID and token.
     */
    public static ApiLoginAccount getApiLoginAccount(String accountName, String sdkUId, String sdkToken) {
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("accountName", accountName);
        extra.put("accountID", sdkUId);
        extra.put("token", sdkToken);
        return new ApiLoginAccount(extra);
    }

    /**
     * Takes any key set as given. SdkLoginCallback uses accessToken, username, userId and token
     * here.
     */
    public static ApiLoginAccount getApiLoginAccount(HashMap extra) {
        return new ApiLoginAccount(extra);
    }

    /**
     * Login and pay extras live in the UsLocalSaveHelper singleton, so every adapter instance sees
     * the same values.
     */
    public Map getUsLoginExts() {
        return UsLocalSaveHelper.getInstance().getUsLoginExts();
    }

    public void setUsPayExts(Map usPayExts) {
        UsLocalSaveHelper.getInstance().setUsPayExts(usPayExts);
    }

    public String getSDKApaterUid() {
        return UsLocalSaveHelper.getInstance().getSdkAdapterUid();
    }

    @Override
    public void switchLogin(Activity mActivity, String loginParam) {
        // Switching accounts reuses the adapter's normal login with the same parameter.
        this.login(mActivity, loginParam);
    }

    @Override
    public void afterInitSDK() {
        this.postInitResult(true, 0, "");
    }

    @Override
    public void afterInitSDKFailed(int code, String message) {
        this.postInitResult(false, code, message);
    }

    /**
     * Shared by afterInitSDK (true, code 0, empty message) and afterInitSDKFailed.
     * AfterInitRunnable runs on the UI thread. Any exception while posting, including from a null
     * activity, is logged and the result is not delivered.
     */
    private void postInitResult(final boolean isSuccess, final int code, final String message) {
        try {
            activity.runOnUiThread(new AfterInitRunnable(this, isSuccess, code, message));
        } catch (Exception e1) {
            MkLog.e(e1.getMessage(), e1);
        }
    }

    @Override
    public void adapterInitSuccessStartFsSplash() {
        // The helper callback is optional, and when none is registered the success notice is
        // skipped.
        IAdapterHelperCallback iAdapterHelperCallback = UsLocalSaveHelper.getInstance().getAdapterHelperCallback();
        if (iAdapterHelperCallback != null) {
            iAdapterHelperCallback.onInitSuccess(LocalizedText.localize("fs_init_success"));
        }
    }

    @Override
    public void adapterInitFailedStartFsSplash(int code, String errorMessage) {
        IAdapterHelperCallback iAdapterHelperCallback = UsLocalSaveHelper.getInstance().getAdapterHelperCallback();
        if (iAdapterHelperCallback != null) {
            // Failures are reported as FS_SDK_ERR, with the channel's code and message passed
            // unchanged.
            iAdapterHelperCallback.onInitFailed(FusionErrType.FS_SDK_ERR, code, errorMessage);
        }
    }

    @Override
    public void afterLogoutSDK() {
        this.postLogoutResult(true, 0, "");
    }

    @Override
    public void afterLogoutSDKFailed(int code, String message) {
        this.postLogoutResult(false, code, message);
    }

    /**
     * Same pattern as the init post: success carries code 0 and an empty message, and a posting
     * exception is only logged.
     */
    private void postLogoutResult(final boolean isSuccess, final int code, final String message) {
        try {
            activity.runOnUiThread(new LogoutResultRunnable(this, isSuccess, code, message));
        } catch (Exception e1) {
            MkLog.e(e1.getMessage(), e1);
        }
    }

    @Override
    public void afterExitSDK() {
        try {
            // ExitRunnable runs on the UI thread, and a posting failure is only logged.
            activity.runOnUiThread(new ExitRunnable(this));
        } catch (Exception e1) {
            MkLog.e(e1.getMessage(), e1);
        }
    }

    @Override
    public void afterLoginSDKFailed(int code, String errorMsg) {
        try {
            activity.runOnUiThread(new LoginFailedRunnable(this, code, errorMsg));
        } catch (Exception e1) {
            MkLog.e(e1.getMessage(), e1);
        }
    }

    @Override
    public void afterLoginSDK(ApiLoginAccount loginAccount) {
        try {
            // Posts the channel account to the UI thread in a LoginSuccessRunnable. If posting
            // throws, only a log line remains.
            activity.runOnUiThread(new LoginSuccessRunnable(this, loginAccount));
        } catch (Exception e1) {
            MkLog.e(e1.getMessage(), e1);
        }
    }

    public void afterLoginSDK(Activity mActivity, final ApiLoginAccount loginAccount, final String loginChannel, final IAdapterCallback callback) {

        // The channel result is stored and the logout flag cleared before FusionApi.login is
        // called, so both are already set when LoginCallback runs.
        UsLocalSaveHelper.getInstance().setSdkUserLoginRet(loginAccount);

        UsLocalSaveHelper.getInstance().setLogoutState(false);
        // The login channel is reported to tracking before the server login, whatever that login's
        // outcome.
        BiTrackingHelper.getInstance().reportLoginChannel(mActivity);

        FusionSDKListener userListener = UsLocalSaveHelper.getInstance().getUsListener();
        // The listener is read once here and handed to LoginCallback together with the caller's
        // callback and the login channel.
        FusionApi.getInstance().login(mActivity, loginAccount,
                new LoginCallback(this, mActivity, callback, userListener, loginChannel));
    }

    @Override
    public void afterPaySDK() {
        this.postPayResult(true, 0, "");
    }

    @Override
    public void afterPaySDKFailed(int code, String message) {
        this.postPayResult(false, code, message);
    }

    /**
     * Unlike the init and logout posts, a posting failure here is also reported to the game's
     * listener as FS_SDK_ERR with FS_CHANNEL_PAY_FAILED and the exception message. If no listener
     * is set, only the log line remains.
     */
    private void postPayResult(final boolean isSuccess, final int code, final String message) {
        try {
            activity.runOnUiThread(new PayResultRunnable(this, isSuccess, code, message));
        } catch (Exception e1) {
            MkLog.e(e1.getMessage(), e1);
            String errorMsg = e1.getMessage();
            FusionSDKListener userListener = UsLocalSaveHelper.getInstance().getUsListener();
            if (userListener != null) {
                userListener.onPayFailed(FusionErrType.FS_SDK_ERR,
                        FusionStateCode.FS_CHANNEL_PAY_FAILED, errorMsg);
            }
        }
    }

    public void afterPayNotify(Activity aActivity, FsOrderInfo fsOrderInfo, JSONObject payReceiptInfo) {
        MkLog.i("afterPayNotify");
        try {
            // Sends the order and channel receipt to the fusion server, and PayNotifyCallback
            // receives the reply. Exceptions are logged at debug level only.
            FusionApi.getInstance().notifyPay(aActivity, fsOrderInfo, payReceiptInfo, new PayNotifyCallback(this));
        } catch (Exception e1) {
            MkLog.d(e1.getMessage(), e1);
        }
    }

    public void afterPayNotify(Activity aActivity, FsOrderInfo fsOrderInfo, JSONObject payReceiptInfo, IAdapterCallback callback) {
        MkLog.i("afterPayNotify");
        try {
            // Sends the same notify request, but the reply reaches the caller's callback through
            // AdapterCallbackRelay.
            FusionApi.getInstance().notifyPay(aActivity, fsOrderInfo, payReceiptInfo, new AdapterCallbackRelay(this, callback));
        } catch (Exception e1) {
            MkLog.d(e1.getMessage(), e1);
        }
    }

    public void getChannelUID4FsAccountID(Activity aActivity, String fsAccountId, IAdapterCallback callback) {
        MkLog.i("getChannelUID4FsAccountID");
        try {
            // Asks the fusion server for the channel uid that matches a fusion account id, and the
            // reply reaches callback through AdapterCallbackRelay.
            FusionApi.getInstance().getChannelUid(aActivity, fsAccountId, new AdapterCallbackRelay(this, callback));
        } catch (Exception e1) {
            MkLog.d(e1.getMessage(), e1);
        }
    }

    @Override
    public void afterCallExtMethod(String method, boolean status, Object... args) {
        try {
            // The varargs are passed as one array to ExtMethodResultRunnable, which runs on the UI
            // thread.
            activity.runOnUiThread(new ExtMethodResultRunnable(this, method, status, args));
        } catch (Exception e1) {
            MkLog.e(e1.getMessage(), e1);
        }
    }

    @Override
    public void afterExtendSDK(int code, String message) {
        try {
            // Hands the code and message to ExtendResultRunnable on the UI thread; a posting
            // failure is only logged.
            activity.runOnUiThread(new ExtendResultRunnable(this, code, message));
        } catch (Exception e1) {
            MkLog.e(e1.getMessage(), e1);
        }
    }

    @Override
    public void onCreate(Activity mActivity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity mActivity) {
        // Lifecycle events are forwarded to third-party components. An override that does not call
        // super skips this forwarding.
        ThirdComponentsUtil.getInstance().onStart(mActivity);
    }

    @Override
    public void onRestart(Activity mActivity) {
    }

    @Override
    public void onResume(Activity mActivity) {
        ThirdComponentsUtil.getInstance().onResume(mActivity);
    }

    @Override
    public void onPause(Activity mActivity) {
        ThirdComponentsUtil.getInstance().onPause(mActivity);
    }

    @Override
    public void onStop(Activity mActivity) {
        ThirdComponentsUtil.getInstance().onStop(mActivity);
    }

    @Override
    public void onDestroy(Activity mActivity) {
        ThirdComponentsUtil.getInstance().onDestroy(mActivity);
        // Also stops the beat tracking that submitGameRoleInfo starts for data type 3.
        BiTrackingHelper.getInstance().stopBeatTracking();
    }

    @Override
    public void onWindowFocusChanged(Activity mActivity, boolean hasFocus) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * No-op default, which SDKmikeAdapter overrides with MKSDK's float view.
     */
    @Override
    public void showFloatView(Activity activity, boolean isOpen) {
    }

    @Override
    public void showUserCenter(Activity activity, boolean isOpen) {

    }

    @Override
    public ChannelUserInfo getChannelUserInfo() {
        // Returns null by default, so callers must handle a missing channel user info.
        return null;
    }

    @Override
    public void showUpdataDialog(Activity activity, JSONObject upgradeInfo) {
    }

    @Override
    public boolean isUseAdapterUpdataDialog() {
        return false;
    }

    @Override
    public boolean isShowLogoutButton() {
        return false;
    }

    @Override
    public void onExtend(int code, Activity mActivity) {
    }

    @Override
    public void callExtMethod(Activity mActivity, String methodName, Object... args) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void submitGameRoleInfo(Activity aActivity, GameRoleInfo submitData) {
        // Every data type is submitted to the fusion side. Types 3 and 4 also go to third-party
        // components, and only type 3 starts beat tracking, so type 4, for example, gets the first
        // two steps but not tracking. Any exception, including a null submitData, is caught and
        // logged: the remaining steps are skipped, but the caller is not interrupted.
        try {
            MkLog.i("syncSubmitGameRole");

            SdkFlowHelper.submitGameData(aActivity, submitData);

            if (submitData.getDataType() == 3 || submitData.getDataType() == 4) {
                ThirdComponentsUtil.getInstance().submitGameRoleInfo(aActivity, submitData);
            }

            if (submitData.getDataType() == 3) {
                BiTrackingHelper.getInstance().startBeatTracking(aActivity);
            }
        } catch (Exception e1) {
            MkLog.e(e1.getMessage(), e1);
        }
    }

    @Override
    public String getExtrasConfig(String key) {
        return null;
    }

    @Override
    public Context attachBaseContext(Context base) {
        return null;
    }

    @Override
    public String getPayTokens() {
        return "";
    }

    @Override
    public boolean isForeign() {
        return false;
    }

    @Override
    public String getChannelFeatureFsUrl() {
        return null;
    }
}
