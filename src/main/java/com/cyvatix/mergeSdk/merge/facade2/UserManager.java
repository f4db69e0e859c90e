package com.cyvatix.mergeSdk.merge.facade2;

import android.app.Activity;
import android.os.AsyncTask;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.MergeSdk;
import com.cyvatix.mergeSdk.merge.absImpl;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.utils.HttpUtil;
import com.cyvatix.mergeSdk.merge.verify.TokenFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the 6kw platform's user module (a sign-in service, not rebuilt; see README): no screen
 * of its own. It signs the device's account in at the stand-in's platform sign-in
 * (VERIFY_BASE_URL + "platform/login", which makes an account on first use) and reports through
 * absImpl as the platform would: the sign-in's extension for MergeSdk to verify, logout, exit.
 */
public class UserManager {
    private static UserManager instance;
    private final Activity activity;

    private UserManager(Activity activity) {
        this.activity = activity;
    }

    public static UserManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new UserManager(activity);
        }
        return instance;
    }

    public void init(Activity activity) {
        MergeSdk sdk = MergeSdk.getInstance();
        if (!(sdk.getSdkChannelId() == 2 && !"2".equals(sdk.getMergeChannel()))) {
            absImpl.getInstance().onInit(); // the channel route's platform reports its own init
        }
    }

    public void login() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final SharedPreferences account = activity.getSharedPreferences("sixkw_platform_user", Context.MODE_PRIVATE);
                Map<String, String> params = new HashMap<String, String>();
                params.put("appID", MergeSdk.getInstance().getGameId());
                params.put("user", account.getString("user", ""));
                params.put("pwd", account.getString("pwd", ""));
                String result = HttpUtil.sendRequest(TokenFactory.getBaseUrl() + "platform/login", params);
                String extension = null;
                String msg = "登录失败";
                try {
                    JSONObject answer = new JSONObject(result);
                    JSONObject data = answer.optJSONObject("data");
                    if (answer.getJSONObject("state").optInt("code") == 1 && data != null) {
                        account.edit().putString("user", data.getString("username"))
                                .putString("pwd", data.getString("pwd")).commit();
                        extension = new JSONObject().put("uid", data.getString("uid"))
                                .put("username", data.getString("username"))
                                .put("token", data.getString("token")).toString();
                    } else {
                        msg = answer.getJSONObject("state").optString("msg", msg);
                    }
                } catch (Exception e) {
                    LogUtil.e("platform login: " + e);
                }
                final String ext = extension;
                final String error = msg;
                MergeSdk.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ext != null) {
                            absImpl.getInstance().onLoginResult(ext);
                        } else {
                            absImpl.getInstance().onResult(-30, error);
                        }
                    }
                });
            }
        });
    }

    public void loginCustom(String cpExt) {
        login();
    }

    public void logout() {
        absImpl.getInstance().onLogout();
    }

    public void exit() {
        absImpl.getInstance().onExit();
    }

    public void submitExtraData(UserExtraData data) {
    }

    public void realNameRegister() {
    }

    public void switchLogin() {
    }

    public void queryAntiAddiction() {
    }

    public void postGiftCode(String giftCode) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
