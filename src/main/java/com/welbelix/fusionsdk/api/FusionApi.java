/*
 * Entry point for requests to the fusion server. Each public method checks its preconditions,
 * wraps its arguments in a request-specific callback and passes that callback to RequestHelper
 * with a URL and a request code. The callback fills the request map in handleDataMap. Through
 * onNetworkErrOkCallback it calls the same FusionApi method again, so a re-send repeats the checks
 * and builds a new callback. Localized tip texts live in static fields that getInstance refreshes.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.resource.local.LocalizedText;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import org.json.JSONObject;

/**
 * 融合SDK的所有基础服务接口  只提供单次请求和结果接收 不提供轮询
 */
public final class FusionApi {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FusionApi instance;
    /**
     * A request reads its tip when it builds its callback, so a language change takes effect after
     * the next getInstance call; until the first call every tip is the empty string.
     */
    public static FusionApi getInstance() {
        if(instance == null) {
            instance = new FusionApi();
        }
        // 每次调用到 Api 都重新设置一下tip
        initTip = LocalizedText.localize("fs_api_init_tip");
        loginTip = LocalizedText.localize("fs_api_login_tip");
        payTip = LocalizedText.localize("fs_api_pay_tip");
        payNotifyTip = LocalizedText.localize("fs_api_pay_notify_tip");
        return instance;
    }

    private static String initTip = "";
    /**
     * 向融合服务器发起初始化请求
     */
    public void init(Activity activity, IFusionRequestCallback callback) {
        InitRequestCallback mInitCallback = new InitRequestCallback(this, activity, initTip, callback, activity, callback);
        // Each RequestHelper.send call in this class passes a different request code; only
        // reportBi uses sendWithDefaultCode.
        RequestHelper.send(activity, MkUtil.getFusionSDKRealUrl(), mInitCallback, 10000);
    }

    private static String loginTip = "";
    /**
     * 用来对接游戏的账号体系
     */
    public void login(Activity activity, ApiLoginAccount account, IFusionRequestCallback callback) {
        LoginRequestCallback loginCallback = new LoginRequestCallback(this, activity, loginTip, callback, activity, account, callback);
        RequestHelper.send(activity, MkUtil.getFusionSDKRealUrl(), loginCallback, 10001);
    }

    private static String payTip = "";
    /**
     * 用来对接游戏的支付体系
     */
    public void pay(Activity activity, FsPayParams payParams, GameRoleInfo roleInfo, IFusionRequestCallback callback) {
        //检查支付交易所需参数
        if(MkUtil.usersFusionTokenIsEmpty()) {
            // The checks run in order: token, then role, then amount. Only the first failing check
            // shows a tip and logs, and nothing is sent in that case.
            MkUtil.showTip(activity, "暂未登录不可使用充值功能");
            MkLog.e("fusionsdk 未获取登录数据，请确认是否已经登录");
        } else if(roleInfo.getParamsIsEmpty()) {
            MkUtil.showTip(activity, "角色信息为空 请先传递相关角色信息");
            MkLog.e("fusionsdk 角色信息为空 请先传递相关角色信息");
        } else if(payParams.getPayMoneyLong() < 1l) {
            // The amount is compared as a long against 1: 0 or a negative value stops here, and 1
            // passes.
            MkUtil.showTip(activity, "充值金额不能小于1分");
            MkLog.e("fusionsdk 充值金额不能小于1分");
        } else {
            PayRequestCallback payCallback = new PayRequestCallback(this, activity, payTip, callback, activity, payParams, roleInfo, callback);
            RequestHelper.send(activity, MkUtil.getFusionSDKRealUrl(), payCallback, 10002);
        }
    }

    /**
     * 用来对接游戏的角色上报功能
     */
    public void reportRole(Activity activity, GameRoleInfo roleInfo, IFusionRequestCallback callback) {
        //检查是否已登录
        if(MkUtil.usersFusionTokenIsEmpty()) {
            MkUtil.showTip(activity, "提交聚合数据失败！未获取登录数据，请确认是否已经登录");
            MkLog.e("提交聚合数据失败！未获取登录数据，请确认是否已经登录");
        } else {
            // Unlike pay, only the token is checked before sending, and this callback gets no tip
            // text.
            ReportRoleRequestCallback reportRoleCallback = new ReportRoleRequestCallback(this, activity, callback, activity, roleInfo, callback);
            RequestHelper.send(activity, MkUtil.getFusionSDKRealUrl(), reportRoleCallback, 10003);
        }
    }

    /**
     * 将用户当前游戏中的角色信息作为心跳提交到Bi埋点
     */
    public void reportBi(Activity activity, final GameRoleInfo roleInfo, IFusionRequestCallback callback) {
        //检查Bi上报所需参数
        if(UsLocalSaveHelper.getInstance().getAccountID() == 0) {
            // Bi checks only log and show no tip, so a skipped heartbeat is silent on screen; an
            // account id of 0 counts as having no fusion user.
            MkLog.e("当前聚合用户ID为空 暂时不进行Bi心跳报送");
        } else if(roleInfo.getParamsIsEmpty()) {
            MkLog.e("当前角色信息为空 暂时不进行Bi心跳报送");
        } else if(TextUtils.isEmpty(MkUtil.getBiSNID()) || TextUtils.isEmpty(MkUtil.getBiGameID())) {
            // Both values are needed; if either is null or empty, nothing is sent.
            MkLog.e("Bi参数为空, snID=" + MkUtil.getBiSNID() + ", gameID=" + MkUtil.getBiGameID() + ", 暂时不进行Bi心跳报送");
        } else {
            BiRequestCallback biTrackingCallback = new BiRequestCallback(this, activity, callback, activity, roleInfo);
            // Goes to the Bi tracking URL instead of the fusion server URL.
            RequestHelper.sendWithDefaultCode(activity, MkUtil.getBiTrackingRequestUrl(), biTrackingCallback);
        }
    }

    /**
     * 独立的通过Action函数上报事件行为
     */
    public void reportAction(Activity activity, String metric, String ext, IFusionRequestCallback callback) {
        // No token check is done here, unlike pay and reportRole.
        ReportActionRequestCallback reportActionCallback = new ReportActionRequestCallback(this, activity, callback, activity, metric, ext, callback);
        RequestHelper.send(activity, MkUtil.getFusionSDKRealUrl(), reportActionCallback, 10005);
    }

    private static String payNotifyTip = "";
    /**
     * 发送支付成功的通知到用户配置的聚合cp服
     */
    public void notifyPay(Activity activity, FsOrderInfo orderInfo, JSONObject extObject, IFusionRequestCallback callback) {
        NotifyRequestCallback notifyCallback = new NotifyRequestCallback(this, activity, payNotifyTip, callback, activity, orderInfo, extObject, callback);
        // The target URL comes from the order itself, so each order decides where its notice is
        // sent.
        RequestHelper.send(activity, orderInfo.getUsNotifyUrl(), notifyCallback, 10006);
    }

    /**
     * 根据uid请求渠道用户id
     */
    public void getChannelUid(Activity activity, String mUid, IFusionRequestCallback callback) {
        // An empty tip is passed, so this request carries no localized tip text.
        ChannelUidRequestCallback channelUidCallback = new ChannelUidRequestCallback(this, activity, "", callback, activity, mUid, callback);
        RequestHelper.send(activity, MkUtil.getFusionSDKRealUrl(), channelUidCallback, 10007);
    }
}
