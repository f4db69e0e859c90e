/*
 * Declares the result callbacks for the SDK's asynchronous manager calls as nested interfaces of
 * one holder class. Each interface adds a single success method and inherits managerFail(String)
 * from MKFailCallback. One implementing object therefore receives whichever outcome a call ends
 * with. Success methods carry nothing, a parsed model such as MKUsersResponse or
 * MKInitResponeModel, a raw String, a JSONArray or an MKPayWay value.
 */
package com.mk.sdk.manager.api.callback;

import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.respone.MKInitResponeModel;
import com.mk.sdk.models.respone.MKUsersResponse;

import org.json.JSONArray;

public class MKCallback {
    public static interface  IMKInitCallback extends MKFailCallback{
        public void initSuccess(MKInitResponeModel model);
    }

    public static interface IMKLoginCallback extends MKFailCallback {
        public void loginSuccess(MKUsersResponse model);
    }

    public static interface IMKInstallCallback extends MKFailCallback {
        public void installSuccess();
    }

    public static interface IMKCreateOrderCallback extends MKFailCallback {
        public void createOrderSuccess(String model);
    }

    /**
     * Order status arrives as an org.json JSONArray, left for the implementer to read entry by
     * entry.
     */
    public static interface IMKgetOrderStatus extends MKFailCallback {
        public void getOrderStatusSuccess(JSONArray model);
    }

    public static interface IMKResetPasswordCallback extends MKFailCallback {
        public void resetSuccess();
    }

    public static interface IMKUpdatePasswordCallback extends MKFailCallback {
        public void updatePasswordSuccess();
    }

    public static interface IMKGetUserCenterInfoCallback extends MKFailCallback {
        public void getUserCenterInfoSuccess(MKUsersResponse model);
    }

    public static interface IMKGetVerifyCodeCallback extends MKFailCallback {
        public void getVerifyCodeSuccess();
    }

    public static interface IMKVerifyCodeCallback extends MKFailCallback {
        public void verifyCodeSuccess();
    }

    public static interface IMKRealNameVerifyCallback extends MKFailCallback {
        public void verifySuccess(String model);
    }

    public static interface IMKGetPayWayCallback extends MKFailCallback {
        public void getPayWaySuccess(MKPayWay payWay);
    }

}
