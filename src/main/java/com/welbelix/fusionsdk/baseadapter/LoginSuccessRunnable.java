/*
 * Continues a successful channel login by passing the adapter's activity, the account and the
 * stored channel name to the adapter's four-argument afterLoginSDK, with null as its last
 * argument.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkLog;

final class LoginSuccessRunnable implements Runnable { // package-local

    final BaseAdapter adapter;
    private final ApiLoginAccount account;

    LoginSuccessRunnable(BaseAdapter adapter, ApiLoginAccount account) {
        this.adapter = adapter;
        this.account = account;
    }


    public final void run() {
        MkLog.i("afterLoginSDK");
        String loginChannel = UsLocalSaveHelper.getInstance().getChannelName();
        adapter.afterLoginSDK(adapter.activity, this.account, loginChannel, null);
    }

}
