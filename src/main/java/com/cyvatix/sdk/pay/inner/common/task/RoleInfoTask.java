/*
 * Uploads game role data via RoleService in the background and reports the outcome to PayManager,
 * as onRoleInfoSubmitted on code 1 or onFailed with -5 otherwise.
 */
package com.cyvatix.sdk.pay.inner.common.task;

import android.content.Context;

import com.cyvatix.sdk.pay.inner.base.ExtraData;
import com.cyvatix.sdk.pay.inner.net.ApiResponse;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.RoleService;

public class RoleInfoTask {

	private Context context;

	public RoleInfoTask(Context context) {
		this.context = context;
	}

	public void submitRoleInfo(final ExtraData extraData) {
		new TaskRunner(new TaskCallback() {
			@Override
			public void onStart() {
			}
			@Override
			public void onProgress(int progress) {
			}
			@Override
			public void onResult(ApiResponse result) {
				try {
					// With no null check, a null response throws here and is caught below, giving
					// the same -5 error as a bad code.
					if (result.state.getInt("code") == 1) {
						PayManager.getInstance().onRoleInfoSubmitted();
					} else {
						PayManager.getInstance().onFailed(-5, "上传游戏角色信息时出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
					PayManager.getInstance().onFailed(-5, "上传游戏角色信息时出错");
				}
			}
			@Override
			public ApiResponse fetchResponse() {
				return new RoleService().submitRoleInfo(extraData);
			}
		}).execute();
	}
}
