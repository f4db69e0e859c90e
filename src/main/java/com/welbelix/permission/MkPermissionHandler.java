/*
 * Entry point for runtime permission requests. Ordinary permissions go through an
 * MkPermissionHandlerFragment. Its arguments carry the request type, an optional permission list
 * and tip flags, while the callback and tip map are handed to the PermissionHelper singleton. The
 * install-unknown-apps and overlay permissions instead open the matching system settings screen.
 * The host activity must forward its onActivityResult here so the stored callback learns the
 * re-checked outcome. checkSelfPermission picks the right check for both kinds.
 */
package com.welbelix.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;

import com.welbelix.permission.constant.PermissionConstant;
import com.welbelix.permission.helper.PermissionHelper;
import com.welbelix.permission.inf.IMkPermissionCallback;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.permission.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 权限处理接口
 */
public class MkPermissionHandler {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static MkPermissionHandler instance;
	public static MkPermissionHandler getInstance(){
		if(instance == null){
			instance = new MkPermissionHandler();
		}
		return instance;
	}

	/** 获取当前sdk版本 */
	public String getVersion(){
		return PermissionConstant.SDK_VERSION;
	}

	/**
	 * 创建管理类，使用会自动申请授权
	 * @param activity
	 * @param permissionCallback
	 */
	public void createPermissionHandler(Activity activity, Map<String, String> permissionTipMap, IMkPermissionCallback permissionCallback) {
		// This overload puts no tip or request-again flags in the arguments, unlike the next one.
		MkPermissionHandlerFragment permissionFramgnet = new MkPermissionHandlerFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("request_type", PermissionConstant.AUTO_REQUEST_CODE);
		permissionFramgnet.setArguments(bundle);
		// Callback and tip map go to the shared PermissionHelper singleton rather than into the
		// fragment's Bundle arguments.
		PermissionHelper.getInstance().setMkPermissionCallback(permissionCallback);
		PermissionHelper.getInstance().setPermissionTipMap(permissionTipMap);
		// The fragment is added with no container view and tagged with the activity's class name;
		// commit() only schedules the add, so the request starts after this method returns.
		activity.getFragmentManager().beginTransaction().add(permissionFramgnet, activity.getClass().getName()).commit();
	}

	/**
	 * 创建管理类，使用会自动申请授权
	 * @param activity
	 * @param isShowTips 当用户第一次拒绝申请权限的时候是否弹出提示
	 * @param isRequestAgain 如果用户第一次拒绝申请权限了，过一些时间是否重新弹出申请
	 * @param permissionCallback
	 */
	public void createPermissionHandler(Activity activity, Map<String, String> permissionTipMap, boolean isShowTips, boolean isRequestAgain, IMkPermissionCallback permissionCallback) {
		MkPermissionHandlerFragment permissionFramgnet = new MkPermissionHandlerFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("request_type", PermissionConstant.AUTO_REQUEST_CODE);
		bundle.putBoolean("is_show_permission_tips", isShowTips);
		bundle.putBoolean("is_request_again", isRequestAgain);
		permissionFramgnet.setArguments(bundle);
		PermissionHelper.getInstance().setMkPermissionCallback(permissionCallback);
		PermissionHelper.getInstance().setPermissionTipMap(permissionTipMap);
		activity.getFragmentManager().beginTransaction().add(permissionFramgnet, activity.getClass().getName()).commit();
	}

	/**
	 * 请求指定权限[基础类型的权限]
	 * @param activity
	 * @param permissions
	 * @param permissionCallback
	 */
	public void requestSelfPermission(Activity activity, String[] permissions, Map<String, String> permissionTipMap, IMkPermissionCallback permissionCallback) {
		MkPermissionHandlerFragment permissionFramgnet = new MkPermissionHandlerFragment();
		Bundle bundle = new Bundle();
		// SELF_REQUEST_CODE together with the permissions array tells the fragment which
		// permissions to request; the array is passed as given, with no check for null or empty.
		bundle.putInt("request_type", PermissionConstant.SELF_REQUEST_CODE);
		bundle.putStringArray("permissions", permissions);
		permissionFramgnet.setArguments(bundle);
		PermissionHelper.getInstance().setMkPermissionCallback(permissionCallback);
		PermissionHelper.getInstance().setPermissionTipMap(permissionTipMap);
		activity.getFragmentManager().beginTransaction().add(permissionFramgnet, activity.getClass().getName()).commit();
	}

