/*
 * Handles the Fusion login response. On success it saves the account data in UsLocalSaveHelper and
 * reports the login to tracking, BI and third-party components. It then either gives the game
 * listener a LoginUserInfo or passes the raw response to the supplied callback. On failure it
 * shows the message and reports an API login failure.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.define.FusionStateCode;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.helper.SdkFlowHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.BiTrackingHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.fusionsdk.util.TrackingHelper;

import java.util.HashMap;
import java.util.Map;

final class LoginCallback implements IFusionRequestCallback { // package-local

    final BaseAdapter adapter;
    private final Activity activity;
    private final IAdapterCallback callback;
    private final FusionSDKListener listener;
    private final String loginChannel;

    LoginCallback(BaseAdapter adapter, Activity activity, IAdapterCallback callback,
                  FusionSDKListener listener, String loginChannel) {
        super();
        this.adapter = adapter;
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
        this.loginChannel = loginChannel;
    }

    /**
     * 登录接口回调
     *
     * @param code Fusion内部约定的请求返回码
     * @param msg  登录结果说明内容
     * @param data 默认构造的返回数据，符合客户端格式要求
     */
    public void onFusionSDKRequestCallback(int code, String msg, Map data) {
        // Code 0 is the only success value; every other code takes the failure branch.
        if (code == 0) {
            // The map must hold an Integer under "userId" because it is unboxed to int. The other
            // fields are cast to String.
            int userId = (Integer) data.get("userId");
            String userName = (String) data.get("username");
            String fusionToken = (String) data.get("token");
            String accessToken = (String) data.get("accessToken");
            String channelUid = (String) data.get("channelUid");
            String channelName = (String) data.get("channelName");
            // A missing "ext" becomes an empty string. In that case no ext map is parsed or
            // stored, and isAlreadyLogin receives "" rather than null.
            String exts = data.get("ext") == null ? "" : String.valueOf(data.get("ext"));
            if (!TextUtils.isEmpty(exts)) {
                HashMap<String, Object> mapExt = MkUtil.getMap4RequestResponseJsonStr(exts);
                UsLocalSaveHelper.getInstance().setUsLoginExts(mapExt);
            }

            UsLocalSaveHelper.getInstance().setAccountID(userId);
            UsLocalSaveHelper.getInstance().setAccountName(userName);
            UsLocalSaveHelper.getInstance().setAccessToken(accessToken);
            UsLocalSaveHelper.getInstance().setSdkAdapterUid(channelUid);
            UsLocalSaveHelper.getInstance().setFusionToken(fusionToken);
            UsLocalSaveHelper.getInstance().setChannelName(channelName);
            TrackingHelper.trackLoginSuccess(String.valueOf(userId));
            // The tracking account id and onUsersRegister depend on SdkFlowHelper.isAlreadyLogin
            // accepting the ext string. Login tracking, the BI report and onUsersLogin run on
            // every success.
            if (SdkFlowHelper.isAlreadyLogin(exts)) {
                TrackingHelper.setAccountId(String.valueOf(userId));
            }
            BiTrackingHelper.getInstance().reportLogin(this.activity);
            if (SdkFlowHelper.isAlreadyLogin(exts)) {
                ThirdComponentsUtil.getInstance().onUsersRegister(this.activity);
            }
            ThirdComponentsUtil.getInstance().onUsersLogin(this.activity);

            // Without a callback, the listener gets the channel and a LoginUserInfo of id, name,
            // access token and channel uid. With a callback, the callback alone receives the
            // original code, message and map.
            if (null == this.callback) {
                LoginUserInfo loginUserInfo = new LoginUserInfo(userId, userName, accessToken,
                        channelUid);
                MkLog.i(loginUserInfo.toString());
                this.listener.onLoginSuccess(this.loginChannel, loginUserInfo);
            } else {
                this.callback.onCallback(code, msg, data);
            }
        } else {
            // The tip is shown on the adapter's activity rather than the activity passed to this
            // callback.
            MkUtil.showTip(adapter.activity, msg);

            this.listener.onLoginFailed(this.loginChannel, FusionErrType.FS_API_ERR, FusionStateCode.FS_API_LOGIN_FAILED,
                    msg);
        }
    }

}
