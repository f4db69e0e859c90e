package com.cyvatix.mergeSdk.merge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyvatix.mergeSdk.merge.log.LogUtil;

/**
 * 更新提示: the merge server named an update URL; init stops here, 立即更新 opens the URL.
 */
public class UpdateDialog {
    private final AlertDialog dialog;

    public UpdateDialog(final Activity activity, final String url) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("请更新到最新版本后再进入游戏")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            LogUtil.e("update: " + e);
                        }
                    }
                })
                .create();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }
}