	/**
	 * 请求指定权限[基础类型的权限]
	 * @param activity
	 * @param permissions
	 * @param isShowTips 当用户第一次拒绝申请权限的时候是否弹出提示
	 * @param isRequestAgain 如果用户第一次拒绝申请权限了，过一些时间是否重新弹出申请
	 * @param permissionCallback
	 */
	public void requestSelfPermission(Activity activity, String[] permissions, Map<String, String> permissionTipMap, boolean isShowTips, boolean isRequestAgain, IMkPermissionCallback permissionCallback) {
		MkPermissionHandlerFragment permissionFramgnet = new MkPermissionHandlerFragment();
		Bundle bundle = new Bundle();
		// Same as the four-argument overload plus the two flags, stored under these argument keys.
		bundle.putInt("request_type", PermissionConstant.SELF_REQUEST_CODE);
		bundle.putBoolean("is_show_permission_tips", isShowTips);
		bundle.putBoolean("is_request_again", isRequestAgain);
		bundle.putStringArray("permissions", permissions);
		permissionFramgnet.setArguments(bundle);
		PermissionHelper.getInstance().setMkPermissionCallback(permissionCallback);
		PermissionHelper.getInstance().setPermissionTipMap(permissionTipMap);
		activity.getFragmentManager().beginTransaction().add(permissionFramgnet, activity.getClass().getName()).commit();
	}

	/**
	 * 安装未知来源应用权限申请
	 * @param activity
	 * @param permissionCallback
	 */
	public void requestInstallPermission4OverOs8(Activity activity, IMkPermissionCallback permissionCallback) {
		// The special permission must be declared in the manifest; if not, the call only logs an
		// error and returns without calling the callback.
		boolean isHasInstallPackagesPer = PermissionUtils.permissionIsExistsManifestFile(activity, Manifest.permission.INSTALL_PACKAGES);
		if (!isHasInstallPackagesPer) {
			// 清单文件中没有声明该权限
			MkLog.e("权限=" + Manifest.permission.INSTALL_PACKAGES + ", 没有在清单文件中声明，请先在清单文件中声明后再重新申请！");
			return;
		}
		// 先判断是否有安装未知来源应用的权限
		if (PermissionUtils.isHasInstallPermission(activity)) {
			//有该权限，请自行处理
			if (null != permissionCallback) {
				List<String> callBackList = new ArrayList<String>();
				callBackList.add(Manifest.permission.INSTALL_PACKAGES);
				// Already granted: the callback is told at once, onAllGranted before onGranted,
				// without opening any screen.
				permissionCallback.onAllGranted();
				permissionCallback.onGranted(callBackList);
			}
		} else {
			// 打开指定应用的详情设置界面
			PermissionHelper.getInstance().setPermissionInstallCallback(permissionCallback);
			// The package: URI opens the settings page for this app only.
			Uri packageURI = Uri.parse("package:" + activity.getPackageName());
			Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
			// The result arrives in the activity's onActivityResult, which must pass it to
			// onActivityResult here with this request code for the stored callback to be notified.
			activity.startActivityForResult(intent, PermissionConstant.REQUEST_INSTALL_PACKAGES_CODE);
		}
	}

