/*
 * Central singleton entry point that a game drives: mkInit stores the host Activity, game ids and
 * device ids, sets up the tracking libraries and asks the server to initialise. Later calls all
 * start SDK screens through that stored Activity, so mkInit must run first. These cover login,
 * user center, payment and exit. The current user, role and host callbacks live on the one shared
 * instance and are read by those screens and by the payment flow. After a successful init two
 * repeating timers start: a heartbeat every 180 s that carries the saved role, and a 10 s poll of
 * pending orders. The poll backs off orders still in progress and reports finished ones to the
 * tracking libraries and to the pay-result callback.
 */
package com.mk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mk.sdk.manager.api.MKPayManager;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.models.biz.MKPayTypeMenu;
import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.models.biz.output.MKRole;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.models.respone.MKInitResponeModel;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.activity.other.MKExitActivity;
import com.mk.sdk.ui.activity.pay.MKPayActivity;
import com.mk.sdk.ui.activity.users.MKAutoLoginActivity;
import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.ui.activity.users.MKUserCenterActivity;
import com.mk.sdk.ui.views.GameSDKFloatView;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.RealNameDialog;
import com.mk.sdk.utils.UsLocalSaveHelper;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.mk.sdk.utils.ui.MKUIUtils;
import com.mk.sdk.utils.ui.MkActivityCollector;
import com.welbelix.fusionsdk.util.MkDemeterActivity;
import com.reyun.common.ReYunConst;
import com.reyun.sdk.ReYunGame;
import com.reyun.sdk.TrackingIO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through getInstance; state set by mkInit, setCurrentUser and mkSaveRole is shared by
 * every caller and by the timers started in mkInit.
 */
public class MKSDK {

    private int _gameId = 0;
    private int _subGameId = 0;
    /**
     * Kept as a string but parsed with Integer.parseInt in mkInit, so it must hold a decimal
     * integer; "0" means no value has been taken from the APK yet.
     */
    private String _spkgId = "0";
    private String _apiKey = "";
    private String _imei = "";
    private String _mac = "";
    /**
     * Static Activity that mkInit sets; every Intent, dialog, toast and preference lookup in this
     * class goes through it, so calls made before mkInit have no context.
     */
    private static Activity _context;
    /**
     * Null until setCurrentUser is called; mkCenter, doPay and getOrderStatus test this field
     * directly rather than calling getCurrentUser.
     */
    private MKUser _currentUser;
    /**
     * Last role passed to mkSaveRole, sent with each heartbeat; null until the game saves a role.
     */
    private MKRole _role;

    public int getGameId() {
        return _gameId;
    }

    public int getSubGameId() {
        return _subGameId;
    }

    public String getSpkgId() {
        return _spkgId;
    }

    public String getApiKey() {
        return _apiKey;
    }

    public String getImei() {
        return _imei;
    }

    public String getMac() {
        return _mac;
    }

    public Activity getContext() {
        return _context;
    }

    public MKRole getRole() {
        return _role;
    }

    /**
     * Never returns null: with no logged-in user it returns a fresh empty MKUser, so callers
     * cannot use the result to tell whether anyone is logged in.
     */
    public MKUser getCurrentUser() {
        if (_currentUser != null) {
            return _currentUser;
        } else {
            return new MKUser();
        }
    }

    public void setCurrentUser(MKUser mCurrentUser) {
        this._currentUser = mCurrentUser;
    }

    private static MKSDK _sharedSDK = null;

    /**
     * 单例模式
     *
     * @return MKSDK
     */
    public static MKSDK getInstance() {
        // Lazily creates the one shared instance on first call; later calls return the same object
        // and the state stored in it.
        if (_sharedSDK == null) {
            _sharedSDK = new MKSDK();
        }
        return _sharedSDK;
    }

    // <editor-fold desc="登录返回接口">

    private IMKSDKLoginCallback _sdkLoginCallback;
    private IMKSDKLogoutCallback _sdkLogoutCallback;

    public IMKSDKLoginCallback getSdkLoginCallback() {
        return _sdkLoginCallback;
    }

    public void setSdkLoginCallback(IMKSDKLoginCallback sdkLoginCallback) {
        this._sdkLoginCallback = sdkLoginCallback;
    }

    public IMKSDKLogoutCallback getSdkLogoutCallback() {
        return _sdkLogoutCallback;
    }

    /**
     * Returns whichever callback the latest mkExit call stored; after the no-argument mkExit it is
     * an empty callback that ignores the result.
     */
    public IMKSDKExitCallback getSdkExitCallback() {
        return _sdkExitCallback;
    }

