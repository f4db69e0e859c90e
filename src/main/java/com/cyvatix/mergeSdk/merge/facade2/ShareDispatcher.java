package com.cyvatix.mergeSdk.merge.facade2;

import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.ShareParams;

/** 分享: the 6kw platform shares nothing; the call is only logged. */
public class ShareDispatcher {
    private static final ShareDispatcher instance = new ShareDispatcher();

    public static ShareDispatcher getInstance() {
        return instance;
    }

    public void share(ShareParams params) {
        LogUtil.d("share: not supported");
    }
}
