package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		requestWindowFeature(1);
		getWindow().setFlags(1024, 1024);
		this.activity = this;
		SDKAdapterHelper.getInstance().setHelperCallback(new InitCallback(this));
		SDKAdapterHelper.getInstance().onCreate(this, paramBundle);
	}

	// Shows the splash layout if splash drawables exist, otherwise goes straight to the game
	static void initSplash(FusionSDKLaunchActivity launchActivity) {
		if (MkUtil.isLandScape(launchActivity)) {
			launchActivity.splashPrefix = "mk_game_splash_l_";
		} else {
			launchActivity.splashPrefix = "mk_game_splash_p_";
		}
		int identifier = launchActivity.getResources().getIdentifier(
				new StringBuilder(String.valueOf(launchActivity.splashPrefix)).append("1").toString(),
				"drawable", launchActivity.getApplicationInfo().packageName);
		if (identifier != 0) {
			launchActivity.splashView = ResourceHelper.getInstance(launchActivity).getLayout("mk_game_splash_layout");
			launchActivity.setContentView(launchActivity.splashView);
			launchActivity.showSplashAnimation();
		} else {
			launchActivity.goToGame();
		}
		if (launchActivity.getBackgroundColor() != 0 && identifier != 0) {
			launchActivity.splashView.setBackgroundColor(launchActivity.getBackgroundColor());
		}
	}

	public int getBackgroundColor() {
		return 0;
	}

	final void showSplashAnimation() {
		List localList = new ArrayList();
		for (int i = 1; i <= 5; ++i) {
			int j = getResources().getIdentifier(
					new StringBuilder(this.splashPrefix).append(i).toString(),
					"drawable", getApplicationInfo().packageName);
			if (j != 0) {
				localList.add(ResourceHelper.getInstance(this).getDrawable(
						new StringBuilder(this.splashPrefix).append(i).toString()));
			}
		}
		if (localList.size() > 0) {
			AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
			localAlphaAnimation.setRepeatMode(2);
			localAlphaAnimation.setRepeatCount(-1 + localList.size() * 2);
			localAlphaAnimation.setDuration(1000);
			localAlphaAnimation.setFillAfter(true);

			this.splashImage = ((ImageView) this.splashView
					.findViewWithTag("image_view_splash"));
			if (localList.get(0) != null) {
				ViewBackgroundUtils.setImageBitmap(splashImage,
						(Drawable) localList.get(0));
			}
			splashImage.setAnimation(localAlphaAnimation);
			localAlphaAnimation.setAnimationListener(new SplashAnimationListener(
					this, localList));
		} else {
			goToGame();
		}
	}

	final void goToGame() {
		try {
			onSplashFinish();
			finish();
		} catch (Exception localException) {
			MkUtil.showTip(this, "调转到游戏启动Activity类出错，请联系GM解决");
			MkLog.e("调转到游戏启动Activity类出错，请联系GM解决", localException);
			finish();
		}
	}

	protected void onPause() {
		overridePendingTransition(0, 0);
		super.onPause();
	}

	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		SDKAdapterHelper.getInstance().onNewIntent(paramIntent);
	}

	// The back key is swallowed while the splash screen is shown
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		return paramInt == 4 ? true : super.onKeyDown(paramInt, paramKeyEvent);
	}
}
