/*
 * Helpers that set a view background or an ImageView bitmap from a Drawable. Any failure is logged
 * as a warning and not thrown back to the caller.
 */
package com.welbelix.fusionsdk.resource.local;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("NewApi")
public final class ViewBackgroundUtils {

    @SuppressWarnings("deprecation")
    public static void setBackground(View v, Drawable d) {
        try {
            // setBackground exists from API 16 (JELLY_BEAN); older devices fall back to the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(d);
            } else {
                v.setBackgroundDrawable(d);
            }
            return;
        } catch (Throwable t) {
            Log.w("SDKUtils", "set background failed(Throwable): ", t);
        }
    }

    public static void setImageBitmap(ImageView imageView, Drawable d) {
        try {
            // Works only for a BitmapDrawable; any other Drawable type, or null, throws inside the
            // try and is just logged.
            imageView.setImageBitmap(((BitmapDrawable) d).getBitmap());
        } catch (Throwable t) {
            Log.w("SDKUtils", "set background failed(Throwable): ", t);
        }
    }

}
