/*
 * Builds the createAndroidOrder request from the pay parameters, the role info, and the token and
 * pay extras stored in UsLocalSaveHelper. The network-error hook calls FusionApi.pay again, so the
 * token, role and amount checks run once more before a new order request is sent.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;

final class PayRequestCallback extends ApiFusionRequestCallback {
    private final Activity requestActivity;
    private final FsPayParams payParams;
    private final GameRoleInfo roleInfo;
    private final IFusionRequestCallback callback;
    private final FusionApi api;

    PayRequestCallback(FusionApi api, Activity activity, String tip, IFusionRequestCallback mUserCallback, Activity requestActivity, FsPayParams payParams, GameRoleInfo roleInfo, IFusionRequestCallback callback) {
        super(activity, tip, mUserCallback);
        this.api = api;
        this.requestActivity = requestActivity;
        this.payParams = payParams;
        this.roleInfo = roleInfo;
        this.callback = callback;
    }

    @Override
    public final void onNetworkErrOkCallback() {
        api.pay(requestActivity, payParams, roleInfo, callback);
    }

    @Override
    public final void handleDataMap(FsInitParams fsInitParams, HashMap dataMap) {
        dataMap.put("method", "createAndroidOrder");
        // The token and pay extras are read from UsLocalSaveHelper when the map is built, not when
        // the callback is created.
        dataMap.put("token", UsLocalSaveHelper.getInstance().getFusionToken());
        dataMap.put("cpOrderId", payParams.getCpOrderId());
        // serverId goes as a string, while totalFee below goes as the long amount, which
        // FusionApi.pay has already required to be at least 1.
        dataMap.put("serverId", String.valueOf(roleInfo.getServerID()));
        dataMap.put("serverName", roleInfo.getServerName());
        dataMap.put("roleId", roleInfo.getRoleID());
        dataMap.put("roleName", roleInfo.getRoleName());
        dataMap.put("productId", payParams.getGoodsId());
        dataMap.put("productName", payParams.getGoodsName());
        dataMap.put("productDes", payParams.getGoodsDesc());
        dataMap.put("customInfo", payParams.getCpExt());//给cp的一个自定义扩展参数
        dataMap.put("totalFee", payParams.getPayMoneyLong());
        dataMap.put("ratio", payParams.getExchangeGoldRate());//支付金额和金币的兑换比
        // userInfo holds the stored pay extras in the string form from MkUtil.getJsonStr4Map.
        dataMap.put("userInfo", MkUtil.getJsonStr4Map(UsLocalSaveHelper.getInstance().getUsPayExts()));
        dataMap.put("coinNum", roleInfo.getCoinNum());
    }
}
