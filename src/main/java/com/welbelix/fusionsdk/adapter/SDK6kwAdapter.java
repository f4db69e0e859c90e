/*
 * Bridges the fusion layer's BaseAdapter calls onto the CyvaTixSDK singleton. initSDK registers
 * one listener whose callbacks turn the channel's results into the base class's after* success and
 * failure hooks, then starts the channel with the app_id and app_key parameters. Login, logout,
 * pay, role submission and exit are forwarded as channel calls whose outcomes arrive later through
 * that listener. The user ID and name captured on login are kept in fields, cleared on logout and
 * sent with every role report, so role reports should follow a successful login. Each Activity
 * lifecycle callback goes to the channel before the base class.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.CyvaTixListener;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;
import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.define.FusionStateCode;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class SDK6kwAdapter extends BaseAdapter {
    /**
     * Set only in onInit, so a later initSDK call after a successful init skips listener
     * registration and simply re-reports success.
     */
    private boolean isInit = false;
    /**
     * Filled from the login token and reset to null by onLogout; passed unchanged into every role
     * report, so it is null before the first login.
     */
    private String mUserID;
    private String mUserName;

    @Override
    public void initSDK(Activity appActivity) {
        // 如果已经正常初始化了就走下面
        if (isInit) {
            // Returning here avoids registering a second listener and calling wdInital again.
            afterInitSDK();
            return;
        }

        CyvaTixSDK.getInstance().wdSetSdkListener(new CyvaTixListener() {
            /*!
              初始化失败-10
              登录取消40
              登录失败-30，
              登录验证失败-60，
              没有登陆-40，
              用户注册失败-20
              用户注销失败-70,
              支付失败-50，
              支付取消60，
              分享失败80
             @param code 对应返回码
             @param message 对应返回码的解释
             */
            @Override
            public void onResult(int code, String message) {
                // Maps the channel's numeric result codes to base-class hooks: -10, -30, 40, -70,
                // -50 and 60 report a failure or cancellation. -60, -40, -20 and 80 are only
                // logged, and any other code is ignored.
                switch (code) {
                    case -10:
                        afterInitSDKFailed(FusionStateCode.FS_CHANNEL_INIT_FAILED, "初始化失败:" + message);
                        break;
                    case -30:
                        afterLoginSDKFailed(FusionStateCode.FS_CHANNEL_LOGIN_FAILED, "登陆失败:" + message);
                        break;
                    case -60:
                        MkLog.d("验证失败:" + message);
                        break;
                    case -40:
                        MkLog.d("没有登陆:" + message);
                        break;
                    case -20:
                        MkLog.d("注册失败:" + message);
                        break;
                    case -70:
                        afterLogoutSDKFailed(FusionStateCode.FS_CHANNEL_LOGOUT_FAILED, "注销失败:" + message);
                        break;
                    case 80:
                        MkLog.d("分享失败:" + message);
                        break;
                    case -50:
                        afterPaySDKFailed(FusionStateCode.FS_CHANNEL_PAY_FAILED, "支付失败:" + message);
                        break;

                    case 60:
                        afterPaySDKFailed(FusionStateCode.FS_CHANNEL_PAY_CANCEL, "支付取消:" + message);
                        break;
                    // Positive 40 is a login cancel, which is separate from -40; that case is only
                    // logged.
                    case 40:
                        afterLoginSDKFailed(FusionStateCode.FS_CHANNEL_LOGIN_CANCEL, "登陆取消:" + message);
                        break;
                }
            }


            @Override
            public void onInit() {
                // 初始化成功
                afterInitSDK();
                // The flag is set after afterInitSDK runs, so code inside that hook still sees
                // isInit as false.
                isInit = true;
            }

            @Override
            public void onLogout() {
                // 注销动作完成之后会调用到这里
                mUserID = null;
                // The fields are cleared before afterLogoutSDK, so anything that hook triggers
                // already sees no logged-in user.
                mUserName = null;

                afterLogoutSDK();
            }

            @Override
            public void onLoginResult(SDKToken token) {
                // 登陆成功
                mUserID = token.getUserID();
                mUserName = token.getUsername();
                HashMap<String, String> loginAccount = new HashMap<String, String>();

                // Only the channel token goes into the account map handed to getApiLoginAccount.
                // The user ID and name are kept locally for role reports.
                loginAccount.put("token", token.get6kToken());
                afterLoginSDK(getApiLoginAccount(loginAccount));
                // Real-name handling is requested only after the login success hook has been
                // reported.
                CyvaTixSDK.getInstance().wdRealName();
            }

            @Override
            public void onPayResult(String s) {
                // 支付成功
                afterPaySDK();
            }

            @Override
            public void onExit() {
                // 退出成功
                afterExitSDK();
            }
        });

        // The result arrives asynchronously, through onInit on success or through onResult with
        // code -10 on failure.
        CyvaTixSDK.getInstance().wdInital(appActivity, isDebugMode(),
                getSdkParam("app_id"), getSdkParam("app_key"));
    }

    @Override
    public void login(Activity appActivity, String extension) {
        CyvaTixSDK.getInstance().wdLogin();
    }

    @Override
    public void logout(Activity appActivity) {
        CyvaTixSDK.getInstance().wdLogout();
    }

    @Override
    public void pay(Activity appActivity, FsOrderInfo orderInfo, GameRoleInfo roleInfo, JSONObject jsPayArgs) {
        // The cast truncates, so 0.99 becomes 0 and is rejected with a tip, while 1.5 becomes 1
        // and passes. A rejected order makes no channel call and fires no failure hook.
        int payMoney = (int) orderInfo.getPayMoney();
        if (payMoney < 1) {
            MkUtil.showTip(appActivity, "充值金额不能小于1");
        } else {
            // Computed from the untruncated amount, then truncated: 6.0 at rate 10 gives 60 coins,
            // and 1.5 at rate 7 gives 10.5, which becomes 10.
            int coinNum = (int) (orderInfo.getPayMoney() * orderInfo
                    .getExchangeGoldRate());
            PayParams params = new PayParams();

            params.setProductID(orderInfo.getGoodsId());
            params.setProductName(orderInfo.getGoodsName());
            params.setProductDesc(orderInfo.getGoodsDesc());
            // The price comes from the string form of the amount, so that string must be numeric
            // text or Float.valueOf throws.
            params.setPrice(Float.valueOf(orderInfo.getPayMoneyString()));
            params.setRatio(orderInfo.getExchangeGoldRate());
            params.setBuyNum(orderInfo.getGoodsCount());
            params.setCoinNum(coinNum);
            params.setServerID(String.valueOf(roleInfo.getServerID()));
            params.setServerName(roleInfo.getServerName());
            params.setRoleID(roleInfo.getRoleID());
            params.setRoleName(roleInfo.getRoleName());
            params.setRoleLevel(roleInfo.getRoleLevel());
            params.setPayNotifyUrl(orderInfo.getUsNotifyUrl());
            params.setVip(String.valueOf(roleInfo.getVipLevel()));
            // The fusion bill number is used both as the channel order ID and as the extension.
            params.setOrderID(orderInfo.getUsBillNo());
            params.setExtension(orderInfo.getUsBillNo());

            // The outcome comes back through onPayResult, or through onResult with -50 (failure)
            // or 60 (cancel).
            CyvaTixSDK.getInstance().wdPay(params, true);
        }
    }

    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        // The base class handles the report first; the channel report below follows.
        super.submitGameRoleInfo(activity, gameRoleInfo);

        // Only data types 1 to 5 are forwarded, unchanged. Any other value leaves 0, so a type 6
        // report reaches the base class but never the channel.
        int dataType = 0;
        if (gameRoleInfo.getDataType() == 1) {
            dataType = 1;
        } else if (gameRoleInfo.getDataType() == 3) {
            dataType = 3;
        } else if (gameRoleInfo.getDataType() == 2) {
            dataType = 2;
        } else if (gameRoleInfo.getDataType() == 4) {
            dataType = 4;
        } else if (gameRoleInfo.getDataType() == 5) {
            dataType = 5;
        }

        if (dataType != 0) {
            onSubmitGameRoleInfo(activity, dataType, gameRoleInfo);
        }
    }

    /**
     * Packs the role data together with the user fields saved at login into the channel's
     * extra-data object and submits it.
     */
    private void onSubmitGameRoleInfo(Activity appActivity, int dataType, GameRoleInfo gameRoleInfo) {
        UserExtraData data = new UserExtraData();
        data.setDataType(dataType);
        data.setServerID(gameRoleInfo.getServerID());
        data.setServerName(gameRoleInfo.getServerName());
        // Null if no login has completed since startup or since the last logout.
        data.setUserID(mUserID);
        data.setUserName(mUserName);
        // The VIP level is sent as the pay level and the role level as a string, while the server
        // ID keeps the type the role info returns.
        data.setPayLevel(String.valueOf(gameRoleInfo.getVipLevel()));
        data.setRoleID(gameRoleInfo.getRoleID());
        data.setRoleName(gameRoleInfo.getRoleName());
        data.setRoleLevel(String.valueOf(gameRoleInfo.getRoleLevel()));
        data.setExtension("");
        data.setRoleCTime(gameRoleInfo.getCreateRoleTime());
        CyvaTixSDK.getInstance().wdSubmitExtraData(data);
    }

    @Override
    public boolean isShowExitDialog() {
        return true;
    }

    @Override
    public void exit(Activity appActivity) {
        // Exit completion is reported back through the listener's onExit.
        CyvaTixSDK.getInstance().wdExit();
    }

    @Override
    public void onActivityResult(Activity mainActivity, int requestCode,
                                 int resultCode, Intent data) {
        // Here and in every lifecycle forward below, the channel receives the event before the
        // base class does.
        CyvaTixSDK.getInstance().wdonActivityResult(requestCode, resultCode,
                data);
        super.onActivityResult(mainActivity, requestCode, resultCode, data);
    }

    @Override
    public void onStart(Activity appActivity) {

        CyvaTixSDK.getInstance().wdonStart(appActivity);
        super.onStart(appActivity);

    }

    @Override
    public void onPause(Activity appActivity) {
        CyvaTixSDK.getInstance().wdonPause(appActivity);
        super.onPause(appActivity);
    }

    @Override
    public void onResume(Activity appActivity) {
        CyvaTixSDK.getInstance().wdonResume(appActivity);
        super.onResume(appActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        CyvaTixSDK.getInstance().wdonNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStop(Activity appActivity) {
        CyvaTixSDK.getInstance().wdonStop(appActivity);
        super.onStop(appActivity);
    }

    @Override
    public void onDestroy(Activity appActivity) {
        CyvaTixSDK.getInstance().wdonDestroy(appActivity);
        super.onDestroy(appActivity);
    }

    @Override
    public void onRestart(Activity appActivity) {
        CyvaTixSDK.getInstance().wdonRestart(appActivity);
        super.onRestart(appActivity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        CyvaTixSDK.getInstance().wdonConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        CyvaTixSDK.getInstance().wdonSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

}
