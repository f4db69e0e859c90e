/*
 * Bridges SDK events to an optional component class loaded by reflection. init reads two SDK
 * params and, when the component is switched on and listed, builds a params object, loads
 * MK_THIRD_COMPONENTS_NAME, creates an instance and calls its init. Event methods build JSON
 * payloads from local account data, orders or role info and pass them with the activity to
 * invokeComponentMethod, which finds a public method of the same name, caches it and invokes it.
 * If loading fails the enable flag ends false and every forward returns null without calling
 * anything.
 */
package com.welbelix.fusionsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方组件工具类
 */

public class ThirdComponentsUtil {

    //MK CORE组件对象，用来反射mk core index
    public static String MK_THIRD_COMPONENTS_NAME = "com.welbelix.components.MkComponentsUtil";

    //反射组件的对象
    private static Class componentClass;
    /**
     * Set by init through the no-argument constructor; it stays null until loading succeeds, and
     * every reflective call is made on it.
     */
    private static Object componentInstance;

    /**
     * Singleton holding the enable flag and method cache, while the component class and instance
     * are static fields.
     */
    private static ThirdComponentsUtil instance;

    //是否使用组件配置
    private boolean useThirdComponents = false;

    //反射的所有方法记录
    private HashMap methodCache = new HashMap();

    // 用来获取sdk加载的组件的相关参数， 每接入一款第三方组件， 则这里填写第三方组件的名称， 与上头接口返回对应
    private final String componentName = "mk_tt_tracksdk";
    
    /**
     * Private so callers go through getInstance.
     */
    private ThirdComponentsUtil() {
    	
    }

