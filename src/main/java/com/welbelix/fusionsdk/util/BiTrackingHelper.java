/*
 * Sends BI tracking data: reportBiData checks a metric and JSON payload and hands them to
 * FusionApi.reportAction, and the report methods build fixed phylum payloads for it.
 * startBeatTracking sends one heartbeat at once, then schedules BeatTimerTask to repeat it. The
 * Timer and task are static, so there is a single heartbeat schedule per process, and the static
 * stopBeatTracking cancels it.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.api.FusionApi;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public final class BiTrackingHelper {

	/**
	 * Static so the static stop method can cancel a timer started through the instance; null means
	 * no heartbeat is scheduled.
	 */
	private static Timer timer;
	private static TimerTask timerTask;

    private static BiTrackingHelper instance = null;

    /**
     * Both first delay and period of the heartbeat: 180000 ms is 3 minutes.
     */
    private static int beatIntervalMs = 180000;

    /**
     * Creates the instance on first call; the null check is not synchronized.
     */
    public static BiTrackingHelper getInstance() {
        if (instance == null) {
            instance = new BiTrackingHelper();
        }
        return instance;
    }

    /**
     * <p>心跳停止</p>
     */
    public static void stopBeatTracking() {
        cancelBeatTimer();
    }
    
    /**
     * <p>心跳开始</p>
     * @param activity
     */
    public final void startBeatTracking(final Activity activity) {
        try {
            //启动定时器 定时给BI上传数据
            sendBeatData(activity);
            try {
                // Any earlier timer is cancelled first, so calling start twice leaves one
                // schedule; if the immediate send above throws, the outer catch logs it and no
                // timer is started.
                cancelBeatTimer();
            	//注： 取消定时器后， 需要置空
                timer = new Timer();
                timerTask = new BeatTimerTask(this,activity);
                // The first tick comes one interval after start because a beat was just sent, so
                // ticks land at 3, 6, 9 minutes.
                timer.schedule(timerTask, beatIntervalMs, beatIntervalMs);
            } catch (Exception e) {
				MkLog.e(e.getMessage(), e);
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * <p>BI数据转接接口</p>
     * @param activity
     * @param metric
     * @param jsonData
     */
    public final void reportBiData(final Activity activity, final String metric, final String jsonData) {
        // A null or empty metric or payload is only logged and nothing is sent.
        if (TextUtils.isEmpty(metric) || TextUtils.isEmpty(jsonData)) {
            MkLog.e("调用BI数据转接接口失败, metric和jsonData参数不能空:" + "metric :" + metric + "jsonData：" + jsonData);
        } else {
            FusionApi.getInstance().reportAction(activity,metric,jsonData, new BiSubmitCallback(activity, metric, jsonData));
        }
    }

    /**
     * 心跳数据接口
     * @param pActivity
     */
    final void sendBeatData(final Activity pActivity) {
        // Role info is read fresh from UsLocalSaveHelper on every beat, so the latest saved role
        // is reported.
        GameRoleInfo gameRoleInfo = UsLocalSaveHelper.getInstance().getUsGameRoleInfo();
        FusionApi.getInstance().reportBi(pActivity, gameRoleInfo, new BiBeatCallback());
    }
	
	/**
	 * 取消定时器
	 */
	private static void cancelBeatTimer() {
		try {
			if (timer != null) {
				// A cancelled Timer cannot schedule again, so it is dropped and the next start
				// builds a new one.
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

    /**
     * 打开应用
     * Phylum（震源） 1
     *  classfield（分场景） ""(空字符串);
     * @param pActivity
     */
    @SuppressWarnings("unused")
	public final void reportOpenApp(Activity pActivity) {
        try {
            JSONObject jsonObj = new JSONObject();
            // Payload is {"phylum":"1","classfield":""}; the login reports below differ only in
            // phylum value and metric name.
            jsonObj.put("phylum", "1");
            jsonObj.put("classfield", "");
            reportBiData(pActivity, "openApp", jsonObj.toString());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }
    /**
     * 打开平台登录页
     * Phylum（震源） 15
     *  classfield （分场景）""(空字符串);
     * @param pActivity
     */
    public final void reportLoginPage(Activity pActivity) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("phylum", "15");
            jsonObj.put("classfield", "");
            reportBiData(pActivity, "loginPage", jsonObj.toString());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }
    /**
     * 选择登录渠道
     * Phylum（震源） 20
     *  classfield （分场景）""(空字符串);
     * @param pActivity
     */
    public final void reportLoginChannel(Activity pActivity) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("phylum", "20");
            jsonObj.put("classfield", "");
            reportBiData(pActivity, "loginChannel", jsonObj.toString());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }
    /**
     * 登录结果入口
     * Phylum（震源） 25
     *  classfield （分场景）""(空字符串);
     * @param pActivity
     */
    public final void reportLogin(Activity pActivity) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("phylum", "25");
            jsonObj.put("classfield", "");
            reportBiData(pActivity, "login", jsonObj.toString());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }
}
