/*
 * Process-wide holder for a single ProgressDialog. A show call first dismisses any dialog that is
 * already up, then opens a new one. The Activity from that show call is remembered, so that a
 * later dismiss only touches the dialog while that Activity is not finishing.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingProgressDialog {
    private ProgressDialog progressDialog = null;
    /**
     * Lazily created by getInstance and shared by all callers, so each show replaces the dialog of
     * the previous one.
     */
    private static LoadingProgressDialog instance;

    private Activity activity;
    
    public static LoadingProgressDialog getInstance(){
    	if(instance == null){
    		instance = new LoadingProgressDialog();
    	}
    	return instance;
    }

    public void showProgressDialog(Context context,String tips) {
    	// The context must be an Activity, or the cast throws ClassCastException before any dialog
    	// is shown.
    	activity = (Activity) context;
        // Dismisses the previous dialog first so at most one stays on screen.
        disProgressDialog();
        progressDialog = ProgressDialog.show(context, null, tips);
    }
    
    public void showProgressDialog(Context context) {
    	activity = (Activity) context;
        disProgressDialog();
        // Same as the overload above, but with a fixed default text instead of caller-supplied
        // tips.
        progressDialog = ProgressDialog.show(context, null,"页面加载中，请稍后..");
    }

    public void disProgressDialog() {
        try {
            // Skips dismiss when the remembered Activity is finishing; the finally block still
            // drops the reference either way.
            if (activity != null && !activity.isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        } finally {
            // Cleared whatever happened, so the next show never reuses a stale dialog.
            progressDialog = null;
        }
    }

}