    /**
     * Creates the instance on first call without locking; the catch only logs.
     */
    public static ThirdComponentsUtil getInstance() {
        try {
            if (instance == null) {
                instance = new ThirdComponentsUtil();
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return instance;
    }

    /**
     * <p>初始化组件参数</p>
     *
     * @param cx
     * @param json
     */
    @SuppressLint("DefaultLocale")
    public void init(Context cx, String json) {
        MkLog.i("ThirdComponentsUtil, init");
        try {
            // Both come from SDK config: an on/off string and a JSON array of component entries,
            // each read for a name.
            String isUseComponentStr = FusionConfigParamsHelper.getInstance().getSDKParam("mk_is_use_thirdcomponents");
            String componentsParams = FusionConfigParamsHelper.getInstance().getSDKParam("mk_thirdcomponent");
            // Compared after lowercasing, so "TRUE" also enables; null or other text disables. The
            // flag turns true before loading because invokeComponentMethod returns at once while
            // it is false, and the init call below must get through.
            useThirdComponents = isUseComponentStr != null && isUseComponentStr.toLowerCase().equals("true");
            MkLog.i("ThirdComponentsUtil, isUseThirdComponents = " + String.valueOf(useThirdComponents));
            if (useThirdComponents) {
                // An empty list skips loading and leaves componentInstance null, so the flag is
                // cleared after the try block.
                if (!TextUtils.isEmpty(componentsParams)) {
                    JSONArray initJsonArray = new JSONArray(componentsParams);
                    JSONObject componentParamsObj = buildComponentParams(cx, initJsonArray);
                    // Class and instance are set before the init call, which needs both; if either
                    // step throws, the flag is cleared after the block because componentInstance
                    // is still null.
                    componentClass = Class.forName(MK_THIRD_COMPONENTS_NAME);
                    componentInstance = componentClass.newInstance();
                    invokeComponentMethod("init", cx, componentParamsObj);
                }
            }
        } catch (Exception e) {
            // Only logged; the assignment after the block decides whether the component stays
            // enabled.
            MkLog.e(e.getMessage(), e);
        }
        // 组件没有加载成功时不再使用组件
        useThirdComponents = useThirdComponents && componentInstance != null;
    }

    /**
     * <p>MK CORE 组件参数生成， 用来传递给组件</p>
     * @param initJsonArray
     * @return
     */
    private static JSONObject buildComponentParams(Context cx, JSONArray initJsonArray) {
        // On success the array sits under mk_thirdcomponent; if an entry cannot be read the error
        // is logged and the object comes back without that key.
        JSONObject componentParams = new JSONObject();
        try {
            /*
             * 每接入一款第三方组件， 则这里填写第三方组件的名称， 与上头接口返回对应
             */
            String componentName = "mk_tt_tracksdk";
            // One params object per matching entry, so a name listed twice adds its params twice;
            // [{"name":"mk_tt_tracksdk"},{"name":"other"}] gives an array of one.
            JSONArray componentArray = new JSONArray();
            JSONObject componentTemp;
            if (null != initJsonArray && initJsonArray.length() > 0) {
                for (int i = 0; i < initJsonArray.length(); i++) {
                    JSONObject jSonObject = initJsonArray.getJSONObject(i);
                    // opt gives null for a missing name, and equals then returns false, so such
                    // entries are skipped instead of failing.
                    Object jSName = jSonObject.opt("name");
                    if (componentName.equals(jSName)) {
                        // Params for this name come from MkUtil; a null result is left out of the
                        // array.
                        componentTemp = MkUtil.getMkThirdComponentsParams(cx, componentName);
                        if (null != componentTemp) {
                            componentArray.put(componentTemp);
                        }
                    }
                }
            }
            componentParams.put("mk_thirdcomponent", componentArray);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return componentParams;
    }

    /**
     * <p>反射mk core 的方法</p>
     *
     * @param methodName
     * @param objects
     * @return
     */
    private Object invokeComponentMethod(String methodName, Object... objects) {
        // Returns null while disabled, the method's own return value on success, and this empty
        // string when lookup or invocation throws.
        Object result = "";
        if (!useThirdComponents) {
            return null;
        }

        try {
            Method m;
            // Cached by name only, so for an overloaded name the first lookup fixes which overload
            // all later calls use.
            if (methodCache.containsKey(methodName)) {
                m = (Method) methodCache.get(methodName);
                result = m.invoke(componentInstance, objects);
            } else {
                // Takes the first public method, inherited ones included, whose name matches, and
                // copies its parameter types into an array sized by the arguments given.
                Method[] ms = componentClass.getMethods();
                // If the matched method declares more parameters than arguments were passed,
                // writing past this array throws and the catch returns the empty string.
                Class[] params = new Class[objects.length];
                for (int i = 0; i < ms.length; i++) {
                    if (methodName.equals(ms[i].getName())) {
                        // 对方法的参数传递，加一层映射
                        Class<?>[] types = ms[i].getParameterTypes();
                        for (int j = 0; j < types.length; j++) {
                            // Each parameter type is resolved again through Class.forName by its
                            // name.
                            params[j] = Class.forName(types[j].getName());
                        }
                        break;
                    }
                }
                // getMethod needs an exact match on the collected types, so the arguments must fit
                // that declared signature.
                m = componentClass.getMethod(methodName, params);
                // Cached only after a successful lookup, so a failed lookup is retried on the next
                // call.
                methodCache.put(methodName, m);
                result = m.invoke(componentInstance, objects);
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return result;
    }

    /**
     * <p>支付成功, 组件反射封装</p>
     *
     * @param activity
     * @param fsOrderInfo
     */
    public void onPaySuccess(final Activity activity, FsOrderInfo fsOrderInfo) {
        try {
        	// Checks the flag itself, so no payload is built or logged while the component is off;
        	// only JSONException is caught here, other exceptions from the order getters reach the
        	// caller.
        	if(useThirdComponents){
                // Keys are the names the component reads, so renaming one changes what it
                // receives.
                JSONObject jSOrderInfo = new JSONObject();
                jSOrderInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
                jSOrderInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
                // Values are copied as the getters return them; org.json's put removes the key for
                // a null value instead of storing null.
                jSOrderInfo.put("pay_money", fsOrderInfo.getPayMoney());
                jSOrderInfo.put("goods_name", fsOrderInfo.getGoodsName());
                jSOrderInfo.put("goods_desc", fsOrderInfo.getGoodsDesc());
                jSOrderInfo.put("goods_id", fsOrderInfo.getGoodsId());
                jSOrderInfo.put("goods_count", fsOrderInfo.getGoodsCount());
                jSOrderInfo.put("order_id", fsOrderInfo.getUsBillNo());
                jSOrderInfo.put("notify_url", fsOrderInfo.getUsNotifyUrl());
                jSOrderInfo.put("cp_ext", fsOrderInfo.getCpExt());
                jSOrderInfo.put("is_sandbox", fsOrderInfo.getIsSandbox());
                jSOrderInfo.put("exchange_good_rate", fsOrderInfo.getExchangeGoldRate());
                MkLog.i("ThirdComponentsUtil, onPaySuccess, orderInfo = " + jSOrderInfo.toString());
                // Passed as (Activity, JSONObject), which must match the component's onPaySuccess
                // signature.
                invokeComponentMethod("onPaySuccess", activity, jSOrderInfo);
        	}
        } catch (JSONException e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * <p>支付请求, 组件反射封装</p>
     *
     * @param activity
     * @param fsOrderInfo
     */
    public void onPayRequest(final Activity activity, FsOrderInfo fsOrderInfo) {
        try {
            // Same payload as onPaySuccess, sent before payment to the component's onPayRequest.
            if (useThirdComponents) {
                JSONObject jSOrderInfo = new JSONObject();
                jSOrderInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
                jSOrderInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
                jSOrderInfo.put("pay_money", fsOrderInfo.getPayMoney());
                jSOrderInfo.put("goods_name", fsOrderInfo.getGoodsName());
                jSOrderInfo.put("goods_desc", fsOrderInfo.getGoodsDesc());
                jSOrderInfo.put("goods_id", fsOrderInfo.getGoodsId());
                jSOrderInfo.put("goods_count", fsOrderInfo.getGoodsCount());
                jSOrderInfo.put("order_id", fsOrderInfo.getUsBillNo());
                jSOrderInfo.put("notify_url", fsOrderInfo.getUsNotifyUrl());
                jSOrderInfo.put("cp_ext", fsOrderInfo.getCpExt());
                jSOrderInfo.put("is_sandbox", fsOrderInfo.getIsSandbox());
                jSOrderInfo.put("exchange_good_rate", fsOrderInfo.getExchangeGoldRate());
                MkLog.i("ThirdComponentsUtil, onPayRequeset, orderInfo = " + jSOrderInfo.toString());
                invokeComponentMethod("onPayRequest", activity, jSOrderInfo);
            }
        } catch (JSONException e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * <p>提交游戏角色信息</p>
     *
     * @param activity
     * @param usGameRoleInfo
     */
    public void submitGameRoleInfo(final Activity activity, GameRoleInfo usGameRoleInfo) {
        try {
            // Role fields come from the given GameRoleInfo, while account id and name come from
            // UsLocalSaveHelper.
            if (useThirdComponents) {
                JSONObject jSRoleInfo = new JSONObject();
                jSRoleInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
                jSRoleInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
                jSRoleInfo.put("coin_num", usGameRoleInfo.getCoinNum());
                jSRoleInfo.put("create_time", usGameRoleInfo.getCreateRoleTime());
                jSRoleInfo.put("data_type", usGameRoleInfo.getDataType());
                jSRoleInfo.put("family_name", usGameRoleInfo.getFamilyName());
                jSRoleInfo.put("role_category", usGameRoleInfo.getRoleCategory());
                jSRoleInfo.put("role_id", usGameRoleInfo.getRoleID());
                jSRoleInfo.put("role_level", usGameRoleInfo.getRoleLevel());
                jSRoleInfo.put("role_name", usGameRoleInfo.getRoleName());
                jSRoleInfo.put("server_id", usGameRoleInfo.getServerID());
                jSRoleInfo.put("server_name", usGameRoleInfo.getServerName());
                jSRoleInfo.put("vip_level", usGameRoleInfo.getVipLevel());
                MkLog.i("ThirdComponentsUtil, submitGameRoleInfo, gameRoleInfo = " + jSRoleInfo.toString());
                // The component receives one flat JSON object of up to 13 keys, fewer when a
                // getter returns null.
                invokeComponentMethod("submitGameRoleInfo", activity, jSRoleInfo);
            }
        } catch (JSONException e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * <p>新增用户</p>
     */
    public void onUsersRegister(final Activity activity) {
        try {
            // No flag check here: the payload is built every time and invokeComponentMethod
            // returns null without calling anything when the component is off.
            JSONObject jSUserInfo = new JSONObject();
            jSUserInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
            jSUserInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
            // Carries only account id and name, passed as (Activity, JSONObject).
            invokeComponentMethod("onUsersRegister", activity, jSUserInfo);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

    }

    /**
     * <p>用户登录</p>
     */
    public void onUsersLogin(final Activity activity) {
        // Same payload and path as onUsersRegister, forwarded to onUsersLogin.
        try {
            JSONObject jSUserInfo = new JSONObject();
            jSUserInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
            jSUserInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
            invokeComponentMethod("onUsersLogin", activity, jSUserInfo);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

    }

    /**
     * Same account-only payload, forwarded to the component's onUserLogout.
     */
    public void onUserLogout(final Activity activity){
        try {
            JSONObject jSUserInfo = new JSONObject();
            jSUserInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
            jSUserInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
            invokeComponentMethod("onUserLogout", activity, jSUserInfo);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Lifecycle forwards pass only the activity, so the component method must take a single
     * Activity; failures are already logged inside invokeComponentMethod.
     */
    public void onResume(Activity activity){
        try {
            invokeComponentMethod("onResume", activity);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Forwarded like onResume with the activity as the only argument.
     */
    public void onPause(Activity activity){
        try {
            invokeComponentMethod("onPause", activity);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Forwarded like onResume with the activity as the only argument.
     */
    public void onStart(Activity activity){
        try {
            invokeComponentMethod("onStart", activity);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Forwarded like onResume with the activity as the only argument.
     */
    public void onStop(Activity activity){
        try {
            invokeComponentMethod("onStop", activity);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Forwarded like onResume with the activity as the only argument.
     */
    public void onDestroy(Activity activity){
        try {
            invokeComponentMethod("onDestroy", activity);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

}
