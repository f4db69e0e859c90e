/*
 * Launch screen whose only job is starting SDKDemoMainActivity once the base class signals that
 * the splash has finished.
 */
package com.welbelix.sdkdemo;

import android.content.Intent;

import com.welbelix.fusionsdk.FusionSDKLaunchActivity;

public class SDKDemoLaunchActivity extends FusionSDKLaunchActivity {
    @Override
    public void onSplashFinish() {
        Intent intent = new Intent(this, SDKDemoMainActivity.class);
        startActivity(intent);
    }
}
