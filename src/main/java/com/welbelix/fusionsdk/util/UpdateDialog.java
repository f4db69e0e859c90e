package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelix.fusionsdk.resource.local.LocalizedText;
import com.welbelix.fusionsdk.resource.local.ResourceHelper;
import com.welbelix.fusionsdk.resource.local.ViewBackgroundUtils;

/**
 * 更新弹窗
 */
public final class UpdateDialog {

    private Activity activity;
    private Dialog updateDialog;
    private LinearLayout contentLayout;
    private TextView titleText, versionText, sizeText;
    private ImageView deleteImage;
    private Button downloadButton;

    /**
     * Views are found by tag, so a missing tag yields null. The setters check for that; the
     * constructor does not.
     */
    public UpdateDialog(Activity activity,
            UpdateDialogCallback callback) {
        this.activity = activity;
        updateDialog = new Dialog(activity);

        ResourceHelper resourceHelper = ResourceHelper.getInstance(activity);
        View dialogView = resourceHelper
                .getLayout("mk_game_sdk_update_dialog_layout");
        contentLayout = (LinearLayout) dialogView
                .findViewWithTag("update_dialog_content_rl");
        deleteImage = (ImageView) dialogView
                .findViewWithTag("update_dialog_delete_im");
        downloadButton = (Button) dialogView
                .findViewWithTag("update_dialog_download_btn");

        versionText = (TextView) dialogView
                .findViewWithTag("update_dialog_version_tv");
        sizeText = (TextView) dialogView
                .findViewWithTag("update_dialog_size_tv");
        titleText = (TextView) dialogView
                .findViewWithTag("update_dialog_title_tv");

        // 去掉Dialog默认的Title
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close it. Only the delete image dismisses it. The
        // download button leaves it showing.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        updateDialog.setContentView(dialogView);
        // The transparent window lets the layout's own background drawable define the visible
        // shape.
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the dim flag leaves the content behind the dialog at full brightness.
        updateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 设置Dialog各个控件的图片资源
        ViewBackgroundUtils.setBackground(contentLayout, resourceHelper
                .getXmlDrawable("mk_dr_upadte_dialog_ly_bg"));
        ViewBackgroundUtils.setBackground(deleteImage, resourceHelper
                .getXmlDrawable("mk_title_delete"));
        ViewBackgroundUtils.setBackground(downloadButton, resourceHelper
                .getXmlDrawable("mk_dr_update_dialog_btn_bg"));
        downloadButton.setText(LocalizedText.localize("game_update_downbtn_txt"));
        
        deleteImage.setOnClickListener(new UpdateDialogCancelListener(this, callback));
        downloadButton.setOnClickListener(new UpdateDialogConfirmListener(callback));

    }

    public final void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public final void setVersion(String version) {
        // A null or empty value leaves the current text, so the localized label is never shown
        // alone.
        if (versionText != null && !TextUtils.isEmpty(version)) {
            versionText.setText(LocalizedText.localize("game_update_version_txt") + version);
        }
    }

    public final void setSize(String size) {
        if (sizeText != null && !TextUtils.isEmpty(size)) {
            sizeText.setText(LocalizedText.localize("game_update_size_txt") + size);
        }
    }

    public final void show() {
        // Skipping when already showing prevents a second show call on the same dialog.
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    public final void dismiss() {
        try {
            // Dismissing while the activity is finishing is skipped; any other failure is logged
            // instead of thrown.
            if (updateDialog != null && updateDialog.isShowing()
                    && !activity.isFinishing()) {
                // 隐藏弹出框
                updateDialog.dismiss();
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


}
