package com.cyvatix.mergeSdk.merge.channel;

import android.app.Activity;

import com.cyvatix.channel.cyvatix.Channel_6kwanSDK;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;

/** The channel route's user plugin: the 6kw channel version (Channel_6kwanSDK) in MergeSdk's calls. */
public class ChannelUser {
    private final Channel_6kwanSDK sdk = Channel_6kwanSDK.getInstance();

    public ChannelUser(Activity activity) {
    }

    public void init(Activity activity) {
        sdk.init(activity);
    }

    public void login() {
        sdk.login();
    }

    public void logout() {
        sdk.logout();
    }

    public void submitExtraData(UserExtraData data) {
        sdk.submitExtendData(data);
    }

    public void onResume(Activity activity) {
        sdk.onResume();
    }

    public void onPause(Activity activity) {
        sdk.onPause();
    }

    public void onDestroy(Activity activity) {
        sdk.onDestroy();
    }
}
