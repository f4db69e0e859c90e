/*
 * Static helpers for the SDK's client side: AES/GCM encryption with PBKDF2-derived keys and hex
 * conversion, random account and password generation, input-format checks, JSON-to-map conversion,
 * reflective calls, screenshots and file I/O, and lookups of server URLs and game IDs. The class
 * declares no fields. Persistent values live in the SharedPreferences file "mk_game_sdk_settings"
 * and in the FusionConfigParamsHelper and UsLocalSaveHelper singletons that the methods read from.
 * Request responses go through getMap4RequestResponseJsonStr, which validates the text and then
 * lets parseJsonToMap and putJsonArrayEntries flatten nested objects into one map. Many methods
 * catch their own exceptions, log them through MkLog, and return an empty string, null, false or
 * zero instead of throwing.
 */
package com.welbelix.fusionsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.resource.local.LocalizedText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so no instance is needed, and calls share nothing except the preference
 * file and helper singletons they consult.
 */
public class MkUtil {

    /**
     * Short-duration form of the three-argument showTip below.
     */
    public static void showTip(Activity act, String msg){
        showTip(act, msg, Toast.LENGTH_SHORT);
    }

    public static void showTip(Activity act, String msg, int len)
    {
        // A null activity or a null message does nothing. A finishing activity gets the message
        // written to the error log instead of shown.
        if ((act != null) && (msg != null))
        {
            if (!act.isFinishing()) {
                Toast.makeText(act, msg, len).show();
            }else {
                MkLog.e("showTip:" + msg);
            }
        }
    }

    /**
     * Seconds since the Unix epoch, truncated to int. Once the count passes Integer.MAX_VALUE, the
     * cast wraps to a negative value.
     */
    public static int now() {
        return (int)(System.currentTimeMillis() / 1000L);
    }

    public static boolean isSDMOUNTED()
    {
        // True only for the fully mounted read-write state; a read-only mount or a removed card
        // returns false. saveBitmap2SDcard depends on this check.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Reads two hex digits per byte in either case, so "0AFF" gives {10, -1} because 0xFF narrows
     * to -1. An empty string returns null and a null string throws NullPointerException. A
     * trailing odd digit is dropped by the integer division, and a non-hex character throws
     * NumberFormatException.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr.length() < 1)
            return null;
        byte[] result = new byte[hexStr.length()/2];
        for (int i = 0;i< hexStr.length()/2; i++) {
            int high = Integer.parseInt(hexStr.substring(i*2, i*2+1), 16);
            int low = Integer.parseInt(hexStr.substring(i*2+1, i*2+2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * Inverse of parseHexStr2Byte. Masking with 0xFF turns negative bytes into 0–255, single
     * digits get a leading '0', and letters are upper-cased, so {10, -1} becomes "0AFF". An empty
     * array gives an empty string.
     */
    public static String parseByte2HexStr(byte[] buf) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase(Locale.CHINA));
        }
        return sb.toString();
    }

