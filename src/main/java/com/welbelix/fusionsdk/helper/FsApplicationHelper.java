package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.welbelix.fusionsdk.inf.IFusionApplication;
import com.welbelix.fusionsdk.util.AppVersionUtil;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

public class FsApplicationHelper implements IFusionApplication {

	private static final String SDKADAPTER_CLASS_PREFIX = "com.welbelix.fusionsdk.adapter.SDK";

	private static FsApplicationHelper sInstance;

	private IApplicationListener listener;

	public static FsApplicationHelper getInstance() {
		if (sInstance == null) {
			sInstance = new FsApplicationHelper();
		}
		return sInstance;
	}

	@Override
	public void onCreate(Application application) {
		try {
			FusionSDK.getInstance().adapter = AdapterFactory.createAdapter(application);
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		// 初始化Bugly组件
		try {
			final String packageName = application.getPackageName();
			final String processName = MkUtil.getCurProcessName(application);
			if (processName.equals(packageName)) {
				// 设置渠道
				String pfName = FusionConfigParamsHelper.getInstance().getSDKName();
				ThirdComponentsUtil.getInstance().init(application, pfName);

				String buglyAppId = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_appkey");
				String isDebug = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_debugmode");
				boolean bDebug = false;
				if (isDebug != null && isDebug.toLowerCase(Locale.US).equals("true"))
					bDebug = true;

				if (TextUtils.isEmpty(buglyAppId)) {
					MkLog.d("AppID为空 不进行BuglySDK初始化 ");
				} else {
					Context context = application;
					CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
					strategy.setAppChannel(FusionConfigParamsHelper.getInstance().getSDKName());
					strategy.setAppVersion(AppVersionUtil.getAppVersion(context));
					strategy.setAppPackageName(context.getPackageName());
					CrashReport.initCrashReport(context, buglyAppId, bDebug, strategy);
					MkLog.d("BuglySDK 初始化成功 ");
				}
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		if (listener != null) {
			listener.onProxyCreate(application);
		}
	}

	@Override
	public void attachBaseContext(Context base) {

		FusionConfigParamsHelper.getInstance().setFusionConfig(base);

		listener = createApplicationListener();
		if (listener != null) {
			listener.onProxyAttachBaseContext(base);
		}

	}

	@Override
	public void onConfigurationChanged(Context context, Configuration newConfig) {

		if (listener != null) {
			listener.onProxyConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onTerminate(Context context) {

		if (listener != null) {
			listener.onTerminate();
		}
	}

	private static IApplicationListener createApplicationListener() {

		IApplicationListener listener = null;
		String platformName = FusionConfigParamsHelper.getInstance().getSDKName();

		if (platformName != null && platformName.length() >= 0) {

			String appClazz = SDKADAPTER_CLASS_PREFIX
					+ platformName.toLowerCase(Locale.US)
					+ "Application";

			try {
				listener = (IApplicationListener) Class.forName(appClazz).newInstance();
			} catch (ClassNotFoundException e) {
				// 该渠道没有自定义的Application适配类
			} catch (InstantiationException e) {
				MkLog.e(e.getMessage(), e);
				MkLog.e("创建" + appClazz + "失败");
			} catch (IllegalAccessException e) {
				MkLog.e(e.getMessage(), e);
			}

		}
		return listener;
	}

	/**
	 * 功能-反射调用FusionSDK的onCreate()
	 */
	public void reflectInvokeFsOnCreate() {
		MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "onCreate");
	}

	/**
	 * 功能-反射调用FusionSDK的attachBaseContext(Context base)
	 * <p>
	 * 入参-application
	 * <p>
	 * 入参-base
	 */
	public void reflectInvokeFsAttachBaseContext(Application application, Context base) {
		if (application == null) {
			MkLog.e("reflectInvokeFsAttachBaseContext, application is null");
			return;
		}
		if (base == null) {
			MkLog.e("reflectInvokeFsAttachBaseContext, base is null");
			return;
		}
		UsLocalSaveHelper.getInstance().setFusionsdkApplication(application);
		MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication",
				"attachBaseContext", base);
	}

	/**
	 * 功能-反射调用FusionSDK的
	 * onConfigurationChanged(Configuration newConfig)
	 * <p>
	 * 入参-newConfig
	 */
	public void reflectInvokeFsOnConfigurationChanged(Configuration newConfig) {
		if (newConfig == null) {
			MkLog.e("reflectInvokeFsOnConfigurationChanged, newConfig is null");
			return;
		}
		MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication",
				"onConfigurationChanged", newConfig);
	}

	/**
	 * 功能-反射调用FusionSDK的onTerminate()
	 */
	public void reflectInvokeFsOnTerminate() {
		MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "onTerminate");
	}

}
