/*
 * A frame layout for a splash screen that holds an image and a skip label showing the remaining
 * seconds; the constructor creates neither view, so image and skipText must be assigned before the
 * setters run.
 */
package com.cyvatix.mergeSdk.merge;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashView extends FrameLayout {

    private SplashClickListener mSplashClickListener;

    ImageView image;
    TextView skipText;
    private Integer duration;

    protected SplashView(Context context) {
        super(context);
    }

    public interface SplashClickListener {

    }

    /**
     * Records the remaining time and shows it on two lines, e.g. 3 gives "跳过\n3 s".
     */
    private void setDuration(Integer currentDuration) {
        duration = currentDuration;
        skipText.setText(String.format("跳过\n%d s", currentDuration));
    }

    private void setImage(Bitmap bitmap) {
        this.image.setImageBitmap(bitmap);
    }

    /**
     * A null listener leaves the current one in place.
     */
    private void setOnSplashImageClickListener(@Nullable SplashClickListener mSplashClickListener) {
        if (null != mSplashClickListener) {
            this.mSplashClickListener = mSplashClickListener;
        }
    }
}