    public void setSdkLogoutCallback(IMKSDKLogoutCallback sdkLogoutCallback) {
        this._sdkLogoutCallback = sdkLogoutCallback;
    }

    // </editor-fold>

    // <editor-fold desc="支付返回接口">

    private IMKSDKPayResultCallback _sdkPayResultCallback;

    /**
     * Listener notified from getOrderStatus when a polled order finishes; if none is set, results
     * are still recorded but nobody is told.
     */
    public void setIMKSDKPayResultCallback(IMKSDKPayResultCallback listener) {
        this._sdkPayResultCallback = listener;
    }

    public IMKSDKPayResultCallback getSDKPayResultCallback() {
        return this._sdkPayResultCallback;
    }
    // </editor-fold>

    // <editor-fold desc="SDK功能">

    /**
     * MK登录
     */
    public void mkLogin() {
        // Picks the login screen from two stored flags: "isAutoLogin" (default false) goes
        // straight to the auto-login screen; otherwise "isFirstLogin" (default true) decides
        // between the main screen and the ordinary login screen.
        boolean isAutLogin = (boolean) MKSharedPreferencesUtils.getParam(_context, "isAutoLogin", false);
        if (isAutLogin) {
            Intent intent = new Intent(_context, MKAutoLoginActivity.class);
            _context.startActivity(intent);
        } else {
            boolean isFirstLogin = (boolean) MKSharedPreferencesUtils.getParam(_context, "isFirstLogin", true);
            if (isFirstLogin) {
                MKBizUtils.mkPrivateLogE("第一次点开登陆");
                Intent intent = new Intent(_context, MKMainActivity.class);
                _context.startActivity(intent);
            } else {
                Intent intent = new Intent(_context, MKLoginActivity.class);
                _context.startActivity(intent);
            }
        }
    }

