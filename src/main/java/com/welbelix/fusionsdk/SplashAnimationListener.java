/*
 * Drives the splash image sequence from animation callbacks: repeats swap the launch activity's
 * splashImage to further drawables, and the end of the animation calls goToGame.
 */
package com.welbelix.fusionsdk;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.welbelix.fusionsdk.resource.local.ViewBackgroundUtils;

import java.util.List;

final class SplashAnimationListener implements Animation.AnimationListener {
    private final List<Drawable> drawables;
    int index;
    private final FusionSDKLaunchActivity activity;
    SplashAnimationListener(FusionSDKLaunchActivity activity, List<Drawable> drawables) {
        this.activity = activity;
        this.drawables = drawables;
        this.index = 0;
    }
    @Override
    public final void onAnimationStart(Animation animation) {

    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
        ++index;
        // Images change only on every second repeat. Repeat 1 makes index 1 and does nothing,
        // repeat 2 shows drawables[1], and repeat 4 shows drawables[2]; entry 0 is never set from
        // here.
        if(index % 2 == 0) {
            Drawable mItemDrawable = this.drawables.get(index / 2);
            // A null entry is skipped, so the previous image stays.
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
