package com.mk.sdk.manager.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mk.sdk.MKSDK;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.manager.api.callback.MKFailCallback;
import com.mk.sdk.models.biz.output.MKRole;
import com.mk.sdk.models.request.MKBaseRequset;
import com.mk.sdk.models.respone.MKInitResponeModel;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.biz.MKBizUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * 用户相关接口：每个请求为 MKBaseRequset 的公共参数加上本接口的参数，签名后 POST 到服务器地址，
 * 应答 {code, msg, data}：code 为 0 时 data 交给回调，否则 msg 交给 managerFail
 */
public class MKUsersManager {

    /** assets 中的 SDK 配置文件及服务器地址的键 */
    static final String PROPERTIES_FILE = "mk_sdk.properties";
    static final String BASE_URL_KEY = "mk_base_url";

    private static AsyncHttpClient client;

    interface Answer {
        void onData(Object data) throws JSONException;
    }

    /** 发送请求 */
    static void request(String method, Map<String, String> fields, final MKFailCallback callback, final Answer answer) {
        Map<String, String> config = MKBizUtils.getAssetPropConfig(MKSDK.getInstance().getContext(), PROPERTIES_FILE);
        String url = config == null ? null : config.get(BASE_URL_KEY);
        if (url == null || url.isEmpty()) {
            callback.managerFail("未配置服务器地址");
            return;
        }
        MKBaseRequset request = new MKBaseRequset();
        request.setMethod(method);
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(request).getAsJsonObject().entrySet()) {
            params.put(entry.getKey(), entry.getValue().getAsString());
        }
        params.putAll(fields);
        MKBizUtils.mkManagerLogE("request " + method + " " + params);
        if (client == null) {
            client = new AsyncHttpClient();
        }
        client.post(url, request.getSignWith(params), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                MKBizUtils.mkManagerLogE("answer " + body);
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("code", -1) != 0) {
                        callback.managerFail(json.optString("msg"));
                    } else {
                        answer.onData(json.opt("data"));
                    }
                } catch (JSONException e) {
                    callback.managerFail("数据解析错误");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                callback.managerFail("网络连接失败");
            }
        });
    }

    static Map<String, String> fields(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    private static MKUsersResponse user(Object data) {
        return new Gson().fromJson(data.toString(), MKUsersResponse.class);
    }

    public static void init(final MKCallback.IMKInitCallback callback) {
        request("init", fields(), callback, new Answer() {
            @Override
            public void onData(Object data) {
                callback.initSuccess(new Gson().fromJson(data.toString(), MKInitResponeModel.class));
            }
        });
    }

    public static void install(final MKCallback.IMKInstallCallback callback) {
        request("install", fields(), callback, new Answer() {
            @Override
            public void onData(Object data) {
                callback.installSuccess();
            }
        });
    }

    /**
     * @param userType 1 账号密码，2 手机号加验证码
     */
    public static void login(String username, String password, String phone, String code, int userType, final MKCallback.IMKLoginCallback callback) {
        request("login", fields("username", username, "password", password, "phone", phone, "code", code,
                "userType", String.valueOf(userType)), callback, new Answer() {
            @Override
            public void onData(Object data) {
                callback.loginSuccess(user(data));
            }
        });
    }

    /**
     * @param userType 1 账号密码，2 手机号加验证码
     */
    public static void registerUser(String username, String password, String phone, String code, int userType, final MKCallback.IMKLoginCallback callback) {
        request("register", fields("username", username, "password", password, "phone", phone, "code", code,
                "userType", String.valueOf(userType)), callback, new Answer() {
            @Override
            public void onData(Object data) {
                callback.loginSuccess(user(data));
            }
        });
    }

    /**
     * @param codeType 1 注册，2 找回密码，3 绑定手机
     */
    public static void getVerifyCode(String phone, int codeType, final MKCallback.IMKGetVerifyCodeCallback callback) {
        request("getVerifyCode", fields("phone", phone, "codeType", String.valueOf(codeType)), callback, new Answer() {
            @Override
            public void onData(Object data) {
                callback.getVerifyCodeSuccess();
            }
        });
    }

    /**
     * @param purpose 接口名：bindPhoneVerifyCode 绑定手机，resetPasswordVerifyCode 找回密码
     */
    public static void verifyCode(String phone, String code, String purpose, final MKCallback.IMKVerifyCodeCallback callback) {
        request(purpose, fields("phone", phone, "code", code), callback, new Answer() {
            @Override
            public void onData(Object data) {
                callback.verifyCodeSuccess();
            }
        });
    }

    public static void resetPassword(String phone, String code, String password, final MKCallback.IMKResetPasswordCallback callback) {
        request("resetPassword", fields("phone", phone, "code", code, "password", password), callback, new Answer() {
            @Override
            public void onData(Object data) {
                callback.resetSuccess();
            }
        });
    }

    public static void updatePassword(String oldPassword, String newPassword, final MKCallback.IMKUpdatePasswordCallback callback) {
        request("updatePassword", fields("oldPassword", oldPassword, "password", newPassword), callback, new Answer() {
            @Override
            public void onData(Object data) {
                callback.updatePasswordSuccess();
            }
        });
    }

    public static void getUserCenterInfo(final MKCallback.IMKGetUserCenterInfoCallback callback) {
        request("getUserCenterInfo", fields(), callback, new Answer() {
            @Override
            public void onData(Object data) {
                callback.getUserCenterInfoSuccess(user(data));
            }
        });
    }

    public static void realNameVerify(Context context, String realName, String idCardNum, final MKCallback.IMKRealNameVerifyCallback callback) {
        request("realNameVerify", fields("realName", realName, "idCardNum", idCardNum), callback, new Answer() {
            @Override
            public void onData(Object data) {
                callback.verifySuccess(String.valueOf(data));
            }
        });
    }

    public static void saveRole(MKRole role) {
        request("saveRole", roleFields(role), NO_ANSWER, IGNORED);
    }

    public static void sendHeart(MKRole role) {
        request("sendHeart", role == null ? fields() : roleFields(role), NO_ANSWER, IGNORED);
    }

    /** 登录成功后保存账号密码，下次自动登录 */
    public static void saveLoginInfo(Context context, String username, String password) {
        MKSharedPreferencesUtils.setParam(context, "username", username);
        MKSharedPreferencesUtils.setParam(context, "password", password);
        MKSharedPreferencesUtils.setParam(context, "isAutoLogin", true);
        MKSharedPreferencesUtils.setParam(context, "isFirstLogin", false);
    }

    private static Map<String, String> roleFields(MKRole role) {
        return fields("roleId", role.getRoleId(), "roleName", role.getRoleName(), "serverId", role.getServerId(),
                "serverName", role.getServerName(), "roleLevel", String.valueOf(role.getRoleLevel()), "loginTime", role.getLoginTime());
    }

    private static final MKFailCallback NO_ANSWER = new MKFailCallback() {
        @Override
        public void managerFail(String message) {
            MKBizUtils.mkManagerLogE(message);
        }
    };

    private static final Answer IGNORED = new Answer() {
        @Override
        public void onData(Object data) {
        }
    };
}
