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

	private static void notifyInitFailed(FusionSDKListener listener,
			String message) {
		if (listener != null) {
			listener.onInitFailed(FusionErrType.FS_INIT_ERR, FusionStateCode.FS_SDK_INIT_FAILED, message);
		}
	}

	public void init(Activity paramActivity, final FsInitParams initParams,
			final FusionSDKListener listener) {
		MkLog.i("FusionSDK init");

		boolean hasConfig = FusionConfigParamsHelper.getInstance().setFusionConfig(
				paramActivity);
		if (!hasConfig) {
			String errorMsg = "找不到SDK配置,请检查assets文件夹下是否存在mk_fusionsdk_config文件!";
			showToast(paramActivity, errorMsg);
			notifyInitFailed(listener, errorMsg);
		}
		if (hasConfig) {
			this.adapter = AdapterFactory.createAdapter(paramActivity);
			if (this.adapter == null) {
				String errorMsg = "初始化SDK适配器失败";
				MkLog.e(errorMsg);
				showToast(paramActivity, errorMsg);
				notifyInitFailed(listener, errorMsg);
			} else {
				try {
					UsLocalSaveHelper.getInstance().setUsInitParams(initParams);
					UsLocalSaveHelper.getInstance().setUsListener(listener);
					String appKey = FusionConfigParamsHelper.getInstance().getSDKParam(
							"mk_trackingio_appkey");
					String channelId = FusionConfigParamsHelper.getInstance().getSDKParam(
							"mk_trackingio_channelid");
					if (TextUtils.isEmpty(appKey)) {
						MkLog.d("AppKey为空 不进行热云SDK初始化 ");
					} else {
						TrackingHelper.init(paramActivity, appKey,
								TextUtils.isEmpty(channelId) ? FusionConfigParamsHelper
										.getInstance().getSDKName() : channelId);
					}
					if (MkUtil.getIsFirstOpenAppTag(paramActivity)) {
						BiTrackingHelper.getInstance().reportOpenApp(paramActivity);
					}

					UsLocalSaveHelper.getInstance().setCurrentLanguage(
							MkUtil.getSettingsLanguage(paramActivity));
					UsStatUtil.setMkClientUUID(paramActivity);
					this.adapter.setAppActivity(paramActivity);
					this.adapter.setIsLandScape(paramActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					paramActivity.runOnUiThread(new SdkInitRunnable(this, paramActivity));
				} catch (Exception e) {
					MkLog.e("fusioninit exception=" + e.getMessage(), e);
					showToast(paramActivity, "初始化聚合SDK失败");
					notifyInitFailed(listener, e.getMessage());
				}
			}
		}

	}

	public void login(Activity paramActivity) {
		MkLog.i("FusionSDK login");
		try {
			if (this.adapter != null) {
				this.adapter.setAppActivity(paramActivity);
				String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
				paramActivity.runOnUiThread(new LoginRunnable(this, paramActivity, sdkName));
				BiTrackingHelper.getInstance().reportLoginPage(paramActivity);
			}
		} catch (Exception e) {
			MkLog.e("fusionlogin exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip()) {
				showToast(paramActivity, "登录聚合SDK失败，" + e.getMessage());
			}
		}

	}

	public void logout(Activity paramActivity) {
		MkLog.i("FusionSDK logout");
		try {
			if (this.adapter != null) {
				paramActivity.runOnUiThread(new LogoutRunnable(this, paramActivity));
			}
		} catch (Exception e) {
			MkLog.e("fusionlogout exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showToast(paramActivity, "切换聚合SDK账号失败，" + e.getMessage());
		}

	}

	public void pay(Activity paramActivity, FsPayParams payParams) {
		MkLog.i("FusionSDK pay");
		try {
			if (this.adapter != null) {
				UsLocalSaveHelper.getInstance().setUsPayParams(payParams);
				String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
				GameRoleInfo roleInfo = UsLocalSaveHelper.getInstance()
						.getUsGameRoleInfo();
				paramActivity.runOnUiThread(new PayRunnable(this, paramActivity, sdkName,
						payParams, roleInfo));
			}
		} catch (Exception e) {
			MkLog.e("fusionpay exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showToast(paramActivity, "聚合SDK充值失败，" + e.getMessage());
		}
	}

	public void exit(Activity paramActivity) {
		MkLog.i("FusionSDK exit");
		try {
			if (this.adapter != null) {
				paramActivity.runOnUiThread(new ExitRunnable(this, paramActivity));
			}
		} catch (Exception e) {
			MkLog.e("fusionexit exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showToast(paramActivity, "聚合SDK退出游戏失败，" + e.getMessage());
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
	public void callExtMethod(Activity paramActivity, String methodName, Object... args) {
		MkLog.i("FusionSDK callExtMethod, methodName=" + methodName + ", paramObjects："
				+ MkUtil.getExtPatamObjectsStr(args));
		try {
			if (MkUtil.getFusionSDKIsDebug()) {
				MkUtil.showTip(paramActivity, "调用扩展方法=" + methodName + ", 成功");
			}

			if (this.adapter != null) {
				paramActivity.runOnUiThread(new CallExtMethodRunnable(this, paramActivity, methodName,
						args));
			}
		} catch (Exception localException) {
			MkLog.e("fusion ExtMethod exception=" + localException.getMessage(), localException);
		}

	}

	@Override
	public String getExtrasConfig(String key) {
		if (this.adapter != null) {
			return this.adapter.getExtrasConfig(key);
		}
		return null;
	}

	public void submitGameData(Activity paramActivity, String dataType,
			String data) {
		MkLog.i("FusionSDK submitGameData");
		try {
			if (this.adapter != null)
				paramActivity.runOnUiThread(new SubmitRoleRunnable(this, dataType,
						data, paramActivity));
		} catch (Exception localException) {
			MkLog.e("fusionsub exception=" + localException.getMessage(), localException);
		}

	}

	public void showFloatView(Activity paramActivity, boolean show) {

		MkLog.i("FusionSDK showFloatView");
		try {
			if (this.adapter != null)
				paramActivity.runOnUiThread(new ShowFloatViewRunnable(this, paramActivity,
						show));
		} catch (Exception localException) {
			MkLog.e("fusion showfloatview exception=" + localException.getMessage(), localException);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showToast(paramActivity, "显示聚合SDK悬浮框失败，" + localException.getMessage());
		}

	}

	public void reportExceptionData(Activity paramActivity, String errorType,
			String title, String content) {
		MkLog.i("FusionSDK reportExceptionData");
		try {
			InnerApi.postU3dCrashAsync(errorType, title, content);
		} catch (Exception localException) {
			MkLog.e("fusion reportexception exception=" + localException.getMessage(), localException);
		}

	}

	@Override
	public void reportExceptionUserData(Activity paramActivity, String roleId,
			String roleName) {
		MkLog.i("FusionSDK reportExceptionUserData");
		try {
			CrashReport.putUserData(paramActivity, roleId, roleName);
		} catch (Exception localException) {
			MkLog.e("fusion reportexception exception=" + localException.getMessage(), localException);
		}

	}

	@Deprecated
	public void sendBiData(Activity paramActivity, String eventType,
			String eventData) {
		MkLog.i("FusionSDK sendBiData");
		try {
			if (this.adapter != null) {
				paramActivity.runOnUiThread(new EmptyRunnable(this));
			}
		} catch (Exception localException) {
			MkLog.e("fusionsendbidata exception=" + localException.getMessage(), localException);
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
	public void showUserCenter(Activity paramActivity, boolean show) {
		if (this.adapter != null)
			paramActivity.runOnUiThread(new UserCenterRunnable(this, paramActivity, show));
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
