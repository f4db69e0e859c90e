package com.welbelix.fusionsdk;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.welbelix.fusionsdk.resource.local.ViewBackgroundUtils;

import java.util.List;

final class SplashAnimationListener implements Animation.AnimationListener {
    private final List drawable;
    int index;
    private final FusionSDKLaunchActivity activity;
    SplashAnimationListener(FusionSDKLaunchActivity activity, List drawable) {
        this.activity = activity;
        this.drawable = drawable;
        this.index = 0;
    }
    @Override
    public final void onAnimationStart(Animation animation) {

    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
        ++index;
        int i = index;
        if(i % 2 == 0) {
            Drawable mItemDrawable = (Drawable)this.drawable.get(index / 2);
            if(mItemDrawable != null) {
                ViewBackgroundUtils.setImageBitmap(activity.splashImage, mItemDrawable);
            }
        }
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.goToGame();
    }
}
