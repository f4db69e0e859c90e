/*
 * Uploads game role data. uploadRoleInfo sends the ExtraData through RoleService on a RequestTask
 * background thread, then reports code 1 as onRoleInfoUploaded and anything else as error -5.
 */
package com.cyvatix.sdk.inner.payment;

import android.content.Context;

import com.cyvatix.sdk.inner.base.ExtraData;
import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.service.RoleService;

/**
 * 游戏角色上传管理
 *
 */
public class RoleInfoUploader {	
	
	private Context context;

	public RoleInfoUploader(Context context) {
		this.context = context;
	}
	
	/**
	 * 上传游戏角色接口
	 */
	public void uploadRoleInfo(final ExtraData extraData) {
		TaskCallback callback = new TaskCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onProgress(int values) {

			}

			@Override
			public void onResult(ApiResponse response) {
				try {
					// A null response throws here and is caught, so it is reported as the same -5
					// error as a rejected upload.
					if (response.state.getInt("code") == 1) {
						SdkManager.getInstance().onRoleInfoUploaded();
					} else {
						SdkManager.getInstance().onError(-5, "上传游戏角色信息时出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
					SdkManager.getInstance().onError(-5, "上传游戏角色信息时出错");
				}
			}

			@Override
			public ApiResponse requestData() {
				return new RoleService().submitRoleInfo(extraData);
			}
		};
		new RequestTask(callback).execute(new Void[0]);
	}
}
