/*
 * Main demo screen that forces landscape, starts the SDK wrapper and SDK on creation, loads the
 * union config to show the SDK name, and wires buttons to init, login, logout, a float-view
 * toggle, the game-info and pay screens, a channel query and exit. Most lifecycle callbacks run
 * the Activity's own handling first and then forward to the FusionSDK singleton, usually passing
 * the static instance. onBackPressed only forwards and never calls super. onConfigurationChanged
 * calls the SDK before super. attachBaseContext attaches whatever context the SDK returns. The
 * back key is consumed in onKeyDown and routed to the exit flow.
 */
package com.welbelix.sdkdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdkdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDemoMainActivity extends Activity
{
	/**
	 * Static handle used as the Context for SDK calls and by the pay button; it is null before
	 * onCreate and is cleared again in onDestroy.
	 */
	public static SDKDemoMainActivity instance = null;

	private String sdkName = "";
	
	/**
	 * Value sent in the next show-float-view request, starting with true, so the first click asks
	 * to show.
	 */
	private boolean isShowFloatView = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Landscape is requested only when it is not already the requested orientation.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		setContentView(R.layout.activity_sdkdemo_layout);

		// Must be assigned before initCreate, the SDK onCreate and checkLoadUnionConfig, since all
		// of them receive or read instance.
		instance = this;

		FusionSDKUtils.initCreate(instance);

		//SDK初始化
		FusionSDKUtils.initSDK();

		//CP通过如下代码调用SDK的onCreate方法
		FusionSDK.getInstance().onCreate(instance, savedInstanceState);

		// showSdkName runs before doInitDemoView so sdkName is filled in for the title; if the
		// config fails to load, the title carries an empty name.
		showSdkName();
		doInitDemoView();
	}

	/**
	 * 显示当前启动的SDK名称
	 */
	private void showSdkName() {
		boolean hasLoadSdk = checkLoadUnionConfig();
		if (!hasLoadSdk) {
			showErrorTip("找不到对应的SDK配置文件！！");
		} else {
			sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
			// The view id is resolved by name at runtime rather than through R.id.
			TextView tvSdkName = findViewById(getResources().getIdentifier("tvSdkName", "id", getPackageName()));
			tvSdkName.setText(sdkName);
		}
	}

	private void showErrorTip(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

	private boolean checkLoadUnionConfig() {
		// Returns the helper's result of loading the config for this activity; false makes
		// showSdkName show the error toast and leave sdkName empty.
		return FusionConfigParamsHelper.getInstance().setFusionConfig(instance);
	}

	//CP实现SDK对应的接口函数
	private void doInitDemoView() {
		setTitle("MkFusionSDKDemo测试：" + sdkName);

		Button initButton = this.findViewById(getResources().getIdentifier("init_btn", "id", getPackageName()));
		initButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				FusionSDKUtils.initSDK();
			}
		});

		Button loginButton = this.findViewById(getResources().getIdentifier("login_btn", "id", getPackageName()));
		loginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				FusionSDKUtils.login();
			}
		});

		Button logoutButton = this.findViewById(getResources().getIdentifier("logout_btn", "id", getPackageName()));
		logoutButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				FusionSDKUtils.logout("");
			}
		});
		
		Button showFloatButton = this.findViewById(getResources().getIdentifier("show_floatview_btn", "id", getPackageName()));
		showFloatButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Example: the first click sends {"is_show":true}, the second {"is_show":false},
				// and so on alternately.
				JSONObject jsObject = new JSONObject();
				try {
					jsObject.put("is_show", isShowFloatView);
					FusionSDKUtils.showFloatView(jsObject.toString());
					// The flag flips only after the request is built and passed on without a
					// JSONException, so a failed click resends the same value next time.
					isShowFloatView = !isShowFloatView;
				} catch (JSONException e) {
					MkLog.e(e.getMessage(), e);
				}
			}
		});

		Button submitGameInfoButton = this.findViewById(getResources().getIdentifier("submit_game_info_btn", "id", getPackageName()));
		submitGameInfoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent gameinfoIntent = new Intent(SDKDemoMainActivity.this, SDKDemoSubmitGameInfoActivity.class);
				startActivity(gameinfoIntent);
			}
		});

		Button paytestButton = this.findViewById(getResources().getIdentifier("paytest_btn", "id", getPackageName()));
		paytestButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses the static instance as the Context, which is this activity while it is
				// alive.
				Intent payIntent = new Intent(SDKDemoMainActivity.instance, SDKDemoPayActivity.class);
				startActivity(payIntent);
			}
		});

		// Unlike the other buttons, this id comes straight from R.id.
		Button getChannelButton = this.findViewById(R.id.getchannel_btn);
		getChannelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String channel = "渠道标识是: " + FusionSDKUtils.getChannel(instance);
				showErrorTip(channel);
			}
		});
		
		Button exitButton = this.findViewById(getResources().getIdentifier("exit_btn", "id", getPackageName()));
		exitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				FusionSDKUtils.exit("");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and sent to the SDK exit flow, and true stops further default handling;
		// all other keys fall through to the base class.
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				FusionSDKUtils.exit("");
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
		FusionSDK.getInstance().onStart(instance);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		FusionSDK.getInstance().onRestart(instance);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FusionSDK.getInstance().onResume(instance);
	}

	@Override
	protected void onPause() {
		super.onPause();
		FusionSDK.getInstance().onPause(instance);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FusionSDK.getInstance().onStop(instance);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		FusionSDK.getInstance().onDestroy(instance);
		// Clears only if the field still points here, so a newer instance created before this
		// one's onDestroy keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FusionSDK.getInstance().onActivityResult(instance, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FusionSDK.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FusionSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// Without super, the activity does not finish on its own here; back handling is left to
		// the SDK.
		FusionSDK.getInstance().onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The SDK sees the new configuration before the base class handles it.
		FusionSDK.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Runs before onCreate, so instance is still unset here; the context the SDK returns, not
		// newBase itself, becomes this activity's base context.
		super.attachBaseContext(FusionSDK.getInstance().attachBaseContext(newBase));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		FusionSDK.getInstance().onWindowFocusChanged(instance, hasFocus);
	}

}
