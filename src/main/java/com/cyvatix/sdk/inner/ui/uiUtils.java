package com.cyvatix.sdk.inner.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** Layout helpers of the platform's screens: sizes scale with the screen (720 px design width). */
public class uiUtils {

    public enum LAYOUT {LOADING_BG, NOTICE, RELATIVELAYOUT, LINEARLAYOUT, FRAMELAYOUT}

    private static Context context;
    private static float density = 1;
    private static float scale = 1;

    public static void initLayout(LAYOUT layout, Context ctx) {
        context = ctx.getApplicationContext();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        density = metrics.density;
        scale = Math.min(metrics.widthPixels, metrics.heightPixels) / 720f;
    }

    public static LinearLayout createLayout(LAYOUT layout, Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        if (layout == LAYOUT.LOADING_BG) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFFFFFF);
            background.setCornerRadius(dip2px(8));
            linearLayout.setBackground(background);
            linearLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
        }
        return linearLayout;
    }

    public static ViewGroup createLayout(Context context, LAYOUT layout, ViewGroup.LayoutParams params) {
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
        return new ImageView(context);
    }

    public static View createView(Context context) {
        return new View(context);
    }

    public static int dip2px(int dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int scaleSize(float size) {
        return (int) (size * scale);
    }

    public static Bitmap getBitmap(String name) {
        return BitmapCache.getBitmaps().get(name);
    }

    /** An icon of the app's mipmaps, by name. */
    public static Bitmap loadBitmap(String icon) {
        return BitmapFactory.decodeResource(context.getResources(), getResId(icon, "mipmap"));
    }

    public static int getResId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
