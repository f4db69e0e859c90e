/*
 * Static helpers for turning a map into JSON, showing the exit and init-failure dialogs and
 * toasts, reading asset bytes and parsing numbers. The dialogs pass their button clicks to this
 * package's listener classes. The conversion and reading helpers log exceptions through Logger and
 * return a fallback instead of throwing.
 */
package com.welbelix.h5.nativesdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用工具类
 * 
 */
public final class SdkUtils {
	/**
	 * Map转JSON
	 * 
	 * @param map
	 * @return
	 */
	public static String mapToJson(HashMap map) {
		// Keys are cast to String, so a non-String key throws; the copy stops there and the
		// entries added so far are returned. An empty map gives "{}".
		JSONObject object = new JSONObject();
		try {
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				object.put((String) entry.getKey(), entry.getValue());
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(e.toString(), e);
		}
		return object.toString();
	}

	/**
	 * 显示退出提示框
	 * 
	 * @param activity
	 */
	public static void showExitDialog(final Activity activity){
		// Not cancelable, so only the buttons close it. If the app name can't be read, the message
		// shows no name.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("退出确认");
		
		String appName = SdkUtils.getAppName(activity);
		
		builder.setMessage("确定要退出 " + appName + "吗？");
		builder.setCancelable(false);
		builder.setPositiveButton("再玩一会", new ContinueGameListener());
		builder.setNeutralButton("退出游戏", new ExitGameListener(activity));
		builder.show();
	}
	
	/**
	 * 显示初始化失败对话框
	 * 
	 * @param activity
	 */
	public static void showInitFailDialog(final Activity activity){
		// Its only button exits the process.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("温馨提示");
		builder.setMessage("渠道SDK初始化失败 请联系GM解决！！！");
		builder.setCancelable(false);
		builder.setNeutralButton("确定", new InitFailExitListener(activity));
		builder.show();
	}

	/**
	 * android获取一个应用程序的名称
	 * 
	 * @param context
	 * @return
	 */
	private static String getAppName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String name = "";
		try {
			// Any failure here is logged, and the method returns the empty default.
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_UNINSTALLED_PACKAGES);

			name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error(ex.getMessage());
		}
		return name;
	}
	
	/**
	 * 显示Toast
	 * 
	 * @param activity
	 * @param text
	 */
	public static void showTip(final Activity activity,final String text) {
		// A null activity or text is ignored; if the activity is finishing, the text goes to the
		// error log instead.
		if(activity != null && text != null) {
			if(!activity.isFinishing()) {
				Toast.makeText(activity, text,
						Toast.LENGTH_SHORT).show();
			}else{
				Logger.error("showTip:" + text);
			}
		}
	}

	/**
	 * 读取Asset目录下的Byte数组
	 * 
	 * @param context
	 * @return
	 */
	public static byte[] readAssetBytes(Context context, String fileName) {
		// Stays null when context is null or reading fails, for example for a missing asset.
		// Otherwise the loop reads up to 1024 bytes at a time until read returns -1.
		byte[] result = null;
		try {
			if (context != null) {
				AssetManager am = context.getResources().getAssets();
				BufferedInputStream bis = new BufferedInputStream(
						am.open(fileName));
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] temp = new byte[1024];
				while (true) {
					int count = bis.read(temp);
					if (count == -1)
						break;
					bos.write(temp, 0, count);
				}
				// 从流中读取数据完毕
				result = bos.toByteArray();
				bis.close();
				bos.close();
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(e.getMessage(), e);
			Logger.error("getBytesFromAssets error!!!!!! fileName = " + fileName);
		}
		return result;
	}
	
	/**
	 * 安全String转int
	 * 
	 * @param value
	 * @return
	 */
	public static int toInt(String value) {
		// Null, non-numeric or out-of-range input such as "12a" or "3000000000" is logged and
		// gives 0, the same result as "0".
		int result = 0;
		try {
			result = Integer.parseInt(value);
		} catch (Exception e) {
			Logger.error("string2Int exception: string=" + value);
			Logger.errorWithThrowable(e.getMessage(), e);
		}

		return result;
	}

	/**
	 * 安全String转double
	 * 
	 * @param value
	 * @return
	 */
	public static double toDouble(String value) {
		// "1.5" gives 1.5, while null or "abc" is logged and gives 0.0.
		double result = 0;
		try {
			result = Double.parseDouble(value);
		} catch (Exception e) {
			 Logger.error("string2Double exception: string=" + value);
			Logger.errorWithThrowable(e.getMessage(), e);
		}
		return result;
	}
}
