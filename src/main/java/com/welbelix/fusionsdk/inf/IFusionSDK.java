/*
 * Contract a channel SDK implementation fulfils on top of the Activity lifecycle hooks of
 * IFusionActivitySDK. It covers initialization with FsInitParams and a FusionSDKListener, login
 * and logout, user-centre and floating-window display, payment, exit, and game-data, BI and
 * exception reporting. It also offers a string-keyed extension point, where isSupportMethod tells
 * whether callExtMethod handles a given method name. The isShow methods let the game ask which UI
 * pieces the channel provides.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * 
 * FusionSDK 接口
 * 
 * 
 */
public interface IFusionSDK extends IFusionActivitySDK {

    /***
     * 获取渠道用户信息
     */
    public ChannelUserInfo getChannelUserInfo();
    
    /**
     * 获取渠道配置的extras值
     */
    String getExtrasConfig(String key);

    /**
     * 初始化SDK
     */
    public void init(Activity activity, FsInitParams initParams, FusionSDKListener usSDKListener);

    /**
     * 用户登录
     */
    public void login(Activity activity);

    /**
     * 用户注销
     */
    public void logout(Activity activity);

    /**
     * 是否显示注销按钮
     */
    public boolean isShowLogoutButton();

    /**
     * 是否显示用户中心按钮
     */
    public boolean isShowUserCenter();

    /**
     * 是否显示退出窗口
     */
    public boolean isShowExitDialog();

    /**
     * 退出游戏调用
     */
    public void exit(Activity activity);

    /**
     * Sets an orientation flag; showUserCenter and showFloatView also receive their own
     * isLandscape argument.
     */
    public void setIsLandScape(boolean isLandScape);

    /**
     * 开启用户中心
     */
    public void showUserCenter(Activity activity, boolean isLandscape);

    /**
     * 开启浮动窗
     */
    public void showFloatView(Activity activity, boolean isLandscape);

    /**
     * 游戏数据提交
     *
     * @param type     dataType
     * @param data     数据字符串
     */
    public void submitGameData(Activity activity, String type, String data);

    /**
     * 供游戏执行一些SDK的方法
     */
    public void callExtMethod(Activity activity, String method, Object... params);

    /**
     * 是否支持的额外扩展方法
     *
     * @return true-支持
     * false-不支持
     */
    public boolean isSupportMethod(String method);


    /**
     * 支付充值
     */
    public void pay(Activity activity, FsPayParams usPayParams);

    /**
     * 发送BI数据
     */
    public void sendBiData(Activity activity, String eventtype, String eventdata);

    /**
     * 异常数据上报
     */
    public void reportExceptionData(Activity activity, String errorType, String title, String content);

    /**
     * 异常用户数据上报  仅限异常数据上报用
     */
    public void reportExceptionUserData(Activity activity, String role_id, String role_name);

    /**
     * Returns a name for the implementation; getExtrasConfig, by contrast, looks up a per-channel
     * value by key.
     */
    public String getSdkName();

    /**
     * attachBaseContext回调
     */
    public Context attachBaseContext(Context context);
}
