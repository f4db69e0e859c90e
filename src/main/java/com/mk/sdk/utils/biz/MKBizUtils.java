package com.mk.sdk.utils.biz;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.mk.sdk.common.MKMacro;
import com.mk.sdk.utils.MKSharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 
 *	通用工具类
 *
 */
public class MKBizUtils {
	
	/**
	 * All three log helpers write under the tag "MKSDK"; each one is switched on by its own
	 * MKMacro flag.
	 */
	public static void mkPrivateLogE(String text)
	{
		if(MKMacro.ISMKPRIVATELOG)
		{
			Log.e("MKSDK", text);
		}
	}
	
	public static void mkManagerLogE(String text)
	{
		if(MKMacro.ISMKMANAGERLOG)
		{
			Log.e("MKSDK", text);
		}
	}
	
	public static void mLogE(String text)
	{
		if(MKMacro.ISMKLOG)
		{
			Log.e("MKSDK", text);
		}
	}
	

	   /** 
	    * 获取Mac地址(可能出错)
	    * @param context
	    * @return
	    */
	   public static String getLocalMacAddressFromWifiInfo(Context context) {
	       // Reads the MAC address reported by the current Wi-Fi connection info.
	       WifiManager wifi = (WifiManager) context
	               .getSystemService(Context.WIFI_SERVICE);
	       WifiInfo info = wifi.getConnectionInfo();
	       return info.getMacAddress();
	   }

	   
	   public static String getAndroidId(Context context){
		   String ANDROID_ID = "";
		try {
			// Any exception leaves the result as an empty string.
			ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		return ANDROID_ID;
	   }

	   
	/**
	 * Returns a device ID kept in shared preferences under the key "imei". On first use it
	 * generates "mk" plus the MD5 hex of a random UUID, 34 characters in all, and stores it. Later
	 * calls return that same value until the preferences are cleared.
	 */
	private static String getClientUUID(Context context) {
		
		String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		String cachePath = rootPath + MKMacro.ROOT_PATH +  "facno" + File.separator;
		
		String uuidStr = (String) MKSharedPreferencesUtils.getParam(
				context, "imei", "");
		if (TextUtils.isEmpty(uuidStr)) {
			UUID uuid = UUID.randomUUID();

			// 与保存的值保持一致，后续读取返回的也是带前缀的值
			uuidStr = "mk" + md5(uuid.toString());

			MKSharedPreferencesUtils.setParam(context, "imei", uuidStr);
		}

		return uuidStr;
	}

	public static boolean isMarshmallow(Context context) {
		boolean result = false;
		try {

			int sdkTargetVersion = context.getApplicationInfo().targetSdkVersion;
			int sdkInt = Build.VERSION.SDK_INT;
			// True only when both the app's target SDK and the running system are API 23 or
			// higher; either one below 23 gives false.
			result = (sdkTargetVersion >= 23 && sdkInt >= 23);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * SD卡是否挂载
	 * 
	 * @return
	 */
	public static boolean isSDMOUNTED() {
		String externalStorageState = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(externalStorageState);
	}
	
	
   
    /**
     * Picks a device ID by API level. On the older path it uses the telephony device ID and falls
     * back to Build.SERIAL when that is null or empty. When isMarshmallow is true it uses the
     * generated ID from getClientUUID instead. An exception leaves whatever was assigned so far,
     * which starts as empty.
     */
    public static String getImei(Context context) {
	mkPrivateLogE("getImei");
	String deviceID = "";
	try {
	    if (!isMarshmallow(context)) {
	    	if(!TextUtils.isEmpty(getPhoneIMEI(context))){
	    		deviceID = getPhoneIMEI(context);
	    	}else{
	    		deviceID = Build.SERIAL;
	    	}

	    } else {
	    	deviceID = getClientUUID(context);
	    }
    } catch (Exception e) {
	    	e.printStackTrace();
    }
	return deviceID;
    }
	
	public static String getPhoneIMEI(Context context){
		String deviceId = "";
    	try {
        	TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    		// Any exception returns the empty string; getDeviceId itself may also return null,
    		// which getImei treats as empty.
    		deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return deviceId;
	}
    
    
    /**
     * MD5算法计算
     */
    public static String md5(String string) {

	String resultStr = "";

	// Null or empty input returns "" without hashing.
	if(TextUtils.isEmpty(string)){

	    return resultStr;

	}

	try {
	    MessageDigest digest = MessageDigest.getInstance("MD5");
	    byte[] _MD5StringSource = digest.digest(string.getBytes());
	    StringBuilder hexBuffer = new StringBuilder();
	    for (byte byteValue : _MD5StringSource) {
		// Masking with 0xff turns signed bytes into 0–255, and single digits are zero-padded. So
		// byte -5 becomes "fb" and byte 10 becomes "0a", which gives 32 hex characters for the
		// 16-byte digest. Note that getBytes above uses the platform default charset.
		String temp = Integer.toHexString(byteValue & 0xff);
		if (temp.length() == 1) {
		    temp = "0" + temp;
		}
		hexBuffer.append(temp);
	    }
	    resultStr = hexBuffer.toString();
	} catch (NoSuchAlgorithmException nsae) {
	    nsae.printStackTrace();

	}
	return resultStr;
    }
   
	
	public static void getImage() {
	}

	/**
	 * 获取数据正常的asset下的Properties属性文件 {@code assetsPropertiesFile} 文件路径
	 * Properties中的文件配置前后的空格可以去掉，防止错误
	 * 
	 * @return
	 */
	public static Map<String, String> getAssetPropConfig(Context context,
			String assetsPropertiesFile) {

		// Returns null when the asset cannot be opened or parsed, so callers must null-check
		// before use. Otherwise it returns a new map.
		Map<String, String> map = null;

		try {
			Properties pro = new Properties();

			try (InputStream in = context.getAssets().open(assetsPropertiesFile)) {
				pro.load(in);
			}
			map = new HashMap<String, String>();
			for (Map.Entry<Object, Object> entity : pro.entrySet()) {
				// Keys and values are trimmed. If two keys become equal after trimming, the first
				// one met in the Properties iteration order is kept.
				String keyStr = entity.getKey().toString().trim();
				String keyVal = entity.getValue().toString().trim();
				if (map.containsKey(keyStr)) {
					continue;
				}
				map.put(keyStr, keyVal);
			}
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/**
	 * 	获取某个长度的随机数
	 * @param length
	 * @return
	 */
	public static String getRandomString(int length) { // length表示生成字符串的长度
		// Each character is drawn uniformly from these 62 letters and digits. A length of zero or
		// less returns "".
		String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}

	/**
	 * 	运营商
	 * 
	 * 	
	 * @param context
	 * @return
	 */
	public static int getOperators(Context context){
		return 0;
	}
	
	/**
	 * 	获取屏幕尺寸
	 * @param context
	 * @return
	 */
	public static String getScreenDensity_ByResources(Context context) {  
		DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();  
		int width = mDisplayMetrics.widthPixels;
		int height = mDisplayMetrics.heightPixels;
		float density = mDisplayMetrics.density;
		int densityDpi = mDisplayMetrics.densityDpi;
		mkPrivateLogE("Screen Ratio: ["+width+"x"+height+"],density="+density+",densityDpi="+densityDpi);
		mkPrivateLogE("Screen mDisplayMetrics: "+mDisplayMetrics);
		// Returns pixel width and height as "{width, height}", for example "{1080, 1920}", after
		// logging the full metrics.
		return "{"+width+", "+height+"}" ;  
	} 
	
	/**
     * 获取APN类型
     */
    public static String getAPNType(Context context)
    {
        String netType;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // No active network returns a fixed "no network" text instead of a type.
        if (networkInfo == null)
        {
            return "没有网络";
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI)
        {
            netType = "WIFI";
        }
        else if (nType == ConnectivityManager.TYPE_MOBILE)
        {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Roaming is excluded from every mobile branch: a roaming LTE connection falls through
            // to "2G". So do unlisted subtypes and any non-Wi-Fi, non-mobile network type.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming())
            {
                netType = "4G";
            }
            else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                    && !mTelephony.isNetworkRoaming())
            {
                netType = "3G";
            }
            else if ((nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA)
                    && !mTelephony.isNetworkRoaming())
            {
                netType = "2G";
            }
            else
            {
                netType = "2G";
            }
        }
        else
        {
            netType = "2G";
        }
        return netType;
    }
    
    /**
	 * 	获取apk包中的某个渠道文件
	 * @param context
	 * @param fileName 渠道文件名  mgc
	 * @return
	 */
	public static String getChannelFromApk(Context context,String fileName){
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		// 注意这里：默认放在meta-inf/里， 所以需要再拼接一下路径
		String key = "META-INF/" + fileName;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith(key)) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			mkManagerLogE("e -  " + e);
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					mkManagerLogE("e -  " + e);
				}
			}
		}
		
		// mgc_apptour -> apptour
		String[] split = ret.split("_");
		if(split != null && split.length >= 2)
		{
			// Keeps everything after the first underscore. The entry "META-INF/mgc_apptour" splits
			// into "META-INF/mgc" and "apptour", so the result is "apptour". No match, or a name
			// without an underscore, gives "".
			ret = ret.substring(split[0].length() + 1);
		}else
		{
			ret = "";
		}

		return ret;
	}
	
}