    /**
     * Output is self-contained: decrypt needs only the returned array and the same password. A
     * 5-byte UTF-8 message yields 28 header bytes, 5 ciphertext bytes and the 16-byte GCM tag, 49
     * bytes in all. Empty or null content returns null before any work. Any other failure,
     * including a null password, is logged and also returns null.
     */
    @SuppressLint("TrulyRandom")
    public static byte[] encrypt(String content, String password) {

        if (TextUtils.isEmpty(content)){
            return null;
        }

        try {
            // 结果：16字节盐 + 12字节IV + AES/GCM密文，密钥由密码经PBKDF2派生
            byte[] head = new byte[28];
            // One random draw fills both parts: bytes 0–15 become the PBKDF2 salt and bytes 16–27
            // the GCM IV, so each call uses a fresh key and nonce even for the same password.
            new SecureRandom().nextBytes(head);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // PBKDF2 with 10000 iterations and a 128-bit output gives an AES-128 key. decrypt
            // repeats these exact parameters, so changing them on one side alone makes earlier
            // ciphertext unreadable.
            byte[] raw = factory.generateSecret(new PBEKeySpec(password.toCharArray(), Arrays.copyOf(head, 16), 10000, 128)).getEncoded();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] byte_content = content.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new GCMParameterSpec(128, head, 16, 12));
            // Copying head into a larger array puts salt and IV first. getOutputSize includes the
            // tag, and doFinal then writes ciphertext and tag starting at offset 28.
            byte[] result = Arrays.copyOf(head, 28 + cipher.getOutputSize(byte_content.length));
            cipher.doFinal(byte_content, 0, byte_content.length, result, 28);
            return result;
        } catch (Exception e) {
            MkLog.e(e.getMessage(),e);
        }

        return null;
    }

    /**
     * Reverses encrypt: the salt comes from bytes 0–15, the IV from bytes 16–27, and everything
     * from offset 28 is decrypted. A wrong password or any altered byte fails GCM tag
     * verification, and an array shorter than 28 bytes makes the parameter spec reject its
     * offsets. Each such failure, like a null argument, is logged and returns null.
     */
    public static byte[] decrypt(byte[] content, String password) {
        try {
            // content为encrypt的结果：16字节盐 + 12字节IV + AES/GCM密文
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] raw = factory.generateSecret(new PBEKeySpec(password.toCharArray(), Arrays.copyOf(content, 16), 10000, 128)).getEncoded();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(128, content, 16, 12));
            return cipher.doFinal(content, 28, content.length - 28);
        } catch (Exception e) {
            MkLog.e(e.getMessage(),e);
        }
        return null;
    }

    //获得一个随机的账号登录
    public static String getRandomAccount(){
        // The account is "game_sdk_" plus the last eight digits of the current millisecond time,
        // so 1234567890123 gives "game_sdk_67890123". Calls within the same millisecond return the
        // same name. The result passes isAWAccountFormat and isValidFirstChar.
        StringBuffer accontStr = new StringBuffer();
        accontStr.append("game_sdk");
        accontStr.append("_");
        long timestamp = System.currentTimeMillis();
        String timestampStr = timestamp+"";
        accontStr.append(timestampStr.substring(timestampStr.length() - 8));
        return accontStr.toString();
    }

    /**
     * 获得一个8位随机数字密码
     */
    public static String getRandomPassword(){
        // Each of the eight digits comes independently from SecureRandom, so leading zeros occur,
        // as in "04719320", and the value must stay a string. It always passes isAWPwdFormat.
        StringBuffer pwdStr = new StringBuffer();
        Random random = new SecureRandom();
        for (int i = 0; i < 8; i++) {
            pwdStr.append(random.nextInt(10));
        }
        return pwdStr.toString();
    }

    /**
     * The text is trimmed before copying, and a null msg throws NullPointerException. API 11 and
     * later use the content clipboard with a plain-text ClipData labelled "text/plain"; older
     * devices use the text clipboard.
     */
    @SuppressLint({ "InlinedApi", "NewApi" })
    public static void copy(String msg,Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text/plain", msg.trim());
            cmb.setPrimaryClip(clip);
        }else{
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(msg.trim());
        }
    }

    /**
     * 判断输入的密码是否是规定字符
     */
    public static boolean isAWPwdFormat(String content){
        // Accepts only ASCII digits and letters, so "abc123" passes while "abc_1", spaces and
        // non-ASCII letters fail. An empty string passes because the loop never runs; null fails.
        if (content != null) {
            int length = content.length();
            for (int i = 0; i < length; i++) {
                char word = content.charAt(i);
                /**
                 * 小写 a (97) --z(122)  大写A (65) --Z(90)
                 */
                if (!(word >= '0' && word <= '9')){
                    if (!(word >= 'a' && word <= 'z')) {
                        if (!(word >= 'A' && word <= 'Z')) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }


    /**
     * 判断输入的账号是否是规定字符
     */
    public static boolean isAWAccountFormat(String content){
        // Same check as isAWPwdFormat with underscore also allowed, so "game_sdk_01" passes and
        // "a-b" fails; empty passes and null fails. Pair it with isValidFirstChar to also require
        // a leading letter.
        if (content != null) {
            int length = content.length();
            for (int i = 0; i < length; i++) {
                char word = content.charAt(i);
                /**
                 * 小写 a (97) --z(122)  大写A (65) --Z(90)
                 */
                if (!(word >= '0' && word <= '9')){
                    if (!(word >= 'a' && word <= 'z')) {
                        if (!(word >= 'A' && word <= 'Z')) {
                            if (word != '_') {
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }


    /**
     * 判断输入的账号首位是否是字母
     */
    public static boolean isValidFirstChar(String content){
        // Null or empty input fails, and only ASCII letters count, so "1abc" and "_abc" fail while
        // "Abc" passes.
        if (content != null && content.length() > 0) {
            char word = content.charAt(0);
            /**
             * 小写 a (97) --z(122)  大写A (65) --Z(90)
             */
            if ((word >= 'a' && word <= 'z')
                    || (word >= 'A' && word <= 'Z')) {
                return true;
            }
        }
        return false;
    }

    /**
     * 转换字符串为MD5
     */
    public static String stringToMD5(String plainText) {
        // Returns the 32-character lower-case hex digest of the UTF-8 bytes. Bytes below 0x10 get
        // a leading zero so the length stays fixed. A null input throws NullPointerException,
        // because the fallback also calls length on it.
        String algorithm = "MD5";
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] digest = md.digest(plainText.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                if ((b & 0xFF) < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(b & 0xFF));
            }
            return hexString.toString();
        }catch (Exception e){//如果不支持MD5加密，则截取原文前32位
            if (plainText.length()>32){
                return plainText.substring(0,32);
            }
            return plainText;
        }
    }

    /**
     * 获取apk名称
     */
    public static String getAppName(Context context){
        // Resolves the label of this app's own package through the package manager. Any failure is
        // printed, logged and turned into an empty string.
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES)
                    .applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            MkLog.e(e.getMessage());
            return "";
        }
    }

    /**
     * 获取版本号
     * @return 指定包名应用的版本号
     */
    public static String getApkVerionCode(Context context, String packageName) {
        // Returns the version code as a decimal string. When the package is not found, versionCode
        // keeps its initial value after the caught exception, so the result is "0".
        PackageManager manager = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = manager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(versionCode);
    }

    /**
     * Copies each entry into a new JSONObject, treating keys as Strings. A non-String key raises
     * ClassCastException, which is caught and logged; the entries copied so far are kept, and the
     * object is returned either way.
     */
    public static JSONObject maptoJsonObject(HashMap map){
        JSONObject jsonObject = new JSONObject();
        try {
           Iterator<Map.Entry<String,Object>> entry = map.entrySet().iterator();
           while(entry.hasNext()){
               Map.Entry<String,Object> item = entry.next();
               jsonObject.put(item.getKey(), item.getValue());
           }
           return jsonObject;
        } catch (Exception e) {
            MkLog.e(e.toString(),e);
        }
        return jsonObject;
    }

    /**
     * 获取分辨率
     */
    public static int[] getDisplayMetrics(Activity act) {
        // Returns {widthPixels, heightPixels, density}, with density cut to an int, so a density
        // of 2.75 yields 2 and one of 0.75 yields 0. All slots are written only after every read
        // succeeds, so on failure all three stay zero.
        int[] disPlayInfo = new int[3];
        try {
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            float scale = act.getResources().getDisplayMetrics().density;
            disPlayInfo[0] = screenWidth;
            disPlayInfo[1] = screenHeight;
            disPlayInfo[2] = (int)scale;
        } catch (Exception e) {
            MkLog.e(e.getMessage());
        }
        return disPlayInfo;
    }

    /**
     * 根据类的实例获取className
     * 只能获取指定类里面的方法
     * */
    public static Object reflectInvoke(Object clsObj,String methodName,Object... clsObjParams)
    {

        // Searches the public methods of the instance's runtime class, inherited ones included,
        // for a matching name and argument count. It returns the result of the first one that
        // accepts the arguments; a type mismatch raises IllegalArgumentException and moves on to
        // the next candidate. No match, an exception thrown by the target, or a class that
        // Class.forName cannot resolve all end in null, as does a void method.
        Object result= null;
        try {
            // 得到类对象
            String clsName = clsObj.getClass().getName() ;
            Class<?> clazz = Class.forName(clsName);

            // 得到方法：同名且参数个数相同，参数可为基本类型、接口或父类，类型不符时试下一个
            for (Method method : clazz.getMethods()) {
                if (methodName.equals(method.getName()) && method.getParameterTypes().length == clsObjParams.length) {
                    try {
                        // 通过反射来调用，第一个参数为方法的调用对象，后面是方法调用参数
                        return method.invoke(clsObj, clsObjParams);
                    } catch (IllegalArgumentException e) {
                        // 参数类型不符
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据类的名称反射获取className
     * 只能获取指定类里面的方法
     * */
    public static Object reflectInvoke(String className,String methodName,Object... clsObjParams)
    {

        // This overload takes parameter types from the first public method that matches name and
        // arity, then fetches exactly that signature. Another overload of the same arity with
        // other types is never tried. It invokes on a fresh instance from the no-argument
        // constructor, so the class needs one even when the method is static; any failure returns
        // null.
        Object result= null;
        try {
            // 得到类对象
            Class<?> clazz = Class.forName(className);

            // 得到参数信息 先获取所有的方法
            Method[] methodParams = clazz.getMethods();

            // When no method matches, this array is never filled from a candidate and getMethod
            // then fails, so the call returns null.
            Class<?>[] paraTypes = new Class[clsObjParams.length];

            for (int i = 0; i < methodParams.length; i++) {
                if (methodName.equals(methodParams[i].getName())
                        && methodParams[i].getParameterTypes().length == clsObjParams.length){
                    Class<?>[] tempParaTypes = methodParams[i].getParameterTypes();
                    for (int j = 0; j < tempParaTypes.length; j++) {
                        paraTypes[j] = tempParaTypes[j];
                    }
                    break;
                }
            }

            // 得到方法
            Method method = clazz.getMethod(methodName, paraTypes);

            // 通过反射来调用，第一个参数为方法的调用对象，后面是方法调用参数
            result = method.invoke(clazz.newInstance(), clsObjParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The dialog cannot be dismissed by back press or outside touch, so the user must pick one of
     * the two buttons. The neutral button's listener receives the activity.
     */
    public static void showDefaultExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出确认");
        builder.setMessage("确定要退出游戏吗？");
        builder.setCancelable(false);
        builder.setPositiveButton("继续", new NoOpDialogListener());
        builder.setNeutralButton("退出游戏", new ExitDialogListener(activity));
        builder.show();
    }

    /**
     * 对数字补全。格式：1 --> 001
     */
    public static String completionRequestParamsValue(int i){
        // Left-pads one- and two-digit numbers with zeros to three characters by reversing,
        // appending zeros and reversing back. For 1, "1" gains zeros to "100" and reverses to
        // "001". For 12, "12" reverses to "21", gains one zero to "210" and reverses to "012".
        // Values of three or more characters, such as 1234, return unchanged.
        String value="";
        try {
            value = String.valueOf(i);
            if (value.length() < 3) {
                if (value.length() == 2) {
                    value = new StringBuffer(value).reverse().toString();
                }
                // The bound 4 - value.length() shrinks as zeros are appended, which stops the loop
                // at three characters rather than four.
                for (int j = 0; j < (4 - value.length()); j++) {
                    value += "0";
                }
                return new StringBuffer(value).reverse().toString();
            }
        }catch (Exception e){
            e.printStackTrace();
            value = "";
        }
        return value;
    }
    /**
     * 获取服务器唯一游戏ID
     */
    public static int getFusionSDKGameID(){
        // These getters read the FusionConfigParamsHelper singleton on every call; nothing is
        // cached here.
        return FusionConfigParamsHelper.getInstance().getGameID();
    }
    /**
     * 获取渠道ID
     */
    public static int getFusionSDKChannelID(){
        return FusionConfigParamsHelper.getInstance().getChannelID();
    }
    /**
     * 获取子游戏ID，如果有
     */
    public static int getFusionSDKSubGameID(){
        return FusionConfigParamsHelper.getInstance().getSubGameID();
    }

    /**
     * 获取API Key
     */
    public static String getFusionSDKApiKey(){
        return FusionConfigParamsHelper.getInstance().getApiKey();
    }

    /**
     * 获取游戏的Bi渠道号
     */
    public static String getBiSNID(){
        return FusionConfigParamsHelper.getInstance().getBiSNID();
    }

    /**
     * 获取游戏的BiGameID
     */
    public static String getBiGameID(){
        return FusionConfigParamsHelper.getInstance().getBiGameID();
    }

    /**
     * 是否开启调试模式
     */
    public static Boolean getFusionSDKIsDebug(){
        // Boolean.parseBoolean yields true only for "true" in any letter case; null, empty or any
        // other text means false.
        String isDebug = FusionConfigParamsHelper.getInstance().getFsIsDebug();
        return Boolean.parseBoolean(isDebug);
    }

    /**
     * Map变成json格式
     *
     * @param hashMap 参数Map
     * @return Json字符串
     */
    public static String getJsonStr4Map(Map hashMap) {
        // Builds a DecimalJSONObject and returns its text; a null map gives an empty string rather
        // than "{}". Keys must be Strings: any other key type throws ClassCastException out of the
        // method, because only JSONException is caught.
        if (hashMap == null) {
            return "";
        }
        DecimalJSONObject jsonObject = new DecimalJSONObject();
        try {
            Set set = hashMap.keySet();
            for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                String key = (String) iter.next();
                jsonObject.put(key, hashMap.get(key));
            }
        } catch (JSONException e) {
            MkLog.e("getUsPayExtArgsJson," + e.getMessage(), e);
        }

        return jsonObject.toString();
    }

    /**
     * Map变成json格式
     *
     * @param hashMap 参数Map
     * @return DecimalJSONObject
     */
    public static DecimalJSONObject getJsonObject4Map(Map hashMap) {
        // Same conversion as getJsonStr4Map, but it returns the object itself, and a null map
        // gives an empty object.
        DecimalJSONObject jsonObject = new DecimalJSONObject();
        if (hashMap == null) {
            return jsonObject;
        }
        try {
            Set set = hashMap.keySet();
            for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                String key = (String) iter.next();
                jsonObject.put(key, hashMap.get(key));
            }
        } catch (JSONException e) {
            MkLog.e("getJsonObject4Map," + e.getMessage(), e);
        }

        return jsonObject;
    }

    /**
     * 根据既得String 生产JsonObject
     *
     * @param paramsStr String
     * @return json
     */
    public static JSONObject getJsonObject4Str(String paramsStr) {
        // Null, empty or unparsable text yields an empty JSONObject (unparsable text after
        // logging), so callers never get null.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(paramsStr)) {
                jsonObject = new JSONObject(paramsStr);
            }
        } catch (Exception e) {
            MkLog.e("getJsonObject4Str," + e.getMessage(), e);
        }
        return jsonObject;
    }

    /**
     * 判断包名的apk是否已经安装
     *
     * @param context 上下文
     * @param packageName 包名
     * @return 如果已经安装，返回true,反之返回false
     */
    public static boolean hasInstallApk(Context context, String packageName) {
        // An empty name returns false without a lookup, and a missing package returns false. Any
        // other lookup failure is rethrown as Resources.NotFoundException.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageManager manager = context.getPackageManager();
        try {
            manager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            throw new Resources.NotFoundException();
        }

        return true;
    }

    /**
     * Returns a warning that embeds the URL only when it exactly equals the test gateway address.
     * Any other URL gives an empty string, and null throws NullPointerException.
     */
    public static String isDebugNetApi(String requetUrl) {
        return requetUrl.equals("http://test.gateway.example")? "注意！！！当前是测试环境 " + requetUrl + "！！！":"";
    }

    //带状态栏截图
    public static Bitmap snapShotWithStatusBar(Activity activity) {
        // Captures the whole decor view, status bar included. It copies the top-left screen-sized
        // region into a new bitmap so the drawing cache can be destroyed afterwards. If the cached
        // bitmap is smaller than the reported screen size, Bitmap.createBitmap throws
        // IllegalArgumentException.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        int width = getScreenWidth(activity);
        int height = getScreenHeight(activity);
        Bitmap bp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        view.destroyDrawingCache();
        return bp;
    }

    //带状态栏截自定义View图
    public static Bitmap snapShotWithStatusBar(Activity activity, View view) {
        // Same capture for a single view, cropped to that view's own size. A view not yet laid out
        // has zero size and cannot be captured, because the copy step throws.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        view.destroyDrawingCache();
        return bp;
    }

    //带状态栏截图并保存
    public static boolean snapShotWithStatusBarAndSave(Activity activity, View view,String sdcardDirName,String picName) {
        // Chains the single-view capture into saveBitmap2SDcard, so the result is true only if the
        // file was fully written.
        Bitmap bp = snapShotWithStatusBar(activity, view);

        return saveBitmap2SDcard(activity, bp,sdcardDirName, picName);
    }

    //获取手机屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        // Uses the default display's metrics from the window service, which need not match any
        // particular view's size.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * 获取手机屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 把图片以JPEG格式保存到 "SD卡根目录/sdcardDirName/picName"，仅在SD卡已挂载时保存
     * @return true为成功，false为失败
     */
    public static boolean saveBitmap2SDcard( Activity activity, Bitmap bitmap,String sdcardDirName,String picName ) {
        // Writes a JPEG at quality 20 into the external-storage folder, creating missing folders
        // and replacing any existing file of the same name. It returns false without writing when
        // storage is not mounted, and also on an IOException. It returns true only after the
        // stream is flushed and closed.
        boolean isMounted = isSDMOUNTED();
        boolean isSave = false;

        if (isMounted) {

            File storePath = new File(Environment.getExternalStorageDirectory()+File.separator+sdcardDirName);
            if (isMounted) {
                if (!storePath.exists()) {
                    storePath.mkdirs();
                }
            }
            File tmpFile = new File(storePath, picName);

            MkLog.d(tmpFile.toString());

            try {
                FileOutputStream fos = new FileOutputStream(tmpFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG,20, fos);
                fos.flush();
                fos.close();
                isSave = true;
            } catch (IOException e) {
                MkLog.e(e.getMessage(),e);

            }
        }

        return isSave;
    }

    /**
     * 获取当前时间，格式为:yyyy-MM-dd HH:mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentData(){
        // A new formatter per call means concurrent callers never share SimpleDateFormat's mutable
        // state. Output uses the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 获取当前时间的日期部份
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentData4Day(){
        // Same per-call formatter, keeping only the date part.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 获取时间的时间部份
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentData4seconds(){
        // Time-of-day part only, on a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 判断某个用户是否设置了不弹出绑定窗口
     * @param context 上下文
     */
    public static Boolean getIsNotShowBindTag(Context context, String username){
        // Reads the per-user key made by appending "_not_show_bind" to the username, such as
        // "player1_not_show_bind". An absent key means false.
        SharedPreferences prefs = context.getSharedPreferences("mk_game_sdk_settings", Context.MODE_PRIVATE);
        return prefs.getBoolean(username+"_not_show_bind", false);
    }

    /**
     * 判断是否是第一次打开应用
     */
    public static Boolean getIsFirstOpenAppTag(Context context){
        // Returns true exactly once. When the stored flag is absent or false, it writes true and
        // reports a first open; later calls read true and return false. Calling
        // setIsFirstOpenAppTag with false makes the next call report a first open again.
        Boolean flag = false;
        SharedPreferences prefs = context.getSharedPreferences("mk_game_sdk_settings", Context.MODE_PRIVATE);
        Boolean first_open = prefs.getBoolean("first_open_app", false);
        if (!first_open){
            flag = true;
            saveFirstOpenAppTag(prefs,flag);
        }
        return flag;
    }

    /**
     * 保存是否第一次打开应用的标记
     */
    private static void saveFirstOpenAppTag(SharedPreferences prefs,  boolean flag){
        // commit writes synchronously, so the flag is stored before getIsFirstOpenAppTag returns.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first_open_app", flag);
        editor.commit();
    }

    /**
     * 保存是否是第一次打开应用
     */
    public static void setIsFirstOpenAppTag(Context context, boolean flag){
        // Overwrites the first-open flag directly; passing false re-arms getIsFirstOpenAppTag.
        SharedPreferences prefs = context.getSharedPreferences("mk_game_sdk_settings", Context.MODE_PRIVATE);
        saveFirstOpenAppTag(prefs,flag);
    }

    /**
     * Stores the UUID under "client_uuid" in the shared settings file with a synchronous commit.
     * getClientUUID4SP reads it back and returns an empty string before the first store.
     */
    public static void setClientUUID4SP(Context context,String uuid){
        SharedPreferences prefs = context.getSharedPreferences("mk_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("client_uuid", uuid);
        editor.commit();
    }

    public static String getClientUUID4SP(Context context){
        SharedPreferences prefs = context.getSharedPreferences("mk_game_sdk_settings", Context.MODE_PRIVATE);
        return prefs.getString("client_uuid", "");
    }

    /**
     * 适用于少数不支持Goods接口的游戏
     */
    public static String getGoodsID4Paymoney(double money){
        // Any amount up to 1.0 maps to "1". Larger amounts are truncated, so 6.99 gives "6" and
        // 1.5 gives "1", and values beyond the int range saturate at 2147483647 through the cast.
        String goodsID = "1";
        if (money > 1.0){
            try {
                goodsID = String.valueOf((int)money);
            } catch (Exception e) {
                MkLog.e(e.getMessage(),e);
            }
        }
        return goodsID;
    }

    //获得进程名字
    public static String getCurProcessName(Context context) {
        // Finds this process's entry by pid among the running app processes and returns its name.
        // It returns null when the list is null, when no entry matches, or when the matching entry
        // has no name.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList =  activityManager.getRunningAppProcesses();
        if (appProcessList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                if (appProcess.pid == pid) {
                    if (appProcess.processName != null) {
                        return appProcess.processName;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检测fusiontoken是否为空
     */
    public static boolean usersFusionTokenIsEmpty(){
        // True when the stored fusion token is null or empty.
        return TextUtils.isEmpty(UsLocalSaveHelper.getInstance().getFusionToken());
    }

    /**
     * Returns an empty string when no adapter is registered. Otherwise a configured "mk_bi_url"
     * wins over the built-in default, which is chosen by the adapter's isForeign flag.
     */
    public static String getBiTrackingRequestUrl(){
        String url = "";
        IAdapter mkAdapter = AdapterFactory.getAdapter();
        if (mkAdapter != null) {
            url = getConfigUrl("mk_bi_url", mkAdapter.isForeign() ? "http://203.0.113.10/tracking/?" : "http://collect.tracking.example/tracking/?");
        }
        return url;
    }

    /**
     * 配置文件中设置的服务器地址，没有设置时使用默认地址
     */
    private static String getConfigUrl(String key, String defaultUrl) {
        // A missing or empty configuration value falls back to the given default.
        String url = FusionConfigParamsHelper.getInstance().getSDKParam(key);
        return TextUtils.isEmpty(url) ? defaultUrl : url;
    }

    /**
     * The URL is resolved once and cached in UsLocalSaveHelper. The first call takes the
     * configured "mk_fusionsdk_url" or the built-in default, lets a non-empty channel feature URL
     * from the adapter override both, and stores the winner. Later calls return the stored value
     * while it is non-empty, so configuration or adapter changes have no effect.
     */
    public static String getFusionSDKRealUrl(){

        String realUrl = UsLocalSaveHelper.getInstance().getFsRealRequestUrl();
        if (TextUtils.isEmpty(realUrl)) {
            realUrl = getConfigUrl("mk_fusionsdk_url", "https://api.gateway.example");
            IAdapter channelAdapter = AdapterFactory.getAdapter();
            //如果自定义了Url。使用自定义的Url
            if (channelAdapter != null && !TextUtils.isEmpty(channelAdapter.getChannelFeatureFsUrl())) {
                realUrl = channelAdapter.getChannelFeatureFsUrl();
            }

            UsLocalSaveHelper.getInstance().setFsRealRequestUrl(realUrl);
        }
        return realUrl;
    }

    /**
     * 获取正确的roleStatus
     */
    public static int getFusionSDKRoleRealType(GameRoleInfo fsGameRoleInfo){
        // Translates each of the five GameRoleInfo commit constants into a fixed code; any other
        // data type is returned as it is.
        int rangeStatus = fsGameRoleInfo.getDataType();
        switch (rangeStatus){
            case GameRoleInfo.COMMIT_SELECT_SERVER:
                rangeStatus = 5;
                break;
            case GameRoleInfo.COMMIT_CREATE_ROLE:
                rangeStatus = 3;
                break;
            case GameRoleInfo.COMMIT_START_GAME:
                rangeStatus = 1;
                break;
            case GameRoleInfo.COMMIT_LEVEL_UP:
                rangeStatus = 2;
                break;
            case GameRoleInfo.COMMIT_LOGOUT:
                rangeStatus = 4;
                break;
        }
        return rangeStatus;
    }


    /**
     * Map类型的参数转换
     */
    public static HashMap getMap4RequestResponseJsonStr(String paramsStr){
        // The first JSONObject construction only validates the text. Malformed, empty or null
        // input skips flattening and returns a map holding errorCode 40001 and the text localized
        // from "fs_msg_request_api_failed".
        HashMap resultMap = new HashMap();

        try {
            new JSONObject(paramsStr);
            resultMap = parseJsonToMap(resultMap, paramsStr);
        } catch (Exception e) {
            MkLog.e("jsonStr=" + paramsStr);
            MkLog.e("getRequestResponseMap:" + e.getMessage(),e);
            //Json解析异常
            resultMap.put("errorCode", 40001);
            resultMap.put("errorMsg", LocalizedText.localize("fs_msg_request_api_failed"));
        }

        return resultMap;
    }

    /**
     * Flattens nested JSON into one map by recursing into object values, except under the key
     * "ext", whose JSONObject is stored as it is. Inner keys overwrite outer ones of the same name
     * in iteration order, so {"code":0,"data":{"code":1,"token":"t"}} can end with code 1, token
     * "t" and no "data" entry. On a parse failure it logs and returns null, but the map passed in
     * keeps whatever was added before.
     */
    private static HashMap parseJsonToMap(HashMap resultMap, String paramsStr){
        try {
            JSONObject jsonObject = new JSONObject(paramsStr);
            Iterator iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = (String) iterator.next();
                Object value = jsonObject.opt(key);
                // This log line is reached only when opt finds no value. A JSON null arrives as
                // JSONObject.NULL and is stored like any other value.
                if (value == null) {
                    MkLog.e("parseJson, key=" + key + ", value is null");
                }

                Object object = jsonObject.opt(key);
                if (object instanceof JSONObject && !key.equals("ext")) {
                    //如果是json对象
                    parseJsonToMap(resultMap, jsonObject.opt(key).toString());
                }else if (object instanceof JSONArray){
                    putJsonArrayEntries(resultMap, jsonObject, key, value);
                }else {
                    resultMap.put(key, value);
                }
            }

            return resultMap;
        } catch (Exception e) {
            MkLog.e("jsonStr=" + paramsStr);
            MkLog.e("getMapForJson:" + e.getMessage(),e);
        }

        return null;
    }

    /**
     * For each String or Integer element, the key is mapped to the whole JSONArray, so "ids":[1,2]
     * stores the array itself under "ids". Object elements are flattened into the map through
     * parseJsonToMap. Elements of other types, such as doubles, longs or booleans, add nothing, so
     * "ids":[1.5] or an empty array leaves no "ids" entry.
     */
    private static void putJsonArrayEntries(HashMap resultMap, JSONObject jsonObject, String key, Object value){
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.opt(i) instanceof String || jsonArray.opt(i) instanceof Integer){
                resultMap.put(key, value);
            }else if (jsonArray.opt(i) instanceof JSONObject || jsonArray.opt(i) instanceof JSONArray){
                parseJsonToMap(resultMap, jsonArray.opt(i).toString());
            }
        }
    }

    /**
     * Only IMPORTANCE_FOREGROUND counts, so a process that is merely visible, or one running only
     * a foreground service, returns false.
     */
    public static boolean appIsRunningForeground(Context  context) {
        // 任务列表只返回本应用自己的任务（可能为空），改为查看本进程是否在前台
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return true;
        }
        return false;
    }

    /**
     * 显示提交数据内容弹框，方便Debug
     * @param activity 上下文Activity
     * @param apiName API名称
     * @param metric 统计级别
     * @param messageContent 发送内容
     * @param isSuccess 是否发送成功
     */
    public static void showSubmitDataTipDialog(Activity activity, String apiName, String metric, String messageContent, boolean isSuccess){

        // The dialog appears only when both the init flag and the debug configuration are on;
        // otherwise the call does nothing. It cannot be cancelled, so the user must press its
        // single button.
        if (UsLocalSaveHelper.getInstance().getUsInitParams().showSubmitDataTipDialog && MkUtil.getFusionSDKIsDebug()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("调用" + apiName + "发送数据接口:\n" +
                    "metric=" + metric +
                    ", isSuccess="+isSuccess);
            builder.setMessage(messageContent);
            builder.setCancelable(false);
            builder.setPositiveButton("继续", new NoOpDialogListener());
            builder.show();
        }

    }

    /**
     * Produces one "key= k, value= v" line per top-level key in iteration order, with nested
     * objects and arrays shown as their JSON text. Unparsable input is logged and gives an empty
     * string.
     */
    public static String getSubmitDataTipContent(String paramsStr){

        StringBuffer stringBuffer = new StringBuffer();

        try {
            JSONObject jsonObject = new JSONObject(paramsStr);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = String.valueOf(jsonObject.opt(key));
                stringBuffer.append("key= ").append(key).append(", value= ").append(value);
                stringBuffer.append("\n");
            }

            return stringBuffer.toString();
        } catch (Exception e) {
            MkLog.e("jsonStr=" + paramsStr);
            MkLog.e("getMapForJson:" + e.getMessage(),e);
        }

        return "";
    }

    /**
     * 写入Txt文本文件
     */
    public static boolean writeTxtFile(String content, String dirPath, String fileName) {
        // Creates missing folders, then replaces any existing file with the UTF-8 bytes of
        // content. Any exception, including one from a null content, is printed and returns false.
        boolean flag = false;
        String fullPathName = dirPath + File.separator + fileName;

        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fileOutStream = new FileOutputStream(fullPathName);
            fileOutStream.write(content.getBytes("utf-8"));
            fileOutStream.close();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 读取Txt文本文件
     */
    public static String readerFile(String path){
        // Joins lines without separators, so a file holding "a" and "b" on two lines reads as
        // "ab"; bytes are decoded with the platform default charset. A missing path or a directory
        // returns an empty string, and a read error returns the lines gathered so far.
        StringBuilder temp = new StringBuilder();
        File f = new File(path);
        BufferedReader br = null;
        FileReader fr = null;

        if(f.exists() && f.isFile()){
            try {
                fr = new FileReader(f);
                br = new BufferedReader(fr);
                String line = "";
                while((line = br.readLine()) != null){
                    temp.append(line);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                try {
                    if(fr!=null){
                        fr.close();
                    }
                    if(br!=null){
                        br.close();
                    }
                }catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return temp.toString();
    }

    /**
     * 获取系统设置的国家/地区代码
     *
     * @param context 上下文
     */
    public static String getSettingsLanguage(Context context) {
        // Returns the country part of the configuration locale, such as "CN" for zh_CN. The value
        // is empty for a locale with no country, and also on failure.
        String settingsLanguage = "";
        try {
            settingsLanguage = context.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {
            MkLog.e(e.getMessage(),e);
        }

        return settingsLanguage;
    }

    /**
     * 当前是否是横屏
     */
    public static boolean isLandScape(Activity activity){
        // Judges by the orientation the activity requested, not the current physical one. Only the
        // four landscape constants count, so an unspecified or plain sensor orientation gives
        // false, and an exception leaves the default true.
        boolean isLandscape = true;

        try {
            int screenChange = activity.getRequestedOrientation();
            if (screenChange != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    && screenChange != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    && screenChange != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    && screenChange != ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE){
                isLandscape = false;
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(),e);
        }

        return isLandscape;
    }

    /**
     * 获取指定组件的Json格式参数
     */
    public static JSONObject getMkThirdComponentsParams(Context context, String componentName){
        // Reads the META-INF config, which is expected to be an object whose "mk_thirdcomponent"
        // array holds entries with a "name" field. It returns the first entry whose name equals
        // componentName. The result is null when the file is absent or empty, when no entry
        // matches, or when the structure differs (the last case after logging).
        JSONObject jsonObject = null;
        try {
            String componentsConfigStr = getFileContent4ApkMeta(context, "mk_thirdcomponent_config");
            if (TextUtils.isEmpty(componentsConfigStr)){
                return jsonObject;
            }
            JSONArray thirdComponentArray = new JSONObject(componentsConfigStr).optJSONArray("mk_thirdcomponent");
            for (int i = 0; i < thirdComponentArray.length(); i++) {
                JSONObject componentObject = thirdComponentArray.getJSONObject(i);
                if (componentObject.optString("name").equals(componentName)){
                    jsonObject = componentObject;
                    break;
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(),e);
        }

        return jsonObject;
    }

    /**
     * Lines are joined without separators and decoded with the platform default charset; a missing
     * asset returns an empty string. try-with-resources closes the reader on every path.
     */
    public static String getFromAssets(Context context, String fileName){
        String result = "";
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            String fileStr="";
            while((fileStr = bufReader.readLine()) != null)
                result += fileStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取apk中META-INF目录下指定文件的内容
     */
    public static String getFileContent4ApkMeta(Context context, String fileName){
        // Takes the first APK entry whose name starts with "META-INF/" plus fileName, so "cfg"
        // also matches "META-INF/cfg.json". Only that first match is read. If its reported size is
        // zero or unknown (-1), the scan still stops and the result is empty. Lines are joined
        // without separators, and the zip file is closed in finally.
        String fileMetaName = "META-INF/"+fileName;
        String apkFilePath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            zipFile = new ZipFile(apkFilePath);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(fileMetaName)) {
                    if (entry.getSize() > 0) {
                        BufferedReader bufReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
                        String temp = "";
                        while ((temp = bufReader.readLine()) != null) {
                            stringBuilder.append(temp);
                        }
                        bufReader.close();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            MkLog.e(e.getMessage(),e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 打印出方法的扩展参数的值
     */
    public static void printParamObjcets(String methodName, Object... extParamsObjs) {
        // Logs the method name and the indexed parameter list from getExtPatamObjectsStr at debug
        // level.
        try {
            MkLog.d("methodName=" + methodName + ", paramObjects:" + getExtPatamObjectsStr(extParamsObjs));
        }catch (Exception e){
            MkLog.e(e.getMessage(),e);
        }
    }

    /**
     * 根据参数得出参数序号和值的字符串
     */
    public static String getExtPatamObjectsStr(Object... extParamsObjs) {
        // Builds "index=value, " for each argument, then deletes the character two from the end,
        // which is the last comma. Arguments "a" and "b" give "0=a, 1=b " with a trailing space.
        // No arguments give an empty string, and so does a null array, whose exception is caught.
        StringBuilder sb = new StringBuilder();
        try {
            for (int index = 0; index < extParamsObjs.length; index++) {
                sb.append(index + "=" + parseStringParam(index, extParamsObjs) + ", ");
            }
            if (sb.toString().length() > 0){
                sb.deleteCharAt(sb.length() - 2);
            }
        }catch (Exception e){
            MkLog.e(e.getMessage(),e);
        }

        return sb.toString();
    }

    /**
     * 根据索引从参数中得到参数的字符串
     */
    public static String parseStringParam(int index, Object... extParamsObjs) {
        // An index outside the array, or a null array, gives an empty string; a null element
        // becomes "null" through String.valueOf.
        String param = "";
        if ((extParamsObjs != null) && (extParamsObjs.length > index)) {
            try {
                param = String.valueOf(extParamsObjs[index]);
            } catch (Exception e) {
                MkLog.e(e.getMessage(), e);
            }

        }
        return param;
    }

    /**
     * 获取整个类中所有的公共Fields
     */
    public static Field[] getClassFields(String clsName){
        // Returns the public fields of the named class, inherited ones included, or null when the
        // class cannot be loaded.
        Field[] fields = null;
        try {
            fields = Class.forName(clsName).getFields();
        }catch (Exception e){
            MkLog.e(e.getMessage(),e);
        }

        return fields;
    }

    /**
     * 方法名是否与某个类的公共字段名一致
     */
    public static boolean isSupportMethod(String methodName, Class cls){
        // Matches methodName against the class's public field names. An empty name returns false
        // at once. A class that getClassFields cannot load yields null fields, whose length check
        // throws, and the catch turns that into false.
        boolean isSupport = false;
        try {
            if (TextUtils.isEmpty(methodName)){
                MkLog.e("isSupportMethod, methodName is empty");
                return isSupport;
            }
            Field[] fields = getClassFields(cls.getName());
            if (fields.length <= 0){
                return isSupport;
            }

            for (Field field:fields){
                if (methodName.equals(field.getName())){
                    isSupport = true;
                    break;
                }
            }
        }catch (Exception e){
            MkLog.e(e.getMessage(),e);
        }

        return isSupport;
    }

    /**
     * 方法名是否在某个集合中
     */
    public static boolean isSupportMethod(String methodName, List list){
        // Compares each list element, cast to String, with methodName and stops at the first
        // match. A null or non-String element throws before later elements are checked, and the
        // catch returns false.
        boolean isSupport = false;
        try {
            if (TextUtils.isEmpty(methodName)){
                MkLog.e("isSupportMethod, methodName is empty");
                return isSupport;
            }
            for (Iterator it=list.iterator();it.hasNext();) {
                if (((String)it.next()).equals(methodName)){
                    isSupport = true;
                    break;
                }
            }
        }catch (Exception e){
            MkLog.e(e.getMessage(),e);
        }

        return isSupport;
    }

    /**
     * 方法名是否在某组字符串中
     */
    public static boolean isSupportMethod(String methodName, String... methods){
        // Copies the varargs into a list and delegates to the List overload, so the same
        // empty-name and element rules apply; a null element ends the check with false.
        boolean isSupport = false;
        try {
            if (TextUtils.isEmpty(methodName)){
                MkLog.e("isSupportMethod, methodName is empty");
                return isSupport;
            }
            List tempList = new ArrayList();
            for (String method:methods){
                tempList.add(method);
            }
            return isSupportMethod(methodName, tempList);
        }catch (Exception e){
            MkLog.e(e.getMessage(),e);
        }

        return isSupport;
    }

}
