/*
 * On a successful MKSDK payment, builds a FsOrderInfo from the SDK result, stores it through
 * UsLocalSaveHelper and only then calls afterPaySDK. The SDK total fee is divided by 100.0 to give
 * the amount, e.g. 600 becomes 6.0. The product name fills both the goods name and the
 * description, and every other field is empty or fixed.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.mk.sdk.MKSDK;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;

final class SdkPayCallback implements MKSDK.IMKSDKPayResultCallback {
    SdkPayCallback(final SDKmikeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPaySuccess(final MKOrderIdStatusModel mkOrderIdStatusModel) {
        final FsOrderInfo fsOrderInfo = new FsOrderInfo(mkOrderIdStatusModel.getTotalFee() / 100.0, mkOrderIdStatusModel.getProductName(), mkOrderIdStatusModel.getProductName(), "", 1, "", "", "", 0, 0, "");
        UsLocalSaveHelper.getInstance().setUsOrderInfo(fsOrderInfo);
        this.adapter.afterPaySDK();
    }

    @Override
    public final void onPayFailed() {
    }

    final SDKmikeAdapter adapter;
}
