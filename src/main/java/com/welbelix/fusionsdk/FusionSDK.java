package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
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

	private static void showToast(Context paramActivity, String paramString) {
		Toast.makeText(paramActivity, paramString, Toast.LENGTH_SHORT).show();
	}

	private static void notifyInitFailed(FusionSDKListener paramUsSDKListener,
			String paramString) {
		if (paramUsSDKListener != null) {
			paramUsSDKListener.onInitFailed(1, 21001, paramString);
		}
	}

	public void init(Activity paramActivity, final FsInitParams paramUsInitParams,
			final FusionSDKListener paramUsSDKListener) {
		MkLog.i("FusionSDK init");

		boolean bool = FusionConfigParamsHelper.getInstance().setFusionConfig(
				paramActivity);
		if (!bool) {
			String str3 = "找不到SDK配置,请检查assets文件夹下是否存在mk_fusionsdk_config文件!";
			showToast(paramActivity, str3);
			notifyInitFailed(paramUsSDKListener, str3);
		}
		if (bool) {
			this.adapter = AdapterFactory.createAdapter(paramActivity);
			if (this.adapter == null) {
				String str2 = "初始化SDK适配器失败";
				MkLog.e(str2);
				showToast(paramActivity, str2);
				notifyInitFailed(paramUsSDKListener, str2);
			} else {
				try {
					UsLocalSaveHelper.getInstance().setUsInitParams(paramUsInitParams);
					UsLocalSaveHelper.getInstance().setUsListener(paramUsSDKListener);
					String str1 = FusionConfigParamsHelper.getInstance().getSDKParam(
							"mk_trackingio_appkey");
					String str0 = FusionConfigParamsHelper.getInstance().getSDKParam(
							"mk_trackingio_channelid");
					if (TextUtils.isEmpty(str1)) {
						MkLog.d("AppKey为空 不进行热云SDK初始化 ");
					} else {
						TrackingHelper.init(paramActivity, str1,
								TextUtils.isEmpty(str0) ? FusionConfigParamsHelper
										.getInstance().getSDKName() : str0);
					}
					if (MkUtil.getIsFirstOpenAppTag(paramActivity)) {
						BiTrackingHelper.getInstance().reportOpenApp(paramActivity);
					}

					UsLocalSaveHelper.getInstance().setCurrentLanguage(
							MkUtil.getSettingsLanguage(paramActivity));
					UsStatUtil.setMkClientUUID(paramActivity);
					this.adapter.setAppActivity(paramActivity);
					this.adapter.setIsLandScape(paramActivity.getRequestedOrientation() == 0);
					paramActivity.runOnUiThread(new SdkInitRunnable(this, paramActivity));
				} catch (Exception e) {
					MkLog.e("fusioninit exception=" + e.getMessage(), e);
					showToast(paramActivity, "初始化聚合SDK失败");
					notifyInitFailed(paramUsSDKListener, e.getMessage());
				}
			}
		}

	}

	public void login(Activity paramActivity) {
		MkLog.i("FusionSDK login");
		try {
			if (this.adapter != null) {
				this.adapter.setAppActivity(paramActivity);
				String str = FusionConfigParamsHelper.getInstance().getSDKName();
				paramActivity.runOnUiThread(new LoginRunnable(this, paramActivity, str));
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

	public void pay(Activity paramActivity, FsPayParams paramUsPayParams) {
		MkLog.i("FusionSDK pay");
		try {
			if (this.adapter != null) {
				UsLocalSaveHelper.getInstance().setUsPayParams(paramUsPayParams);
				String str = FusionConfigParamsHelper.getInstance().getSDKName();
				GameRoleInfo localUsGameRoleInfo = UsLocalSaveHelper.getInstance()
						.getUsGameRoleInfo();
				paramActivity.runOnUiThread(new PayRunnable(this, paramActivity, str,
						paramUsPayParams, localUsGameRoleInfo));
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

	public void setIsLandScape(boolean paramBoolean) {
		if (this.adapter != null)
			this.adapter.setIsLandScape(paramBoolean);
	}

	public boolean isShowExitDialog() {
		if (this.adapter != null) {
			return this.adapter.isShowExitDialog();
		}
		return false;
	}

	public boolean isSupportMethod(String paramString) {
		if (this.adapter != null) {
			return this.adapter.isSupportMethod(paramString);
		}
		return false;
	}

	public String getSdkName() {
		if (this.adapter != null) {
			return this.adapter.getSdkName();
		}
		return null;
	}

	public String getFsConfig(String paramString) {
		return FusionConfigParamsHelper.getInstance().getSDKParam(paramString);
	}

	@Override
	public void callExtMethod(Activity paramActivity, String paramString, Object... paramArrayOfObject) {
		MkLog.i("FusionSDK callExtMethod, methodName=" + paramString + ", paramObjects："
				+ MkUtil.getExtPatamObjectsStr(paramArrayOfObject));
		try {
			if (MkUtil.getFusionSDKIsDebug()) {
				MkUtil.showTip(paramActivity, "调用扩展方法=" + paramString + ", 成功");
			}

			if (this.adapter != null) {
				paramActivity.runOnUiThread(new CallExtMethodRunnable(this, paramActivity, paramString,
						paramArrayOfObject));
			}
		} catch (Exception localException) {
			MkLog.e("fusion ExtMethod exception=" + localException.getMessage(), localException);
		}

	}

	@Override
	public String getExtrasConfig(String paramString) {
		if (this.adapter != null) {
			return this.adapter.getExtrasConfig(paramString);
		}
		return null;
	}

	public void submitGameData(Activity paramActivity, String paramString1,
			String paramString2) {
		MkLog.i("FusionSDK submitGameData");
		try {
			if (this.adapter != null)
				paramActivity.runOnUiThread(new SubmitRoleRunnable(this, paramString1,
						paramString2, paramActivity));
		} catch (Exception localException) {
			MkLog.e("fusionsub exception=" + localException.getMessage(), localException);
		}

	}

	public void showFloatView(Activity paramActivity, boolean paramBoolean) {

		MkLog.i("FusionSDK showFloatView");
		try {
			if (this.adapter != null)
				paramActivity.runOnUiThread(new ShowFloatViewRunnable(this, paramActivity,
						paramBoolean));
		} catch (Exception localException) {
			MkLog.e("fusion showfloatview exception=" + localException.getMessage(), localException);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showToast(paramActivity, "显示聚合SDK悬浮框失败，" + localException.getMessage());
		}

	}

	public void reportExceptionData(Activity paramActivity, String paramString1,
			String paramString2, String paramString3) {
		MkLog.i("FusionSDK reportExceptionData");
		try {
			InnerApi.postU3dCrashAsync(paramString1, paramString2, paramString3);
		} catch (Exception localException) {
			MkLog.e("fusion reportexception exception=" + localException.getMessage(), localException);
		}

	}

	@Override
	public void reportExceptionUserData(Activity paramActivity, String paramString1,
			String paramString2) {
		MkLog.i("FusionSDK reportExceptionUserData");
		try {
			CrashReport.putUserData(paramActivity, paramString1, paramString2);
		} catch (Exception localException) {
			MkLog.e("fusion reportexception exception=" + localException.getMessage(), localException);
		}

	}

	@Deprecated
	public void sendBiData(Activity paramActivity, String paramString1,
			String paramString2) {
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
	public void showUserCenter(Activity paramActivity, boolean paramBoolean) {
		if (this.adapter != null)
			paramActivity.runOnUiThread(new UserCenterRunnable(this, paramActivity, paramBoolean));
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
