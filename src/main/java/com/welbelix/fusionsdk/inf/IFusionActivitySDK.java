package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 *
 * IFusionActivitySDK
 * Activity生命周期接口
 */
public interface IFusionActivitySDK {
    /**
     * Activity创建
     */
    public void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * Activity开始
     */
    public void onStart(Activity activity);

    /**
     * Activity可见
     */
    public void onResume(Activity activity);

    /**
     * Activity暂停
     */
    public void onPause(Activity activity);


    /**
     * Activity停止
     */
    public void onStop(Activity activity);

    /**
     * Activity的onActivityResult回调
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    /**
     * Activity的onSaveInstanceState回调
     */
    public void onSaveInstanceState(Bundle outState);

    /**
     * Activity的onWindowFocusChanged回调
     */
    public void onWindowFocusChanged(Activity activity, boolean hasFocus);

    /**
     * Activity销毁
     */
    public void onDestroy(Activity activity);

    /**
     * 配置改变回调
     */
    public void onConfigurationChanged(Configuration newConfig);

    /**
     * Activity的onRestart回调
     */
    public void onRestart(Activity activity);

    /**
     * Activity的onNewIntent回调
     */
    public void onNewIntent(Intent intent);

    /**
     * 按下返回键后回调
     */
    public void onBackPressed();
}
