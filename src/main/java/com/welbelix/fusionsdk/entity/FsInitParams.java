package com.welbelix.fusionsdk.entity;

import java.io.Serializable;

/**
 * Fusion初始化参数
 * 
 */
public class FsInitParams implements Serializable {

	/**
	 * 网络错误后断线重连方式
	 */
	public int networkErrorReconnectType = 2;
	/**
	 * 当前日志打印等级
	 */
	public int logLevel = 1;
	/**
	 * 是否显示API的错误提示
	 */
	public boolean showErrTip = true;

	/**
	 * 是否显示提交数据的提示对话框
	 */
	public boolean showSubmitDataTipDialog = true;
}
