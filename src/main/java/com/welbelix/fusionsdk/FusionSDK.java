/*
 * Single entry point a game calls for init, login, logout, payment, exit and the other channel
 * features, built on FusionActivitySDK so the same adapter also receives lifecycle callbacks. init
 * loads the config, creates the adapter, stores the init params and listener in UsLocalSaveHelper,
 * starts tracking, and finally posts the adapter's initSDK to the UI thread. After that, each
 * operation checks that an adapter exists and hands the work to a small Runnable through
 * runOnUiThread, which runs at once when already on the UI thread and is queued otherwise. With no
 * adapter, actions do nothing and queries return false or null.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.define.FusionStateCode;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionSDK;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.BiTrackingHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.TrackingHelper;
import com.welbelix.fusionsdk.util.UsStatUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.inner.InnerApi;

public class FusionSDK extends FusionActivitySDK implements IFusionSDK {

	/**
	 * Created eagerly when the class loads, so getInstance hands this same object to the game, the
	 * runnables and FusionSDKApplication.
	 */
	private static FusionSDK instance = new FusionSDK();

	private FusionSDK() {
	}

	public static String getVersion() {
		return "1.5.8";
	}

	public static FusionSDK getInstance() {
		if (instance == null) {
			instance = new FusionSDK();
		}
		return instance;
	}

	private static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Failure callback shared by all three init failure branches; with a null listener a failure
	 * is only shown as a toast.
	 */
	private static void notifyInitFailed(FusionSDKListener listener,
			String message) {
		if (listener != null) {
			listener.onInitFailed(FusionErrType.FS_INIT_ERR, FusionStateCode.FS_SDK_INIT_FAILED, message);
		}
	}

	public void init(Activity activity, final FsInitParams initParams,
			final FusionSDKListener listener) {
		MkLog.i("FusionSDK init");

		boolean hasConfig = FusionConfigParamsHelper.getInstance().setFusionConfig(
				activity);
		// A missing config stops init here: the second check below is skipped, so adapter keeps
		// whatever value it had and no initSDK is posted.
		if (!hasConfig) {
			String errorMsg = "找不到SDK配置,请检查assets文件夹下是否存在mk_fusionsdk_config文件!";
			showToast(activity, errorMsg);
			notifyInitFailed(listener, errorMsg);
		}
		if (hasConfig) {
			// This replaces any adapter already set by FusionSDKApplication.onCreate with a fresh
			// one built for this activity.
			this.adapter = AdapterFactory.createAdapter(activity);
			if (this.adapter == null) {
				String errorMsg = "初始化SDK适配器失败";
				MkLog.e(errorMsg);
				showToast(activity, errorMsg);
				notifyInitFailed(listener, errorMsg);
			} else {
				try {
					UsLocalSaveHelper.getInstance().setUsInitParams(initParams);
					UsLocalSaveHelper.getInstance().setUsListener(listener);
					String appKey = FusionConfigParamsHelper.getInstance().getSDKParam(
							"mk_trackingio_appkey");
					String channelId = FusionConfigParamsHelper.getInstance().getSDKParam(
							"mk_trackingio_channelid");
					// Tracking starts only when mk_trackingio_appkey is set; an empty
					// mk_trackingio_channelid falls back to the SDK name from the config, so a
					// config with an appkey but no channel id reports under that name.
					if (TextUtils.isEmpty(appKey)) {
						MkLog.d("AppKey为空 不进行热云SDK初始化 ");
					} else {
						TrackingHelper.init(activity, appKey,
								TextUtils.isEmpty(channelId) ? FusionConfigParamsHelper
										.getInstance().getSDKName() : channelId);
					}
					if (MkUtil.getIsFirstOpenAppTag(activity)) {
						BiTrackingHelper.getInstance().reportOpenApp(activity);
					}

					UsLocalSaveHelper.getInstance().setCurrentLanguage(
							MkUtil.getSettingsLanguage(activity));
					UsStatUtil.setMkClientUUID(activity);
					this.adapter.setAppActivity(activity);
					// Only the exact SCREEN_ORIENTATION_LANDSCAPE value counts as landscape;
					// sensor or reverse landscape requests give false.
					this.adapter.setIsLandScape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					// Posted last so the activity, orientation, language and client UUID are all
					// in place when the adapter's initSDK runs.
					activity.runOnUiThread(new SdkInitRunnable(this, activity));
				} catch (Exception e) {
					MkLog.e("fusioninit exception=" + e.getMessage(), e);
					showToast(activity, "初始化聚合SDK失败");
					notifyInitFailed(listener, e.getMessage());
				}
			}
		}

	}

	public void login(Activity activity) {
		MkLog.i("FusionSDK login");
		try {
			if (this.adapter != null) {
				// The adapter is given the calling activity before the runnable is posted, so it
				// holds the current activity when login runs.
				this.adapter.setAppActivity(activity);
				String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
				activity.runOnUiThread(new LoginRunnable(this, activity, sdkName));
				// Off the UI thread this report can be sent before the login runnable has run.
				BiTrackingHelper.getInstance().reportLoginPage(activity);
			}
		} catch (Exception e) {
			MkLog.e("fusionlogin exception=" + e.getMessage(), e);
			// Error toasts for login, logout, pay, exit and the float view are shown only when
			// isShowErrTip is true; the log entry is always written.
			if (UsLocalSaveHelper.getInstance().isShowErrTip()) {
				showToast(activity, "登录聚合SDK失败，" + e.getMessage());
			}
		}

	}

	public void logout(Activity activity) {
		MkLog.i("FusionSDK logout");
		try {
			if (this.adapter != null) {
				activity.runOnUiThread(new LogoutRunnable(this, activity));
			}
		} catch (Exception e) {
			MkLog.e("fusionlogout exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showToast(activity, "切换聚合SDK账号失败，" + e.getMessage());
		}

	}

	public void pay(Activity activity, FsPayParams payParams) {
		MkLog.i("FusionSDK pay");
		try {
			if (this.adapter != null) {
				// Pay params are saved before posting, and the role info is read now rather than
				// when the runnable runs, so role data saved afterwards is not used for this
				// payment.
				UsLocalSaveHelper.getInstance().setUsPayParams(payParams);
				String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
				GameRoleInfo roleInfo = UsLocalSaveHelper.getInstance()
						.getUsGameRoleInfo();
				activity.runOnUiThread(new PayRunnable(this, activity, sdkName,
						payParams, roleInfo));
			}
		} catch (Exception e) {
			MkLog.e("fusionpay exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showToast(activity, "聚合SDK充值失败，" + e.getMessage());
		}
	}

	public void exit(Activity activity) {
		MkLog.i("FusionSDK exit");
		try {
			if (this.adapter != null) {
				activity.runOnUiThread(new ExitRunnable(this, activity));
			}
		} catch (Exception e) {
			MkLog.e("fusionexit exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showToast(activity, "聚合SDK退出游戏失败，" + e.getMessage());
		}
	}

	public void setIsLandScape(boolean landScape) {
		if (this.adapter != null)
			this.adapter.setIsLandScape(landScape);
	}

	public boolean isShowExitDialog() {
		if (this.adapter != null) {
			return this.adapter.isShowExitDialog();
		}
		return false;
	}

	public boolean isSupportMethod(String methodName) {
		if (this.adapter != null) {
			return this.adapter.isSupportMethod(methodName);
		}
		return false;
	}

	public String getSdkName() {
		if (this.adapter != null) {
			return this.adapter.getSdkName();
		}
		return null;
	}

	public String getFsConfig(String key) {
		return FusionConfigParamsHelper.getInstance().getSDKParam(key);
	}

	@Override
	public void callExtMethod(Activity activity, String methodName, Object... args) {
		MkLog.i("FusionSDK callExtMethod, methodName=" + methodName + ", paramObjects："
				+ MkUtil.getExtPatamObjectsStr(args));
		try {
			// In debug mode the tip is shown as soon as the call is made, whether or not an
			// adapter exists.
			if (MkUtil.getFusionSDKIsDebug()) {
				MkUtil.showTip(activity, "调用扩展方法=" + methodName + ", 成功");
			}

			if (this.adapter != null) {
				activity.runOnUiThread(new CallExtMethodRunnable(this, activity, methodName,
						args));
			}
		} catch (Exception e) {
			MkLog.e("fusion ExtMethod exception=" + e.getMessage(), e);
		}

	}

	@Override
	public String getExtrasConfig(String key) {
		if (this.adapter != null) {
			return this.adapter.getExtrasConfig(key);
		}
		return null;
	}

	public void submitGameData(Activity activity, String dataType,
			String data) {
		MkLog.i("FusionSDK submitGameData");
		try {
			if (this.adapter != null)
				activity.runOnUiThread(new SubmitRoleRunnable(this, dataType,
						data, activity));
		} catch (Exception e) {
			MkLog.e("fusionsub exception=" + e.getMessage(), e);
		}

	}

	public void showFloatView(Activity activity, boolean show) {

		MkLog.i("FusionSDK showFloatView");
		try {
			if (this.adapter != null)
				activity.runOnUiThread(new ShowFloatViewRunnable(this, activity,
						show));
		} catch (Exception e) {
			MkLog.e("fusion showfloatview exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showToast(activity, "显示聚合SDK悬浮框失败，" + e.getMessage());
		}

	}

	public void reportExceptionData(Activity activity, String errorType,
			String title, String content) {
		MkLog.i("FusionSDK reportExceptionData");
		try {
			// Goes straight to the crash reporter's InnerApi and needs no adapter, so it works
			// even when init failed.
			InnerApi.postU3dCrashAsync(errorType, title, content);
		} catch (Exception e) {
			MkLog.e("fusion reportexception exception=" + e.getMessage(), e);
		}

	}

	@Override
	public void reportExceptionUserData(Activity activity, String roleId,
			String roleName) {
		MkLog.i("FusionSDK reportExceptionUserData");
		try {
			// Stored as a crash-report user data pair with roleId as the key and roleName as the
			// value; no adapter is needed.
			CrashReport.putUserData(activity, roleId, roleName);
		} catch (Exception e) {
			MkLog.e("fusion reportexception exception=" + e.getMessage(), e);
		}

	}

	@Deprecated
	public void sendBiData(Activity activity, String eventType,
			String eventData) {
		MkLog.i("FusionSDK sendBiData");
		try {
			if (this.adapter != null) {
				activity.runOnUiThread(new EmptyRunnable(this));
			}
		} catch (Exception e) {
			MkLog.e("fusionsendbidata exception=" + e.getMessage(), e);
		}
	}

	@Override
	public boolean isShowUserCenter() {
		if (this.adapter != null) {
			return this.adapter.isShowUserCenter();
		}
		return false;
	}

	@Override
	public void showUserCenter(Activity activity, boolean show) {
		// Unlike the other posting methods this has no try/catch, so an exception from
		// runOnUiThread reaches the caller.
		if (this.adapter != null)
			activity.runOnUiThread(new UserCenterRunnable(this, activity, show));
	}

	@Override
	public ChannelUserInfo getChannelUserInfo() {
		if (this.adapter != null) {
			return this.adapter.getChannelUserInfo();
		}
		return null;
	}

	@Override
	public boolean isShowLogoutButton() {
		if (this.adapter != null) {
			return this.adapter.isShowLogoutButton();
		}
		return false;
	}

	@Override
	public Context attachBaseContext(Context newbase) {
		try {
			if (this.adapter != null) {
				// The adapter may return a wrapped context; a null result or any exception leaves
				// the original newbase as the return value.
				Context contextTemp=this.adapter.attachBaseContext(newbase);
				if(contextTemp!=null){
					newbase=contextTemp;
				}
			}

		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return newbase;
	}

}