	/**
	 * 叠加悬浮窗权限申请
	 * @param activity
	 * @param permissionCallback
	 */
	public void requestOverlaysPermission4OverOs6(Activity activity, IMkPermissionCallback permissionCallback) {
		// Same flow as the install permission, but for drawing over other apps.
		boolean isHasOverlaysPer = PermissionUtils.permissionIsExistsManifestFile(activity, Manifest.permission.SYSTEM_ALERT_WINDOW);
		if (!isHasOverlaysPer) {
			// 清单文件中没有声明该权限
			MkLog.e("权限=" + Manifest.permission.SYSTEM_ALERT_WINDOW + ", 没有在清单文件中声明，请先在清单文件中声明后再重新申请！");
			return;
		}
		if (PermissionUtils.isHasOverlaysPermission(activity)) {
			//有该权限，请自行处理
			if (null != permissionCallback) {
				List<String> callBackList = new ArrayList<String>();
				callBackList.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
				permissionCallback.onAllGranted();
				permissionCallback.onGranted(callBackList);
			}
		} else {
			// Kept apart from the install callback so each settings result reaches its own
			// callback.
			PermissionHelper.getInstance().setPermissionWindowCallback(permissionCallback);
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
			intent.setData(Uri.parse("package:" + activity.getPackageName()));
			activity.startActivityForResult(intent, PermissionConstant.REQUEST_SYSTEM_ALERT_WINDOW_CODE);
		}
	}

	/**
	 * 检测指定权限是否已经被允许的
	 * @param activity
	 * @param permissionDesc 权限描述
	 */
	public boolean checkSelfPermission(Activity activity, String permissionDesc) {
		// Starts false, so an exception from any check, including equals on a null permissionDesc,
		// is logged and reported as not granted.
		boolean haveGranted = false;
		try {
			// These two special permissions are not granted through the normal runtime check, so
			// each has its own utility check; every other name goes to PermissionChecker with this
			// process's pid and uid.
			if(permissionDesc.equals(Manifest.permission.INSTALL_PACKAGES)){
				// 判断安装未知来源应用权限
				haveGranted = PermissionUtils.isHasInstallPermission(activity);
			}else if(permissionDesc.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)){
				// 判断叠加悬浮窗权限
				haveGranted = PermissionUtils.isHasOverlaysPermission(activity);
			}else{
				// 基础类型的申请权限
				if (PermissionChecker.checkPermission(activity, permissionDesc, android.os.Process.myPid(), android.os.Process.myUid(), activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
					haveGranted = true;
				}
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return haveGranted;
	}

	/**
	 * 正对跳转设置界面回调的处理分发
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		// The two request codes are checked independently, and other codes do nothing; resultCode
		// and data are ignored, and the outcome comes from re-reading the permission state.
		if (requestCode == PermissionConstant.REQUEST_INSTALL_PACKAGES_CODE) {
			IMkPermissionCallback callback = PermissionHelper.getInstance().getPermissionInstallCallback();
			// 处理安装APK权限的回调
			onInstallPerCallback(activity, Manifest.permission.INSTALL_PACKAGES, callback);
		}
		if(requestCode == PermissionConstant.REQUEST_SYSTEM_ALERT_WINDOW_CODE){
			IMkPermissionCallback callback = PermissionHelper.getInstance().getPermissionWindowCallback();
			// 处理安装悬浮窗权限的回调
			onOverlaysPerCallback(activity, Manifest.permission.SYSTEM_ALERT_WINDOW, callback);
		}
	}

	/** 单个权限回调（叠加悬浮窗） */
	private void onOverlaysPerCallback(Activity activity, String per, IMkPermissionCallback permissionCallback) {
		// A null callback, such as one passed as null to the request method, ends handling
		// silently.
		if (null == permissionCallback) {
			return;
		}
		List<String> permissionList = new ArrayList<>();
		permissionList.add(per);
		// Granted: onGranted then onAllGranted, the reverse of the order used when the permission
		// was already held; refused: only onRefused with the one-item list.
		if (PermissionUtils.isHasOverlaysPermission(activity)) {
			permissionCallback.onGranted(permissionList);
			permissionCallback.onAllGranted();
		} else {
			permissionCallback.onRefused(permissionList);
		}
	}

	/** 单个权限回调（安装未知来源应用） */
	private void onInstallPerCallback(Activity activity, String per, IMkPermissionCallback permissionCallback) {
		// Same null rule and callback order as the overlay case, using the install-permission
		// check.
		if (null == permissionCallback) {
			return;
		}
		List<String> permissionList = new ArrayList<>();
		permissionList.add(per);
		if (PermissionUtils.isHasInstallPermission(activity)) {
			permissionCallback.onGranted(permissionList);
			permissionCallback.onAllGranted();
		} else {
			permissionCallback.onRefused(permissionList);
		}
	}
}
