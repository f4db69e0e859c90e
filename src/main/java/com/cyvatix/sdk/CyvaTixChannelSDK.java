package com.cyvatix.sdk;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.base.ExtraData;
import com.cyvatix.sdk.inner.base.PayParam;
import com.cyvatix.sdk.inner.base.PaySession;
import com.cyvatix.sdk.inner.constants.FileConstants;
import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.payment.RequestTask;
import com.cyvatix.sdk.inner.payment.RoleInfoUploader;
import com.cyvatix.sdk.inner.payment.TaskCallback;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.service.OrderService;
import com.cyvatix.sdk.inner.ui.BitmapCache;
import com.cyvatix.sdk.inner.ui.floatmenu.FloatMenuManager;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/** The 6kw platform SDK, channel version: what the game (Channel_6kwanSDK) calls. */
public class CyvaTixChannelSDK {

    private static CyvaTixChannelSDK instance;

    public static synchronized CyvaTixChannelSDK getInstance() {
        if (instance == null) {
            instance = new CyvaTixChannelSDK();
        }
        return instance;
    }

    private SdkManager sdk() {
        return SdkManager.getInstance();
    }

    public void wdSetListener(CyvaTixChannelListener listener) {
        sdk().setListener(listener);
    }

    /** Keeps the game's Activity and the app's keys (the merge server's appid and cpLoginKey), then reports onInit. */
    public void wdInital(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            sdk().sendResult(-1, "初始化失败: 缺少appId或appKey");
            return;
        }
        sdk().setContext(context);
        PaySession session = sdk().getPaySession();
        session.appId = appId;
        session.appKey = appKey;
        session.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        session.udid = session.androidId;
        FileConstants.regFilePath = new File(context.getFilesDir(), "cyvatix_reg").getPath();
        File regFile = new File(FileConstants.regFilePath);
        if (session.username == null && regFile.isFile()) {
            try {
                List<String> account = Files.readAllLines(regFile.toPath(), StandardCharsets.UTF_8);
                session.username = account.get(0);
                session.password = account.get(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BitmapCache.init(context);
        sdk().onInit();
    }

    /** Signs in with the account the session holds; with none, registers a generated one (RegisterDialog), which then signs in. */
    public void wdLogin() {
        PaySession session = sdk().getPaySession();
        if (session.username != null) {
            ControlUI.getInstance().login(session.username, session.password);
            return;
        }
        SecureRandom random = new SecureRandom();
        String username = "6kw" + (10000000 + random.nextInt(90000000));
        String password = String.valueOf(10000000 + random.nextInt(90000000));
        session.pendingUser = username;
        try (FileOutputStream out = new FileOutputStream(FileConstants.regFilePath)) {
            out.write((username + "\n" + password + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ControlUI.getInstance().showRegister(sdk().getContext(), username, password);
    }

    public void wdLogout() {
        sdk().logout();
    }

    /** Opens the pay dialog with the pay channels that the server offers for this pay. */
    public void wdPay(String price, String serverName, String serverId, String roleName, String roleId, String roleLevel,
                      String goodsName, int goodsId, String cpOrder, String extendstr) {
        PaySession session = sdk().getPaySession();
        final PayParam payParam = new PayParam(session.username, session.uid, price, serverName, serverId, roleName,
                roleId, roleLevel, goodsName, goodsId, cpOrder, extendstr);
        session.payParam = payParam;
        new RequestTask(new TaskCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int values) {
            }

            @Override
            public ApiResponse requestData() {
                return new OrderService().getPayState(payParam);
            }

            @Override
            public void onResult(ApiResponse response) {
                if (response.state == null || response.state.optInt("code") != 1) {
                    sdk().onError(-3, response.state == null ? "" : response.state.optString("msg"));
                    return;
                }
                JSONArray channels = response.data.optJSONArray("payChannels");
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; channels != null && i < channels.length(); i++) {
                    ids.add(channels.optString(i));
                }
                ControlUI.getInstance().showPay(sdk().getContext(), ids);
            }
        }).execute(new Void[0]);
    }

    public void wdSubExtraData(String dataType, String serverId, String serverName, String roleId, String roleName,
                               String roleLevel, String roleCTime, String extension) {
        new RoleInfoUploader(sdk().getContext()).uploadRoleInfo(new ExtraData(dataType, serverId, serverName, roleId,
                roleName, roleLevel, roleCTime, extension));
    }

    public void onActivityResume() {
        FloatMenuManager.getInstance().refresh();
    }

    public void onActivityPause() {
        FloatMenuManager.getInstance().hide();
    }

    public void onActivityDestroy() {
        FloatMenuManager.getInstance().release();
    }
}
