/*
 * Android service that owns the floating menu: onCreate builds it with six item views, all
 * reporting clicks to this service, and shows it. Callers bound through LocalBinder drive it with
 * refreshVisibility, hideMenu, collapseMenu and destroyMenu. Once destroyMenu has cleared the
 * menu, those calls do nothing. onClick maps each item type to a web page through ControlUI or,
 * for the logout item, to a confirmation dialog whose neutral button calls SdkManager.logout.
 */
package com.cyvatix.sdk.inner.ui.floatmenu;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import com.cyvatix.sdk.inner.util.PayAppUtils;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.SdkManager;

public class FloatMenuService extends Service implements View.OnClickListener {

    private static final String TAG = FloatMenuService.class.getSimpleName();

    private FloatMenu floatMenu;
    private AlertDialog logoutDialog = null;

    public class LocalBinder extends Binder {
        public FloatMenuService getService() {
            return FloatMenuService.this;
        }
    }

    /**
     * Builds a fresh dialog on each call and keeps it in logoutDialog so onClick can tell whether
     * one is still on screen; the dialog is built on the SDK context rather than on the service.
     */
    public void showLogoutDialog() {
        Context context = SdkManager.getInstance().getContext();
        logoutDialog = new AlertDialog.Builder(context).create();
        logoutDialog.setTitle("提示");
        logoutDialog.setMessage("你确定要注销本账号吗？");
        logoutDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SdkManager.getInstance().logout();
            }
        });
        logoutDialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.show();
    }

    public void refreshVisibility() {
        String s = PayAppUtils.getConfigValue(SdkManager.getInstance().getContext(), "SHOW_FLOAT");
        // Shown unless the SHOW_FLOAT setting is present and false
        boolean isShow = true;
        if (s != null) {
            // parseBoolean is true only for "true" in any letter case, so "TRUE" shows the menu
            // while "yes" or "1" hides it.
            isShow = Boolean.parseBoolean(s);
        }
        if (isShow) {
            // After destroyMenu the menu is null and is not rebuilt here, since only onCreate
            // builds it.
            if (floatMenu != null) {
                floatMenu.show();
            }
        } else {
            hideMenu();
        }
    }

    public void hideMenu() {
        if (floatMenu != null) {
            floatMenu.hide();
        }
    }

    public void collapseMenu() {
        if (floatMenu != null) {
            floatMenu.collapse();
        }
    }

    /**
     * Hides before destroying, then nulls the field, so the repeat call from release followed by
     * onDestroy finds nothing left to do.
     */
    public void destroyMenu() {
        hideMenu();
        if (floatMenu != null) {
            floatMenu.destroy();
        }
        floatMenu = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new binder on each bind, and every one of them hands back this same service
        // instance.
        return new LocalBinder();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof MenuItemView) {
            // Item clicks are ignored while the logout dialog is showing.
            if (logoutDialog == null || !logoutDialog.isShowing()) {
                MenuItem.TYPE type = ((MenuItemView) v).getMenuItem().getType();
                switch (type) {
                    case USER: {
                        ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.USER);
                    }
                    break;
                    case GAME: {
                        ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.GAME);
                    }
                    break;
                    case NEWS: {
                        ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.NEWS);
                    }
                    break;
                    case GIFT: {
                        ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.GIFT);
                    }
                    break;
                    case SERVICE: {
                        ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.SERVICE);
                    }
                    break;
                    case LOGOUT: {
                        showLogoutDialog();
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every item uses this service as its click listener, which is why onClick checks for
        // MenuItemView before reading the type.
        floatMenu = new FloatMenu.FloatMenuBuilder(this)
                .addItem(MenuItem.TYPE.USER, this)
                .addItem(MenuItem.TYPE.GAME, this)
                .addItem(MenuItem.TYPE.NEWS, this)
                .addItem(MenuItem.TYPE.GIFT, this)
                .addItem(MenuItem.TYPE.SERVICE, this)
                .addItem(MenuItem.TYPE.LOGOUT, this)
                .build();
        floatMenu.setFocusable(true);
        floatMenu.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyMenu();
    }

}
