/*
 * Launch screen that, once the inherited splash flow finishes, opens WebCommonActivity with an
 * explicit intent carrying no extras.
 */
package com.welbelix.h5.nativesdk.relase;

import android.content.Intent;

import com.welbelix.fusionsdk.FusionSDKLaunchActivity;
import com.welbelix.h5.nativesdk.ui.WebCommonActivity;

public class AppLaunchActivity extends FusionSDKLaunchActivity {

	@Override
	public void onSplashFinish() {
		Intent intent = new Intent(this, WebCommonActivity.class);
		startActivity(intent);
	}

}
