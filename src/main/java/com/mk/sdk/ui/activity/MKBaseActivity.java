package com.mk.sdk.ui.activity;

import com.welbelix.fusionsdk.resource.base.BaseActivity;

/**
 * SDK 页面的基类
 */
public class MKBaseActivity extends BaseActivity {
}
