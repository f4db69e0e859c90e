package com.mk.sdk.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.PixValue;
import com.welbelix.fusionsdk.util.MkUtil;

/**
 * 界面工具
 */
public class MKUIUtils {

    public static void showToast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** 进入下一页的动画 */
    public static void pushViewAnim(Activity activity) {
        activity.overridePendingTransition(anim(activity, "mk_slide_right_in"), anim(activity, "mk_slide_left_out"));
    }

    /** 返回上一页的动画 */
    public static void backViewAnim(Activity activity) {
        activity.overridePendingTransition(anim(activity, "mk_slide_left_in"), anim(activity, "mk_slide_right_out"));
    }

    public static int dip2px(Context context, float dpValue) {
        return PixValue.dip.valueOf(dpValue);
    }

    /** 截取当前页面（账号密码）保存到SD卡 */
    public static void getandSaveCurrentImage(Activity activity) {
        MkUtil.snapShotWithStatusBarAndSave(activity, activity.getWindow().getDecorView(), "MKSDK",
                "mk_account_" + System.currentTimeMillis() + ".jpg");
    }

    private static int anim(Activity activity, String name) {
        return MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ANIM, name);
    }
}
