package com.cyvatix.sdk.inner.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** The platform's images (assets/qiqu/, by file name) and the screen sizes its dialogs use. */
public class BitmapCache {

    /** Configuration.ORIENTATION_*: landscape is 2. */
    public static int screenOrientation;
    /** 0 landscape, 1 portrait. */
    public static int layoutMode;
    public static int dialogWidth;
    public static int dialogHeight;

    private static final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static Map<String, Bitmap> getBitmaps() {
        return bitmaps;
    }

    public static void init(Context context) {
        uiUtils.initLayout(uiUtils.LAYOUT.LOADING_BG, context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenOrientation = context.getResources().getConfiguration().orientation;
        layoutMode = screenOrientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
        dialogWidth = metrics.widthPixels * (layoutMode == 0 ? 6 : 9) / 10;
        dialogHeight = metrics.heightPixels * (layoutMode == 0 ? 8 : 5) / 10;
        try {
            for (String file : context.getAssets().list("qiqu")) {
                try (InputStream in = context.getAssets().open("qiqu/" + file)) {
                    bitmaps.put(file.substring(0, file.lastIndexOf('.')), BitmapFactory.decodeStream(in));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
