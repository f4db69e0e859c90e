/*
 * Forwards each activity lifecycle and system callback it receives to the adapter held in the
 * shared adapter field, and does nothing for any callback while that field is null. Whoever owns
 * the instance must set adapter before the callbacks that matter arrive; FusionSDK.init and
 * FusionSDKApplication.onCreate both assign it. onDestroy also tears down the loading dialog and
 * the tracking helper after the adapter's own cleanup.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;
import com.welbelix.fusionsdk.util.LoadingProgressDialog;
import com.welbelix.fusionsdk.util.TrackingHelper;

public class FusionActivitySDK implements IFusionActivitySDK {

    /**
     * Public so the application class and the init path can assign it directly; it is null until
     * then, which makes every forwarding method a no-op.
     */
    public IAdapter adapter=null;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if(adapter!=null){
            adapter.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if(adapter!=null){
            adapter.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if(adapter!=null){
            adapter.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if(adapter!=null){
            adapter.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if(adapter!=null){
            adapter.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if(adapter!=null){
            adapter.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (adapter != null) {
            // The adapter gets its destroy call first; the loading dialog is then dismissed and
            // TrackingHelper.exit runs, and none of these happen if no adapter was ever set.
            adapter.onDestroy(activity);
            LoadingProgressDialog.getInstance().disProgressDialog();
            TrackingHelper.exit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(adapter!=null){
            adapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (adapter != null) {
            adapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(adapter!=null){
            adapter.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if(adapter!=null){
            adapter.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(adapter!=null){
            adapter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if(adapter!=null){
            adapter.onWindowFocusChanged(activity, hasFocus);
        }
    }

}
