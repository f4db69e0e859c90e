package com.cyvatix.mergeSdk.merge.param;

/** 分享参数 (CyvaTixSDK.wdShare); the merge layer shares nothing with it. */
public class ShareParams {
}
