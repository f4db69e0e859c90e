package com.cyvatix.sdk.pay.inner.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** Builds the pay SDK's views in code, sized by the screen's density. */
public class uiUtils {
    public enum LAYOUT {RELATIVELAYOUT, LINEARLAYOUT, FRAMELAYOUT, NOTICE}

    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void initLayout(LAYOUT layout, Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static ViewGroup getUI(Context context, LAYOUT layout, ViewGroup.LayoutParams params) {
        ViewGroup group;
        if (layout == LAYOUT.RELATIVELAYOUT) {
            group = new RelativeLayout(context);
        } else if (layout == LAYOUT.FRAMELAYOUT) {
            group = new FrameLayout(context);
        } else {
            group = new LinearLayout(context);
        }
        group.setLayoutParams(params);
        return group;
    }

    public static ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public static View createLine(Context context) {
        return new View(context);
    }

    public static int dpToPx(int dp) {
        return scaleWidth(dp);
    }

    public static int scaleWidth(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int scaleSize(int dp) {
        return scaleWidth(dp);
    }

    public static int scaleMargin(int dp) {
        return scaleWidth(dp);
    }
}
