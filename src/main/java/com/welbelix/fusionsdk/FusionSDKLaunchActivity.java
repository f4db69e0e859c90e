/*
 * Base launch activity that shows an optional full-screen splash sequence before handing over to
 * the game. onCreate registers an InitCallback with SDKAdapterHelper and passes it the create
 * event. initSplash picks landscape or portrait drawables and animates the ones it finds, and
 * goToGame calls the subclass's onSplashFinish and finishes this activity. If no splash drawable
 * exists, the game is started at once.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.welbelix.fusionsdk.helper.SDKAdapterHelper;
import com.welbelix.fusionsdk.inf.IFusionLaunchSDK;
import com.welbelix.fusionsdk.resource.local.ResourceHelper;
import com.welbelix.fusionsdk.resource.local.ViewBackgroundUtils;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class FusionSDKLaunchActivity extends Activity implements IFusionLaunchSDK {
	View splashView;
	String splashPrefix;
	ImageView splashImage;
	private Activity activity;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set, which initSplash does
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.activity = this;
		// The callback is registered before onCreate is forwarded, so it exists if the helper
		// calls back during that call.
		SDKAdapterHelper.getInstance().setHelperCallback(new InitCallback(this));
		SDKAdapterHelper.getInstance().onCreate(this, savedInstanceState);
	}

	// Shows the splash layout if splash drawables exist, otherwise goes straight to the game
	static void initSplash(FusionSDKLaunchActivity launchActivity) {
		if (MkUtil.isLandScape(launchActivity)) {
			launchActivity.splashPrefix = "mk_game_splash_l_";
		} else {
			launchActivity.splashPrefix = "mk_game_splash_p_";
		}
		// Only the first frame is probed, e.g. mk_game_splash_l_1 in landscape; getIdentifier
		// returns 0 when it is absent.
		int identifier = launchActivity.getResources().getIdentifier(
				launchActivity.splashPrefix + "1",
				"drawable", launchActivity.getApplicationInfo().packageName);
		if (identifier != 0) {
			launchActivity.splashView = ResourceHelper.getInstance(launchActivity).getLayout("mk_game_splash_layout");
			launchActivity.setContentView(launchActivity.splashView);
			launchActivity.showSplashAnimation();
		} else {
			launchActivity.goToGame();
		}
		// The identifier check keeps this away from splashView, which is set only when a splash
		// layout was inflated; a subclass returning 0 keeps the layout's own background.
		if (launchActivity.getBackgroundColor() != 0 && identifier != 0) {
			launchActivity.splashView.setBackgroundColor(launchActivity.getBackgroundColor());
		}
	}

	public int getBackgroundColor() {
		return 0;
	}

	final void showSplashAnimation() {
		List<Drawable> drawables = new ArrayList<Drawable>();
		// Frames 1 to 5 are probed independently, so gaps are skipped, e.g. frames 1, 2 and 4 give
		// three drawables.
		for (int i = 1; i <= 5; ++i) {
			int identifier = getResources().getIdentifier(
					this.splashPrefix + i,
					"drawable", getApplicationInfo().packageName);
			if (identifier != 0) {
				drawables.add(ResourceHelper.getInstance(this).getDrawable(
						this.splashPrefix + i));
			}
		}
		if (drawables.size() > 0) {
			AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
			animation.setRepeatMode(Animation.REVERSE);
			// REVERSE mode alternates fade-in and fade-out, and total runs are repeatCount plus
			// one, so 3 drawables give repeatCount 5 and six one-second runs.
			animation.setRepeatCount(-1 + drawables.size() * 2);
			animation.setDuration(1000);
			animation.setFillAfter(true);

			this.splashImage = ((ImageView) this.splashView
					.findViewWithTag("image_view_splash"));
			if (drawables.get(0) != null) {
				ViewBackgroundUtils.setImageBitmap(splashImage,
						drawables.get(0));
			}
			splashImage.setAnimation(animation);
			animation.setAnimationListener(new SplashAnimationListener(
					this, drawables));
		} else {
			goToGame();
		}
	}

	final void goToGame() {
		try {
			onSplashFinish();
			// The launch activity finishes whether onSplashFinish succeeds or throws.
			finish();
		} catch (Exception e) {
			MkUtil.showTip(this, "调转到游戏启动Activity类出错，请联系GM解决");
			MkLog.e("调转到游戏启动Activity类出错，请联系GM解决", e);
			finish();
		}
	}

	protected void onPause() {
		overridePendingTransition(0, 0);
		super.onPause();
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKAdapterHelper.getInstance().onNewIntent(intent);
	}

	// The back key is swallowed while the splash screen is shown
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}
}
