/*
 * Handles the fusion server's reply to a pay request. On code 0, it builds the fusion order from
 * the game's pay parameters plus the server's order id, notify URL and ext value. It then stores
 * that order, reports it to tracking and third-party components, and hands it to the current
 * channel adapter's pay. On any other code, or when no adapter is available, the game's
 * FusionSDKListener gets onPayFailed. Only the server-failure path also shows a tip with the
 * server's message.
 */
package com.welbelix.fusionsdk.pay;

import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.define.FusionStateCode;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.local.LocalizedText;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.fusionsdk.util.TrackingHelper;

import java.util.Map;

final class PayRequestCallback implements IFusionRequestCallback {

    private final FsPayParams payParams;
    private final GameRoleInfo roleInfo;
    private final Activity activity;

    PayRequestCallback(FsPayParams payParams, GameRoleInfo roleInfo, Activity activity) {
        super();
        this.payParams = payParams;
        this.roleInfo = roleInfo;
        this.activity = activity;
    }

    @Override
    public void onFusionSDKRequestCallback(int resultCode, String resultMsg, Map params) {

        if (resultCode == 0) {
            IAdapter adapter = AdapterFactory.getAdapter();
            if (adapter != null) {
                // params is read only on success. The casts need orderId and notifyUrl to be
                // strings, while ext goes through String.valueOf, so a missing ext becomes the
                // text "null".
                String fsBillNO = (String) params.get("orderId");
                String notifyURL = (String) params.get("notifyUrl");
                String ext = String.valueOf(params.get("ext"));

                // Amount, goods data, count and gold rate come from the game's request, while the
                // bill number, notify URL and ext come from the server.
                FsOrderInfo receiptOrderInfo = new FsOrderInfo(payParams.getPayMoney(), payParams.getGoodsName(), payParams.getGoodsDesc(),
                        payParams.getGoodsId(), payParams.getGoodsCount(), fsBillNO,
                        notifyURL, ext, 0, payParams.getExchangeGoldRate(), "");

                MkLog.i(receiptOrderInfo.toString());
                MkLog.i(roleInfo.toString());

                // The order is stored and tracked before adapter.pay is called, so it is already
                // in place when a channel pay callback runs.
                UsLocalSaveHelper.getInstance().setUsOrderInfo(receiptOrderInfo);
                TrackingHelper.trackOrder(fsBillNO, (float) payParams.getPayMoney());
                ThirdComponentsUtil.getInstance().onPayRequest(activity, receiptOrderInfo);

                // The whole reply map is converted to JSON and passed as payExtras, so adapters
                // can read any extra server fields.
                adapter.pay(activity, receiptOrderInfo, roleInfo, MkUtil.getJsonObject4Map(params));

            } else {
                // With no adapter there is no channel to take the payment, so the game is told
                // FS_API_ERR with FS_SDK_PAY_FAILED and a localized message.
                try {
                    FusionSDKListener userListener = UsLocalSaveHelper.getInstance().getUsListener();
                    if (userListener != null) {
                        userListener.onPayFailed(FusionErrType.FS_API_ERR, FusionStateCode.FS_SDK_PAY_FAILED, LocalizedText.localize("fs_msg_payment_failed"));
                    } else {
                        MkLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
                    }
                } catch (Exception e1) {
                    MkLog.e(e1.getMessage(), e1);
                }
            }
        } else {
            // The tip shows the server's own message, and the same text is passed to onPayFailed
            // with FS_API_PAY_FAILED.
            MkUtil.showTip(activity, resultMsg);
            try {
                FusionSDKListener userListener = UsLocalSaveHelper.getInstance().getUsListener();
                if (userListener != null) {
                    userListener.onPayFailed(FusionErrType.FS_API_ERR, FusionStateCode.FS_API_PAY_FAILED, resultMsg);
                } else {
                    MkLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
                }
            } catch (Exception e1) {
                MkLog.e(e1.getMessage(), e1);
            }
        }
    }
}
