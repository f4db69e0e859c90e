package com.cyvatix.sdk.pay.inner.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The pay SDK's images (assets/qiqu, by file name) and the screen they are shown on. */
public class BitmapCache {
    private static final String FOLDER = "qiqu";
    private static final Map<String, Bitmap> images = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /** 0 landscape, 1 portrait */
    public static int screenOrientation;
    public static int screenType;
    /** download ids of the apks the SDK downloads, with their file names */
    public static Map<Long, String> downloadFiles = new HashMap<>();

    public static synchronized void init(Context context) {
        screenOrientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
        screenType = screenOrientation;
        try {
            for (String file : context.getAssets().list(FOLDER)) {
                try (InputStream in = context.getAssets().open(FOLDER + "/" + file)) {
                    images.put(file.replaceFirst("\\.[^.]*$", ""), BitmapFactory.decodeStream(in));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, Bitmap> getImages() {
        return images;
    }

    public static Map<String, Bitmap> getBitmaps() {
        return images;
    }
}
