/*
 * Uploads role information through RoleService on an OrderRequestTask. On head code 1 it tells
 * PayManager that the role was uploaded, and otherwise it reports -5 with an upload-error message.
 */
package com.cyvatix.sdk.pay.inner.utils.order;

import android.content.Context;

import com.cyvatix.sdk.pay.inner.base.ExtraData;
import com.cyvatix.sdk.pay.inner.data.OrderQueryResult;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.RoleService;

/**
 * 用于上传游戏角色信息
 */
public class ExtraDataUploader {

    private Context context;

    public ExtraDataUploader(Context context) {
        this.context = context;
    }

    public void uploadRoleInfo(final ExtraData extraData) {
        new OrderRequestTask(new OrderCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(OrderQueryResult data) {
                try {
                    // getInt throws when code is missing or not numeric, and a null data throws
                    // here too. Both land in the catch, which reports the same -5 error as a non-1
                    // code.
                    int code = data.head.getInt("code");
                    if (code == 1) {
                        PayManager.getInstance().onRoleUploaded();
                    } else {
                        PayManager.getInstance().notifyResult(-5,
                                "上传游戏角色信息时出错");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    PayManager.getInstance().notifyResult(-5,
                            "上传游戏角色信息时出错");
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public OrderQueryResult request() {
                return new RoleService().uploadRole(extraData);
            }

        }).execute();
    }

}