    /**
     * 游戏安装数据上报
     */
    private void install() {
        /** 游戏安装数据上报**/
        MKUsersManager.install(new MKCallback.IMKInstallCallback() {
            @Override
            public void installSuccess() {
                // The first-run flag is cleared only after the server accepts the report, so a
                // report that never succeeds is tried again on the next launch when mkInit sees
                // the flag still set.
                MKSharedPreferencesUtils.setParam(_context, "isFirstRun", false);
                MKBizUtils.mkManagerLogE("install上报成功");
            }

            @Override
            public void managerFail(String errorString) {
                // On failure the report is retried after 3000 ms, and again after each further
                // failure, with no limit on the number of attempts.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MKBizUtils.mkManagerLogE("install上报失败重新上报");
                        install();
                    }
                }, 3000);
            }
        });
    }

    /**
     * 获取 Android ID
     *
     * @return
     */
    public String getAndroidId() {
        return MKBizUtils.getAndroidId(_context);
    }

    /**
     * MK初始化
     *
     * @param context
     * @param gameId
     * @param subGameId
     * @param apiKey
     * @param mkSDKInitCallback
     */
    public void mkInit(final Activity context, int gameId, int subGameId, String apiKey, String ryAppId, String ryKey, String ryChannelID, final IMKSDKInitCallback mkSDKInitCallback) {
        // The Activity is registered with the collector and also stored as the shared context
        // before any other step, because the id lookups below read it.
        MkActivityCollector.addActivity(context);
        _context = context;
        _gameId = gameId;
        _subGameId = subGameId;
        _apiKey = apiKey;
        // IMEI, MAC and Android ID are read once here; the getters later return these cached
        // values.
        _imei = MKBizUtils.getImei(_context);
        _mac = MKBizUtils.getLocalMacAddressFromWifiInfo(_context);
        String android_id = MKBizUtils.getAndroidId(_context);
        MKBizUtils.mkManagerLogE("android_id ＝ " + android_id);
        // Both tracking libraries are initialised with the caller's keys and channel before the
        // server init request, so later payment reports have an initialised target.
        ReYunGame.initWithKeyAndChannelId(context, ryAppId, ryChannelID);
        TrackingIO.initWithKeyAndChannelId(context, ryKey, ryChannelID);
        ReYunConst.DebugMode = false;
        // Server init decides the rest: a failure passes the error string to initFail; a success
        // either blocks with an update dialog or finishes setup and calls initSuccess.
        MKUsersManager.init(new MKCallback.IMKInitCallback() {
            @Override
            public void initSuccess(final MKInitResponeModel initResponeModel) {
                // A version status of 1 shows a modal update dialog and returns without calling
                // initSuccess or starting the timers. "Update" opens the download URL from the
                // response in a VIEW intent; "Exit" calls exit().
                if (initResponeModel.getVersionModel().getVersionStatus() == 1) {
                    new AlertDialog.Builder(_context)
                            .setTitle("")
                            .setMessage("您当前的版本不是最新版本，需要更新到最新版本才能登录游戏")
                            .setNegativeButton("退出", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    exit();
                                }
                            }).setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(initResponeModel.getVersionModel().getDownloadUrl());
                            intent.setData(content_url);
                            _context.startActivity(intent);
                        }
                    }).create().show();
                } else {
                    MKBizUtils.mkManagerLogE("initResponeModel ＝ " + initResponeModel);
                    // The channel package id is read from the APK only while the stored value is
                    // zero or less. An empty result falls back to "0", so a later init reads the
                    // APK again.
                    if (Integer.parseInt(_spkgId) <= 0) {
                        String spkgId = MKBizUtils.getChannelFromApk(context, "MKspkgId");
                        MKBizUtils.mkManagerLogE("spkgId ＝ " + spkgId);
                        if (!spkgId.isEmpty()) {
                            _spkgId = spkgId;
                        } else {
                            _spkgId = "0";
                        }
                    }
                    // The floating view is created and shown as part of init; showGameFloatView
                    // repeats the same two calls with the same arguments.
                    GameSDKFloatView.getInstance().createGameSDKFloatView(_context);
                    GameSDKFloatView.getInstance().showGameSDKFloatView(0, 0.7, true);
                    // "isFirstRun" defaults to true, so a fresh install reports once via
                    // install(); the flag stays true until that report succeeds.
                    boolean isFirstRun = (boolean) MKSharedPreferencesUtils.getParam(_context, "isFirstRun", true);
                    if (isFirstRun) {
                        MKBizUtils.mkPrivateLogE("第一次运行");
                        install();
                    } else {
                        MKBizUtils.mkPrivateLogE("不是第一次运行");
                    }
                    // Both timers are started on each successful init, and each one re-posts
                    // itself forever; a second mkInit would add a second pair of timers.
                    _sharedSDK.countTimer();
                    _sharedSDK.getOrderStatusTimer();
                    mkSDKInitCallback.initSuccess();
                }
            }

            @Override
            public void managerFail(String errorString) {
                mkSDKInitCallback.initFail(errorString);
            }
        });
    }

    /**
     * 用户中心
     */
    public void mkCenter() {
        // Serialises the current user with Gson and hands it to the user-center screen as the
        // "userInfo" extra; with no user set it only shows a toast.
        if (_currentUser != null) {
            Gson gson = new Gson();
            String userInfo = gson.toJson(getInstance().getCurrentUser());
            Intent intent = new Intent(_context, MKUserCenterActivity.class);
            intent.putExtra("userInfo", userInfo);
            _context.startActivity(intent);
        } else {
            MKUIUtils.showToast(_context, "用户未登陆");
        }
    }

    /**
     * 显示实名认证弹窗界面
     *
     * @param order
     * @param orderAuthType
     */
    private void showRealNameDialog(final Activity activity, final MKOrder order, final int orderAuthType) {
        try {
            // Dialog outcome depends on the auth type: success always proceeds to doPay. Cancel
            // proceeds when orderAuthType is 2 and shows a toast without paying when it is 3.
            // Exceptions from building or showing the dialog are printed and the payment is not
            // started.
            RealNameDialog realNameDialog = new RealNameDialog(activity, new RealNameDialog.IRealNameDialogOnClickListener() {
                @Override
                public void onSuccess() {
                    doPay(order);
                }

                @Override
                public void onCancel() {
                    if (orderAuthType == 2) {
                        doPay(order);
                    } else if (orderAuthType == 3) {
                        Toast.makeText(activity, "抱歉！请先实名认证后再进行支付！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            realNameDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MK 支付
     *
     * @param order
     */
    public void mkPay(final MKOrder order) {
        // Real-name state is checked first. Only when it is not verified and the auth type is 2 or
        // 3 does the dialog appear; any other auth type, such as 0 or 1, goes straight to doPay.
        int orderAuthType = UsLocalSaveHelper.getInstance().getOrderAuthType();
        if (UsLocalSaveHelper.getInstance().isRealNameState()) {
            //实名认证通过，可继续支付操作
            doPay(order);
        } else {
            //实名认证没通过，处理不同认证对应的操作
            if (orderAuthType == 2 || orderAuthType == 3) {
                showRealNameDialog(_context, order, orderAuthType);
            } else {
                doPay(order);
            }
        }
    }

    /**
     * 支付操作
     *
     * @param order
     */
    private void doPay(final MKOrder order) {
        // Asks the server which payment route to use, then branches on it. One route opens the SDK
        // pay screen with the order as Gson JSON. Another creates the order first and opens the
        // pay activity with the returned order string and "showback" false. The third creates the
        // order and does nothing with the success result. A route matching none of the three does
        // nothing.
        if (_currentUser != null) {
            MKPayManager.getPayWay(new MKCallback.IMKGetPayWayCallback() {
                @Override
                public void getPayWaySuccess(MKPayWay payWay) {
                    if (payWay == MKPayWay.PayWayByWFT) {
                        Intent intent = new Intent(_context, MKPayActivity.class);
                        Gson gson = new Gson();
                        intent.putExtra("order", gson.toJson(order));
                        _context.startActivity(intent);
                    } else if (payWay == MKPayWay.PayWayByIAPPPAY) { // 爱贝普通
                        MKPayManager.createOrder(order, MKPayWay.PayWayByIAPPPAY, MKPayTypeMenu.PayTypeByUnknow, new MKCallback.IMKCreateOrderCallback() {
                            @Override
                            public void createOrderSuccess(String orderString) {
                                Intent intent = new Intent(_context, MkDemeterActivity.class);
                                intent.putExtra("orderString", orderString);
                                intent.putExtra("showback", false);
                                _context.startActivity(intent);
                            }

                            @Override
                            public void managerFail(String errorString) {
                                MKUIUtils.showToast(_context, errorString);
                            }
                        });
                    } else if (payWay == MKPayWay.PayWayByIAPPPAYSDK) { // 爱贝SDK
                        MKPayManager.createOrder(order, MKPayWay.PayWayByIAPPPAYSDK, MKPayTypeMenu.PayTypeByUnknow, new MKCallback.IMKCreateOrderCallback() {
                            @Override
                            public void createOrderSuccess(String orderString) {

                            }

                            @Override
                            public void managerFail(String errorString) {
                                MKUIUtils.showToast(_context, errorString);
                            }
                        });
                    }
                }

                @Override
                public void managerFail(String errorString) {
                    MKUIUtils.showToast(_context, errorString);
                }
            });
        } else {
            MKUIUtils.showToast(_context, "用户未登陆");
        }
    }

    /**
     * 注销
     */
    public void mkLogout() {
        // Opens the user center screen; it does not clear the current user or call the logout
        // callback.
        getInstance().mkCenter();
    }

    /**
     * 保存游戏角色信息数据
     *
     * @param role
     */
    public void mkSaveRole(MKRole role) {
        // Role is cached before upload so that the next heartbeat carries it even if the upload
        // call has not finished.
        _role = role;
        MKUsersManager.saveRole(role);
    }

    // 退出回调接口
    private IMKSDKExitCallback _sdkExitCallback;

    /**
     * 游戏退出接口
     */
    public void mkExit(IMKSDKExitCallback iMKSDKExitCallback) {
        MKBizUtils.mkPrivateLogE("退出游戏");
        // The callback is stored on the instance before the exit screen opens, so that screen can
        // fetch it through getSdkExitCallback.
        this._sdkExitCallback = iMKSDKExitCallback;
        Intent intent = new Intent(_context, MKExitActivity.class);
        _context.startActivity(intent);
    }

    /**
     * 游戏退出接口
     */
    public void mkExit() {
        MKBizUtils.mkPrivateLogE("退出游戏");
        // Installs a callback that ignores the result, so getSdkExitCallback returns a non-null
        // value for the exit screen.
        _sdkExitCallback = new IMKSDKExitCallback() {
            @Override
            public void exit(boolean isExit) {
            }
        };
        Intent intent = new Intent(_context, MKExitActivity.class);
        _context.startActivity(intent);
    }

    private void exit() {
    }

    /**
     * Uses the context stored by mkInit, not the activity argument; exceptions are printed and
     * swallowed.
     */
    public void showGameFloatView(Activity activity) {
        try {
            GameSDKFloatView.getInstance().createGameSDKFloatView(_context);
            GameSDKFloatView.getInstance().showGameSDKFloatView(0, 0.7, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideGameFloatView(Activity activity) {
        try {
            GameSDKFloatView.getInstance().destroyFloatView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------- Other private method -------------------------------------

    /**
     * 定时发送心跳
     */
    private void countTimer() {
        MKBizUtils.mkPrivateLogE("countTimer");
        // new Handler() binds to the Looper of the thread that runs this method, so heartbeats run
        // on that thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // handler自带方法实现定时器
                try {
                    // Re-posting before the send keeps the timer alive even when sendHeart throws,
                    // since the exception is caught after the next run is already queued.
                    handler.postDelayed(this, 180000);
                    MKUsersManager.sendHeart(_role);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // First heartbeat fires 180000 ms (3 minutes) after init, not at once.
        handler.postDelayed(runnable, 180000);
    }

    /**
     * 定时获取订单状态
     */
    private void getOrderStatusTimer() {
        MKBizUtils.mkPrivateLogE("getOrderStatusTimer");
        // Same self re-posting pattern as countTimer, with a 10000 ms period; each tick calls
        // getOrderStatus.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // handler自带方法实现定时器
                try {
                    handler.postDelayed(this, 10000);
                    _sharedSDK.getOrderStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 10000);
    }

    /**
     * 获取订单状态
     */
    private void getOrderStatus() {
        if (_currentUser != null) {
            // Does nothing while no user is set. Otherwise it collects locally saved orders whose
            // next-check time has passed and queries them in one request. It then updates or
            // removes each local record according to the status returned.
            final List<MKOrderIdStatusModel> locaList = MKPayManager.getOrderStatusArray();
            String orderIds = "";
            if (locaList.size() > 0) {
                MKBizUtils.mkManagerLogE("begin - ");
                for (int i = 0; i < locaList.size(); i++) {
                    MKBizUtils.mkManagerLogE("locaList - " + i + "-" + locaList.get(i).getOrderId());
                    MKOrderIdStatusModel orderModel = locaList.get(i);
                    // Stored times are compared in whole seconds since the epoch, so getTime()
                    // must be in seconds. An order is due only when now is strictly later than its
                    // stored time.
                    long currtime = System.currentTimeMillis() / 1000;
                    if (currtime > orderModel.getTime()) {
                        // Due order ids are joined with commas; for ids a and b the string becomes
                        // "a,b," and the trailing comma is removed below.
                        orderIds = orderIds + orderModel.getOrderId() + ",";
                    }
                }
                MKBizUtils.mkManagerLogE("end - ");

                // When no order is due the request is skipped for this tick.
                if (orderIds.length() > 0) {
                    orderIds = orderIds.substring(0, orderIds.length() - 1);
                    MKPayManager.getOrderStatus(orderIds, new MKCallback.IMKgetOrderStatus() {
                        @Override
                        public void getOrderStatusSuccess(JSONArray orderArray) {
                            // Each returned entry is matched by orderId against the local list
                            // captured before the request. Entries with no local match change
                            // nothing.
                            for (int i = 0; i < orderArray.length(); i++) {
                                MKOrderIdStatusModel model = null;
                                JSONObject itemDictionay;
                                try {
                                    itemDictionay = orderArray.getJSONObject(i);
                                    model = new MKOrderIdStatusModel();
                                    model.setOrderId(itemDictionay.getString("orderId"));
                                    model.setStatus(itemDictionay.getInt("status"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                for (int j = 0; j < locaList.size(); j++) {
                                    MKOrderIdStatusModel orderModel = locaList.get(j);
                                    if (orderModel.getOrderId().equals(model.getOrderId())) {
                                        // Count is read before the switch changes it, so the
                                        // checks below use the old value.
                                        int currCount = orderModel.getCount(); // 当前请求次数
                                        if (model.getStatus() == 1) { // 1 支付请求中
                                            // Backoff pushes the next check further out on each
                                            // pending reply, adding to the stored time and not to
                                            // now. Example: stored time T with count 1 becomes
                                            // count 2 and time T+20. The following pending replies
                                            // add 60, 120, 200, 300 and 400, giving T+1100 at
                                            // count 7. A count outside 1 to 6 is left unchanged.
                                            switch (currCount) {
                                                case 1:
                                                    orderModel.setCount(currCount + 1);
                                                    orderModel.setTime(orderModel.getTime() + 20);
                                                    break;
                                                case 2:
                                                    orderModel.setCount(currCount + 1);
                                                    orderModel.setTime(orderModel.getTime() + 60);
                                                    break;
                                                case 3:
                                                    orderModel.setCount(currCount + 1);
                                                    orderModel.setTime(orderModel.getTime() + 120);
                                                    break;
                                                case 4:
                                                    orderModel.setCount(currCount + 1);
                                                    orderModel.setTime(orderModel.getTime() + 200);
                                                    break;
                                                case 5:
                                                    orderModel.setCount(currCount + 1);
                                                    orderModel.setTime(orderModel.getTime() + 300);
                                                    break;
                                                case 6:
                                                    orderModel.setCount(currCount + 1);
                                                    orderModel.setTime(orderModel.getTime() + 400);
                                                    break;
                                            }
                                            // The updated values are copied into a new model, the
                                            // old record is deleted, and the copy is saved again
                                            // only when the old count was below 7. An order first
                                            // seen pending with count 7 is therefore dropped for
                                            // good.
                                            MKOrderIdStatusModel orderStatusModel = new MKOrderIdStatusModel();
                                            orderStatusModel.setProductName(orderModel.getProductName());
                                            orderStatusModel.setTotalFee(orderModel.getTotalFee());
                                            orderStatusModel.setTime(orderModel.getTime());
                                            orderStatusModel.setCount(orderModel.getCount());
                                            orderStatusModel.setOrderId(orderModel.getOrderId());
                                            orderStatusModel.setStatus(orderModel.getStatus());
                                            MKPayManager.deleteOrderStatus(orderModel.getOrderId());

                                            // 查询未超过7次则继续记录
                                            if (currCount < 7) {
                                                MKBizUtils.mkManagerLogE("订单查询未超过7次，继续保存记录");
                                                MKPayManager.saveOrderStatus(orderStatusModel);
                                            }
                                        } else if (model.getStatus() == 2) { // 2  充值成功（支付完成）
                                            // A completed payment is reported to both tracking
                                            // libraries with totalFee / 100 as the amount; for
                                            // example, a totalFee of 600 is sent as 6. The raw
                                            // totalFee is also passed as the second amount to
                                            // ReYunGame. The local record is then deleted and the
                                            // listener, if set, gets the local order model.
                                            MKBizUtils.mkManagerLogE("订单充值成功，删除记录" + orderModel.getOrderId());
                                            //向热云上报付费行为
                                            TrackingIO.setPayment(orderModel.getOrderId(), "unionpay", "CNY", orderModel.getTotalFee() / 100);
                                            ReYunGame.setPayment(
                                                    orderModel.getOrderId(),
                                                    "unionpay",
                                                    "CNY",
                                                    orderModel.getTotalFee() / 100,
                                                    orderModel.getTotalFee(),
                                                    "钻石",
                                                    1,
                                                    1
                                            );
                                            MKPayManager.deleteOrderStatus(orderModel.getOrderId());
                                            Log.d("mike", "onPaySuccess");
                                            IMKSDKPayResultCallback listener = getSDKPayResultCallback();
                                            if (listener != null) {
                                                listener.onPaySuccess(orderModel);
                                            }
                                        } else if (model.getStatus() == 3) { // 3  充值失败
                                            // A failed payment removes the local record so it is
                                            // not polled again, then notifies the listener without
                                            // any order details.
                                            MKPayManager.deleteOrderStatus(orderModel.getOrderId());
                                            IMKSDKPayResultCallback listener = getSDKPayResultCallback();
                                            if (listener != null) {
                                                listener.onPayFailed();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // A failed status request changes nothing, so the due orders are queried
                        // again on the next 10 s tick.
                        @Override
                        public void managerFail(String errorString) {

                        }
                    });
                }
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="回调接口">

    public interface IMKSDKLoginCallback {
        /**
         * Called with the logged-in user once the SDK login screens succeed.
         */
        void loginSuccess(MKUser currentUser);

        void loginFail(String errorString);
    }

    /**
     * Logout notification hook; mkLogout in this class does not call it.
     */
    public interface IMKSDKLogoutCallback {
        void logout();
    }

    /**
     * Receives the choice made on the exit screen; the no-argument mkExit installs an
     * implementation that ignores it.
     */
    public interface IMKSDKExitCallback {
        void exit(boolean isExit);
    }

    /**
     * Outcome of mkInit; initSuccess is not called while the forced-update dialog is shown.
     */
    public interface IMKSDKInitCallback {
        void initSuccess();

        void initFail(String errorString);
    }

    /**
     * Results of the order poll: success carries the stored order model, failure carries nothing.
     */
    public interface IMKSDKPayResultCallback {
        void onPaySuccess(MKOrderIdStatusModel orderModel);
        void onPayFailed();
    }

    // </editor-fold>
}
