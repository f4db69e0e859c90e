/*
 * Builds a transparent popup that holds a horizontal row of six icon buttons, and routes their
 * taps. Five buttons open a web page of the matching ControlUI type. The sixth closes the popup
 * and asks for confirmation before logging out through SdkManager and hiding the float menu
 * through FloatMenuManager. The constructor totals the buttons' widths into menuWidth. A tap on
 * any button closes the popup unless the logout confirmation is on screen.
 */
package com.cyvatix.sdk.inner.ui.notice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.ui.floatmenu.FloatMenuManager;
import com.cyvatix.sdk.inner.ui.uiUtils;

/**
 * Float menu popupWindow
 */

public class FloatMenu extends PopupWindow implements android.view.View.OnClickListener {
    private ImageView gameButton;
    private ImageView giftButton;
    private ImageView newsButton;
    private ImageView serviceButton;
    private ImageView userButton;
    private ImageView logoutButton;
    /**
     * Each button's minimum width and height, converted once per instance from 50 dp to pixels; it
     * is also the step used to grow menuWidth.
     */
    private int buttonSize = uiUtils.dip2px(50);
    /**
     * Sum of the six buttons' minimum widths, that is 6 × buttonSize (e.g. 6 × 150 = 900 px when
     * 50 dp maps to 150 px); it is built from the minimums only, so padding is not counted.
     */
    public int menuWidth;
    /**
     * Confirmation dialog from the last logout request; it is null until the first request, and
     * onClick checks it to ignore taps while it is showing.
     */
    private AlertDialog logoutDialog = null;

    public FloatMenu(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        gameButton = new ImageView(context);
        gameButton.setMinimumWidth(buttonSize);
        gameButton.setMinimumHeight(buttonSize);
        // Icons are looked up by name among mipmap resources at run time, not through generated R
        // ids.
        gameButton.setImageResource(uiUtils.getResId("qiqu_menu_game","mipmap"));
        menuWidth += buttonSize;
        gameButton.setPadding(3, 0, 3, 0);
        gameButton.setOnClickListener(this);

        giftButton = new ImageView(context);
        giftButton.setMinimumWidth(buttonSize);
        giftButton.setMinimumHeight(buttonSize);
        giftButton.setImageResource(uiUtils.getResId("qiqu_menu_gift","mipmap"));
        menuWidth += buttonSize;
        giftButton.setPadding(3, 0, 3, 0);
        giftButton.setOnClickListener(this);

        newsButton = new ImageView(context);
        newsButton.setMinimumWidth(buttonSize);
        newsButton.setMinimumHeight(buttonSize);
        newsButton.setImageResource(uiUtils.getResId("qiqu_menu_news","mipmap"));
        menuWidth += buttonSize;
        newsButton.setPadding(3, 0, 3, 0);
        newsButton.setOnClickListener(this);

        serviceButton = new ImageView(context);
        serviceButton.setMinimumWidth(buttonSize);
        serviceButton.setMinimumHeight(buttonSize);
        serviceButton.setImageResource(uiUtils.getResId("qiqu_menu_service","mipmap"));
        menuWidth += buttonSize;
        serviceButton.setPadding(3, 0, 3, 0);
        serviceButton.setOnClickListener(this);

        userButton = new ImageView(context);
        userButton.setMinimumWidth(buttonSize);
        userButton.setMinimumHeight(buttonSize);
        userButton.setImageResource(uiUtils.getResId("qiqu_menu_user","mipmap"));
        menuWidth += buttonSize;
        userButton.setPadding(3, 0, 3, 0);
        userButton.setOnClickListener(this);

        logoutButton = new ImageView(context);
        logoutButton.setMinimumWidth(buttonSize);
        logoutButton.setMinimumHeight(buttonSize);
        logoutButton.setImageResource(uiUtils.getResId("qiqu_menu_logout","mipmap"));
        logoutButton.setPadding(3, 0, 3, 0);
        menuWidth += buttonSize;
        logoutButton.setOnClickListener(this);

        content.addView(gameButton);
        content.addView(giftButton);
        content.addView(newsButton);
        content.addView(serviceButton);
        content.addView(userButton);
        content.addView(logoutButton);

        // Both sizes wrap the row, so the popup takes its size from the buttons.
        this.setContentView(content);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Fully transparent background (alpha 0), so only the icons are visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Touches outside the popup do not dismiss it.
        this.setOutsideTouchable(false);
    }

    /**
     * show logout dialog
     */
    public void showLogoutDialog() {
        // Closes the popup so the row is gone before the confirmation appears.
        dismiss();
        // The dialog is built on the SDK's stored context, because the popup keeps no context of
        // its own.
        Context context = SdkManager.getInstance().getContext();
        logoutDialog = new AlertDialog.Builder(context).create();
        logoutDialog.setTitle("提示");
        logoutDialog.setMessage("你确定要注销本账号吗？");

        // The neutral button, labelled as confirm, logs out and then hides the floating menu;
        // AlertDialog closes itself after a button click.
        logoutDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SdkManager.getInstance().logout();
                        FloatMenuManager.getInstance().hide();
                    }
                });

        // The positive button, labelled as cancel, only closes the dialog.
        logoutDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logoutDialog.dismiss();
                    }
                });

        logoutDialog.show();
    }

    @Override
    public void onClick(View v) {
        // While the logout confirmation is open, taps on the row do nothing and the popup stays
        // open; otherwise the tapped view picks the action.
        if (logoutDialog == null || !logoutDialog.isShowing()) {
            if (v == gameButton) {
                ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.GAME);
            } else if (v == giftButton) {
                ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.GIFT);
            } else if (v == newsButton) {
                ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.NEWS);
            } else if (v == serviceButton) {
                ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.SERVICE);
            } else if (v == userButton) {
                ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.USER);
            } else if (v == logoutButton) {
                showLogoutDialog();
            }
            // Runs for every tap that passed the guard, so opening a page also closes the popup;
            // for the logout button it repeats the dismiss already done in showLogoutDialog.
            dismiss();
        }
    }
}
