/*
 * Runs one heartbeat tick for BiTrackingHelper's timer, sending beat data through the owner only
 * while the app is in the foreground and the mk_bi_beat_tracking_loop param is true.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;

import java.util.TimerTask;

final class BeatTimerTask extends TimerTask {

    final BiTrackingHelper owner;

    private final Activity activity;

    BeatTimerTask(BiTrackingHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Read on each tick, so a changed param applies without restarting the timer; null or any
        // text but "true" in any case gives false.
        Boolean loop = Boolean.parseBoolean(FusionConfigParamsHelper.getInstance().getSDKParam("mk_bi_beat_tracking_loop"));
        if (MkUtil.appIsRunningForeground(activity) && loop) {
            //发送心跳
            owner.sendBeatData(activity);
        }
    }
}
