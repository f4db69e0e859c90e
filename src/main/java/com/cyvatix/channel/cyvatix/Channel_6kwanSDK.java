/*
 * Bridges the channel SDK (CyvaTixChannelSDK) to the aggregation layer (absImpl) through one
 * lazily created instance. init registers a listener that relays channel callbacks up to absImpl.
 * It then reads appid and login key from the aggregation layer's channel info and starts the
 * channel SDK with them, so init has to run before login, pay or exit. The remaining calls either
 * turn aggregation-layer parameters into the flat arguments the channel SDK expects or forward
 * activity lifecycle events. The context kept by init is later used by exit to build a dialog and
 * finish the activity.
 */
package com.cyvatix.channel.cyvatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cyvatix.mergeSdk.merge.absImpl;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.sdk.CyvaTixChannelListener;
import com.cyvatix.sdk.CyvaTixChannelSDK;
import com.cyvatix.sdk.inner.base.LoginResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel_6kwanSDK {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static Channel_6kwanSDK instance;
    /**
     * Set by init; exit casts it to Activity, so init must receive an Activity.
     */
    private Context ctx;

    private Channel_6kwanSDK() {
    }

    public static Channel_6kwanSDK getInstance() {
        if (instance == null) {
            instance = new Channel_6kwanSDK();
        }
        return instance;
    }

    /**
     * Filled by parseChannelInfo; if parsing fails or a key is absent, these keep their initial
     * values when handed to wdInital.
     */
    private String mAppid = "";
    private String mAppKey = "";
    private CyvaTixChannelSDK sdk = CyvaTixChannelSDK.getInstance();
    private absImpl sdkImpl = absImpl.getInstance();

    public void init(Context context) {
        LogUtil.d("init!!!!!!!!!!");
        this.ctx = context;

        // The listener is registered before wdInital, so callbacks raised during channel
        // initialization are already relayed.
        sdk.wdSetListener(new CyvaTixChannelListener() {
            @Override
            public void onInit() {
                sdkImpl.onInit();
            }

            @Override
            public void onLoginResult(LoginResult loginResult) {
                // Only the login result's extension is passed on.
                sdkImpl.onLoginResult(loginResult.getExtension());
            }

            @Override
            public void onLogout() {
                sdkImpl.onLogout();
            }

            @Override
            public void onPayResult(String s) {
                // The channel's result string is dropped; absImpl only learns that a payment
                // result arrived.
                sdkImpl.onPayResult();
            }

            @Override
            public void onEnterGameResult() {

            }

            @Override
            public void onIDVerification() {
                LogUtil.e("onIDVerification......");
            }

            // Codes -1 to -4 map to -10, -30, -50 and -70; for example -3 becomes -50. Any other
            // code, including zero and positives, passes through unchanged.
            @Override
            public void onResult(int resultCode, String s) {
                // 将渠道返回码转换为聚合SDK的返回码
                switch (resultCode) {
                    case -4: {
                        sdkImpl.onResult(-70, s);
                        break;
                    }
                    case -3: {
                        sdkImpl.onResult(-50, s);
                        break;
                    }
                    case -2: {
                        sdkImpl.onResult(-30, s);
                        break;
                    }
                    case -1: {
                        sdkImpl.onResult(-10, s);
                        break;
                    }
                    default: {
                        sdkImpl.onResult(resultCode, s);
                        break;
                    }
                }
            }
        });

        // Must come before wdInital because it fills mAppid and mAppKey; when it reports a failure
        // to absImpl, init still goes on to call wdInital.
        parseChannelInfo();
        // 调用渠道SDK初始化接口
        sdk.wdInital(context, mAppid, mAppKey);
    }

    public void login() {
        sdk.wdLogin();
    }

    public void logout() {
        sdk.wdLogout();
    }

    public void pay(PayParams payParams) {
        // The amount sent is buy count times unit price, made into text; for example 3 items at 6
        // give 18.
        String realPrice = payParams.getBuyNum() * payParams.getPrice() + "";
        String serverName = payParams.getServerName();
        String serverID = payParams.getServerID() + "";
        String roleName = payParams.getRoleName();
        String roleID = payParams.getRoleID();
        String roleLevel = payParams.getRoleLevel() + "";
        String goodsName = payParams.getProductName();
        // A product ID that is not a plain integer makes parseInt throw NumberFormatException
        // before wdPay is reached.
        int goodsID = Integer.parseInt(payParams.getProductID());
        String cpOrder = payParams.getOrderID();
        String extendstr = payParams.getExtension();

        sdk.wdPay(realPrice, serverName, serverID, roleName, roleID, roleLevel, goodsName, goodsID, cpOrder,
                extendstr);
    }

    /**
     * Numeric fields become text by string concatenation; the rest are forwarded as they are, in
     * the order wdSubExtraData takes them.
     */
    public void submitExtendData(UserExtraData userExtraData) {
        String dataType = userExtraData.getDataType() + "";
        String serverID = userExtraData.getServerID() + "";
        String serverName = userExtraData.getServerName();
        String roleID = userExtraData.getRoleID();
        String roleName = userExtraData.getRoleName();
        String roleLevel = userExtraData.getRoleLevel();
        String roleCTime = userExtraData.getRoleCTime() + "";
        String extension = userExtraData.getExtension();
        sdk.wdSubExtraData(dataType, serverID, serverName, roleID, roleName, roleLevel, roleCTime, extension);
    }

    public void exit() {
        AlertDialog.Builder builder;
        // Needs init to have run, since ctx is only set there.
        builder = new AlertDialog.Builder(ctx);
        builder.setTitle("退出确认");
        builder.setMessage("现在还早，要不要再玩一会？");
        // Pressing back or touching outside dismisses the dialog without exiting.
        builder.setCancelable(true);

        // This button only closes the dialog, so the game keeps running.
        builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Only this button exits: it finishes the activity held in ctx and then terminates the
        // process.
        builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) ctx).finish();
                System.exit(0);
            }
        });

        builder.show();
    }

    /**
     * Expects JSON with a state object whose code 1 means success, plus data.extension holding a
     * flat JSON object as text.
     */
    private void parseChannelInfo() {
        String channelInfo = sdkImpl.getChannelInfo();
        // Null or empty channel info is reported as -10 and leaves the keys unset.
        if (TextUtils.isEmpty(channelInfo)) {
            sdkImpl.onResult(-10, "初始化时获取渠道信息失败");
            return;
        }
        try {
            JSONObject jo = new JSONObject(channelInfo);
            JSONObject state = jo.getJSONObject("state");
            int code = state.getInt("code");
            // Any code other than 1 reports -10 with the state's msg appended.
            if (code != 1) {
                sdkImpl.onResult(-10, "初始化时获取渠道信息失败,MSG:" + state.getString("msg"));
            } else {
                JSONObject data = jo.getJSONObject("data");
                String extension = data.getString("extension");

                Map<String, String> extData = new HashMap<String, String>();
                // The extension is parsed by hand: outer braces are cut off, quotes removed, the
                // text split on commas, and each piece split at its first colon. For example
                // {"appid":"12","cpLoginKey":"k:1"} gives appid=12 and cpLoginKey=k:1. Values
                // therefore cannot contain commas, and a piece without a colon is skipped.
                for (String temp : extension.substring(1, extension.length() - 1).replaceAll("\"", "").split(",")) {
                    String[] values = temp.split(":", 2);
                    if (values.length == 2) {
                        extData.put(values[0], values[1]);
                    }
                }
                // A missing key leaves the field unchanged; for a repeated key, the HashMap keeps
                // the last occurrence.
                if (extData.containsKey("appid")) {
                    mAppid = extData.get("appid");
                }
                if (extData.containsKey("cpLoginKey")) {
                    mAppKey = extData.get("cpLoginKey");
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing field is only printed here; nothing is reported to
            // absImpl and init continues.
            e.printStackTrace();
        }

    }

    /**
     * These hooks hold no state of their own and only forward to the channel SDK.
     */
    public void onResume() {
        sdk.onActivityResume();
    }

    public void onPause() {
        sdk.onActivityPause();
    }

    public void onDestroy() {
        sdk.onActivityDestroy();
    }
}
