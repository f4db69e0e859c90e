/*
 * Connects the fusion framework's adapter calls to the MKSDK singleton. initSDK reads the channel
 * parameters, starts MKSDK and registers the logout, login and pay callback objects. Each of those
 * objects holds this adapter, so SDK events return through the BaseAdapter after* methods. Login,
 * logout, the floating view and exit are forwarded directly to MKSDK. pay maps the fusion order
 * and role onto an MKOrder, and submitGameRoleInfo adds an MKRole save when a role enters the
 * game. initSDK must run first, because login, logout and pay results only come back through the
 * callbacks it registers.
 */
package com.welbelix.fusionsdk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.mk.sdk.MKSDK;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.models.biz.output.MKRole;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SDKmikeAdapter extends BaseAdapter{

    public SDKmikeAdapter() {
        super();
    }

    @Override
    public void initSDK(Activity mActivity) {
        // Every value comes from the fusion config. gameId and subGameId must be decimal integer
        // strings, because Integer.valueOf below throws NumberFormatException on null or
        // non-numeric text, and then neither init callback is ever reached.
        String gameId = getSdkParam("gameId");
        String subGameId = getSdkParam("subGameId");
        String apiKey = getSdkParam("apiKey");
        String ryAppId = getSdkParam("ryAppId");
        String ryKey = getSdkParam("ryKey");
        String ryChannelID = getSdkParam("ryChannelID");

        // SdkInitCallback sends success to afterInitSDK and failure to afterInitSDKFailed with
        // FS_CHANNEL_INIT_FAILED.
        MKSDK.getInstance().mkInit(mActivity, Integer.valueOf(gameId), Integer.valueOf(subGameId),
                apiKey, ryAppId, ryKey, ryChannelID, new SdkInitCallback(this));

        // The result callbacks are set once here and used by every later mkLogout, mkLogin and
        // mkPay.
        MKSDK.getInstance().setSdkLogoutCallback(new SdkLogoutCallback(this));

        MKSDK.getInstance().setSdkLoginCallback(new SdkLoginCallback(this));

        MKSDK.getInstance().setIMKSDKPayResultCallback(new SdkPayCallback(this));


    }

    @Override
    public void login(final Activity mActivity, final String loginParam) {
        // loginParam is ignored. The outcome arrives asynchronously through the SdkLoginCallback
        // registered in initSDK.
        MKSDK.getInstance().mkLogin();
    }

    @Override
    public void logout(Activity mActivity) {
        MKSDK.getInstance().mkLogout();
    }

    @Override
    public void showFloatView(Activity mActivity, boolean display) {
        if (display) {
            MKSDK.getInstance().showGameFloatView(mActivity);
        } else {
            MKSDK.getInstance().hideGameFloatView(mActivity);
        }
    }

    @Override
    public void pay(final Activity mActivity, final FsOrderInfo fsOrderInfo, GameRoleInfo submitData, JSONObject payExtras) {
        // The fusion bill number fills both the order id and the custom info field of the MKOrder.
        MKOrder order = new MKOrder();
        order.setProductId(fsOrderInfo.getGoodsId());
        // The numeric server id is sent as its decimal string, e.g. 1001 becomes "1001".
        order.setServerId(String.valueOf(submitData.getServerID()));
        order.setServerName(submitData.getServerName());
        // The long amount is cast to int, so it is carried unchanged only within the int range.
        order.setTotalFee((int) fsOrderInfo.getPayMoneyLong());
        order.setRoleId(submitData.getRoleID());
        order.setRoleName(submitData.getRoleName());
        order.setProductName(fsOrderInfo.getGoodsName());
        order.setProductDescription(fsOrderInfo.getGoodsDesc());
        order.setOrderId(fsOrderInfo.getUsBillNo());
        order.setCustomInfo(fsOrderInfo.getUsBillNo());

        // The pay result comes back later through SdkPayCallback, not from this call.
        MKSDK.getInstance().mkPay(order);
    }

    @Override
    public void exit(Activity mActivity) {
        // SdkExitCallback calls afterExitSDK only when MKSDK reports isExit as true.
        MKSDK.getInstance().mkExit(new SdkExitCallback(this));
    }

    @Override
    public boolean isShowExitDialog() {
        return true;
    }


    @Override
    @SuppressLint("SimpleDateFormat")
    public void submitGameRoleInfo(Activity mActivity, GameRoleInfo submitData) {
        // The base implementation runs first, so the fusion data submit, third-party components
        // and beat tracking are handled for every data type. The MKSDK role save below is added on
        // top of that.
        super.submitGameRoleInfo(mActivity, submitData);

        // 3: 进入游戏
        if (submitData.getDataType() == 3) {
            // A new formatter is created on each call, so no SimpleDateFormat instance is shared.
            // It uses the device's default time zone and a 24-hour clock.
            SimpleDateFormat m_dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String loginTime = m_dateFormat.format(new Date(System.currentTimeMillis()));

            MKRole role = new MKRole();
            role.setRoleId(submitData.getRoleID());
            role.setRoleName(submitData.getRoleName());
            role.setServerId(String.valueOf(submitData.getServerID()));
            role.setServerName(submitData.getServerName());
            role.setRoleLevel(submitData.getRoleLevel());
            role.setLoginTime(loginTime);

            // Only data type 3 reaches this save. Other types get just the base handling.
            MKSDK.getInstance().mkSaveRole(role);
        }
    }


}
