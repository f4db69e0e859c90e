/*
 * Handles the server reply to FusionApi.init, which SdkFlowHelper.initSdk starts. A zero code with
 * versionStatus 1 shows an update prompt, either the adapter's own dialog or
 * SdkFlowHelper.showUpdateDialog. In that case the listener gets no init callback here. With
 * versionStatus 0, the creative and channel name are saved into UsLocalSaveHelper and reported to
 * the listener as a JSON string. Any other status or code reports init failure with the server
 * message.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.define.FusionStateCode;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.local.LocalizedText;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;
import java.util.Map;

final class InitRequestCallback implements IFusionRequestCallback {
	
	private final Activity activity;
	private final FusionSDKListener listener;
	
	InitRequestCallback(final Activity activity, final FusionSDKListener listener) {
		this.activity = activity;
		this.listener = listener;
	}
	
	@Override 
	public final void onFusionSDKRequestCallback(int code, String msg, Map map) {
		
		if (code == 0) {        	
        	int versionStatus = 0;
        	// versionStatus defaults to 0 when the key is absent, so a success reply without it is
        	// treated as up to date.
        	if (null != map.get("versionStatus")) {
        		versionStatus = (Integer) map.get("versionStatus");
        	}

        	if(versionStatus == 1){
        		// versionStatus = 1 需要更新,判断是否使用渠道的更新对话框
        		
        		IAdapter adapter = AdapterFactory.getAdapter();
        		// The built-in dialog is used when there is no adapter, when the adapter declines
        		// to show its own dialog, or when the adapter path throws. The user therefore sees
        		// an update prompt in every case.
        		try {
        			if (adapter != null) {
            			if (adapter.isUseAdapterUpdataDialog()) {
            				adapter.showUpdataDialog(activity,MkUtil.getJsonObject4Map(map));
						}else {
							SdkFlowHelper.showUpdateDialog(activity, map);
						}
					}else {
						SdkFlowHelper.showUpdateDialog(activity, map);
					}
				} catch (Exception e) {
					MkLog.e(e.getMessage(), e);
					SdkFlowHelper.showUpdateDialog(activity, map);
				}
        		        		
        	}
        	else if(versionStatus == 0){
        		String creative = (String) map.get("creative");
        		String channelName = (String) map.get("channelName");
        		// These are stored before onInitSuccess runs, so listener code can already read
        		// them through UsLocalSaveHelper.
        		UsLocalSaveHelper.getInstance().setBiCreative(creative);
        		UsLocalSaveHelper.getInstance().setChannelName(channelName);
        		
        		Map jsonMap = new HashMap();
        		jsonMap.put("channelName", channelName);
        		jsonMap.put("creative", creative);
        		
        		MkUtil.showTip(activity, LocalizedText.localize("fs_init_success"));
        		listener.onInitSuccess(MkUtil.getJsonStr4Map(jsonMap));
        	}
        	else{
        		MkUtil.showTip(activity,"初始化失败！");
        		listener.onInitFailed(FusionErrType.FS_API_ERR, FusionStateCode.FS_API_INIT_FAILED, msg);
        	}
        }
        else{        	
        	MkUtil.showTip(activity,"初始化失败！");
     		listener.onInitFailed(FusionErrType.FS_API_ERR, FusionStateCode.FS_API_INIT_FAILED, msg);
        }
	
	}
	
}
