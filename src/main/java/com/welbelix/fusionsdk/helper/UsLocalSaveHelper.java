/*
 * Keeps an in-memory store that the SDK helpers share for the whole process. It holds init, pay
 * and role parameters, the login result and tokens, the channel values from init, per-channel init
 * status and the adapter helper callback. The values are plain fields behind getters and setters,
 * so they last only as long as the process. A few getters derive their answers: getUsGameRoleInfo
 * falls back to an empty record, isShowErrTip and getLogLevel fall back to false and 1 without
 * init params, and getSdkName and getGameID read FusionConfigParamsHelper instead of local fields.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import java.util.HashMap;
import java.util.Map;

public class UsLocalSaveHelper {
	/** fusionsdk的实例 **/
	private static UsLocalSaveHelper instance;

	/** fusionsdk的Application类 **/
	private Application fusionsdkApplication;

	/** 充值订单信息 **/
	private FsOrderInfo usOrderInfo;

	/** FsInitParams sdk初始化的时候需要的参数 **/
	private FsInitParams usInitParams = null;

	/** FsPayParams Fusion SDK中支付的时候需要的参数 **/
	private FsPayParams usPayParams = null;

	/**
	 * LogoutUiRunnable sets this to true once a logout succeeds. It changes only through
	 * setLogoutState.
	 */
	private boolean logoutState = false;

	/** GameRoleInfo Fusion SDK中数据上报需要的参数 **/
	private GameRoleInfo usGameRoleInfo = null;

	// fusionsdk的监听
	private FusionSDKListener usListener;

	private Map gameData = null;

	private String fsRealRequestUrl = "";

	private String currentLanguage = "";

	/** Map 渠道sdk初始化是否完成 **/
	private Map sdkInitStatus = new HashMap();

	// MARK: 额外参数
	private Map usPayExts = null; // 支付额外参数
	private Map usLoginExts = null; // 登陆额外参数
	private Map usRoleExts = null; // 数据上报额外参数
	
	private int accountID = 0;
	private String accountName = "";
	private String fusionToken = "";
	private String accessToken = "";
	private String sdkAdapterUid = "";
	/**
	 * InitRequestCallback fills this field and channelName below when init returns versionStatus
	 * 0.
	 */
	private String biCreative = "";
	private String channelName = "";

	/**
	 * Starts as an empty account object rather than null, so getSdkUserLoginRet returns non-null
	 * until a setter stores null.
	 */
	private ApiLoginAccount sdkUserLoginRet = new ApiLoginAccount();

	private IAdapterHelperCallback adapterHelperCallback;

	/**
	 * Created lazily on first use. LogoutUiRunnable, InitRequestCallback and SDKAdapterHelper all
	 * reach the same instance through this method.
	 */
	public static UsLocalSaveHelper getInstance() {
		if (instance == null) {
			instance = new UsLocalSaveHelper();
		}
		return instance;
	}

	// 单例模式
	private UsLocalSaveHelper() {

	}

	public Application getFusionsdkApplication() {
		return fusionsdkApplication;
	}

	public void setFusionsdkApplication(Application fusionsdkApplication) {
		this.fusionsdkApplication = fusionsdkApplication;
	}

	public FsOrderInfo getUsOrderInfo() {
		return usOrderInfo;
	}

	public void setUsOrderInfo(FsOrderInfo usOrderInfo) {
		this.usOrderInfo = usOrderInfo;
	}

	/**
	 * Fusion SDK中数据上报需要的参数
	 */
	public GameRoleInfo getUsGameRoleInfo() {
		// When no record has been set, this falls back to GameRoleInfo.getInstance with two empty
		// strings, so callers never receive null.
		if (usGameRoleInfo != null) {
			return usGameRoleInfo;
		} else {
			return GameRoleInfo.getInstance("", "");
		}
	}

	/**
	 * Fusion SDK中数据上报需要的参数
	 */
	public void setUsGameRoleInfo(GameRoleInfo usGameRoleInfo) {
		this.usGameRoleInfo = usGameRoleInfo;
	}

	public int getAccountID() {
		return accountID;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getSdkAdapterUid() {
		return sdkAdapterUid;
	}

	public void setSdkAdapterUid(String sdkAdapterUid) {
		this.sdkAdapterUid = sdkAdapterUid;
	}

	public String getBiCreative() {
		return biCreative;
	}

	public void setBiCreative(String biCreative) {
		this.biCreative = biCreative;
	}

	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public Map getGameData() {
		return gameData;
	}

	public void setGameData(Map gameData) {
		this.gameData = gameData;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getFusionToken() {
		return fusionToken;
	}

	public void setFusionToken(String fusionToken) {
		this.fusionToken = fusionToken;
	}

	public void setSdkInitFinished(String sdkName) {
		// Each call overwrites the earlier status for the same name, so a later failure replaces
		// an earlier success.
		sdkInitStatus.put(sdkName, true);
	}

	public void setSdkInitFailed(String sdkName) {
		sdkInitStatus.put(sdkName, false);
	}

	public boolean isSdkInitFinished(String sdkName) {
		// Boolean.TRUE.equals treats a missing entry and a stored false alike. For example, a name
		// that was never registered returns false.
		if (Boolean.TRUE.equals(sdkInitStatus.get(sdkName))) {
			return true;
		}
		return false;
	}

	public Map getUsPayExts() {
		return usPayExts;
	}

	public void setUsPayExts(Map usPayExts) {
		this.usPayExts = usPayExts;
	}

	public Map getUsLoginExts() {
		return usLoginExts;
	}

	public void setUsLoginExts(Map usLoginExts) {
		this.usLoginExts = usLoginExts;
	}

	public Map getUsRoleExts() {
		return usRoleExts;
	}

	public void setUsRoleExts(Map usRoleExts) {
		this.usRoleExts = usRoleExts;
	}

	public boolean isShowErrTip() {
		// Without init params, error tips are off.
		return usInitParams != null ? usInitParams.showErrTip : false;
	}

	/**
	 * Show loading dialog
	 * 
	 * @return showLoadingDialog
	 */
	public boolean isShowLoadingDialog() {
		// Returns true whatever the init params are.
		return true;
	}

	/**
	 * Get log level
	 * 
	 * @return logLevel
	 */
	public int getLogLevel() {
		// Level 1 is used until init params are set.
		return usInitParams != null ? usInitParams.logLevel : 1;
	}

	/**
	 * Get sdkName
	 * 
	 * @return sdkName
	 */
	public String getSdkName() {
		// Read from the config on each call, so this is "" until FusionConfigParamsHelper has
		// loaded its map.
		return FusionConfigParamsHelper.getInstance().getSDKName();
	}

	/**
	 * Get gameID
	 * 
	 * @return gameID
	 */
	public int getGameID() {
		// Gives 0 when the config is not loaded or the game ID is not an integer.
		return FusionConfigParamsHelper.getInstance().getGameID();
	}

	public FsInitParams getUsInitParams() {
		return usInitParams;
	}

	public void setUsInitParams(FsInitParams usInitParams) {
		this.usInitParams = usInitParams;
	}

	public FsPayParams getUsPayParams() {
		return usPayParams;
	}

	/**
	 * 设置FusionSDK中支付需要的参数
	 */
	public void setUsPayParams(FsPayParams usPayParams) {
		this.usPayParams = usPayParams;
	}

	public FusionSDKListener getUsListener() {
		return usListener;
	}

	public void setUsListener(FusionSDKListener usListener) {
		this.usListener = usListener;
	}

	public ApiLoginAccount getSdkUserLoginRet() {
		return sdkUserLoginRet;
	}

	public void setSdkUserLoginRet(ApiLoginAccount sdkUserLoginRet) {
		this.sdkUserLoginRet = sdkUserLoginRet;
	}

	public boolean isLogoutState() {
		return logoutState;
	}

	public void setLogoutState(boolean logoutState) {
		// LogoutUiRunnable calls this with true after a successful logout.
		this.logoutState = logoutState;
	}

	public String getFsRealRequestUrl() {
		return fsRealRequestUrl;
	}

	public void setFsRealRequestUrl(String fsRealRequestUrl) {
		this.fsRealRequestUrl = fsRealRequestUrl;
	}

	/**
	 * Get current language
	 * 
	 * @return currentLanguage
	 */
	public String getCurrentLanguage() {
		return currentLanguage;
	}

	public void setCurrentLanguage(String currentLanguage) {
		this.currentLanguage = currentLanguage;
	}

	public IAdapterHelperCallback getAdapterHelperCallback() {
		return adapterHelperCallback;
	}

	/**
	 * SDKAdapterHelper.setHelperCallback stores its callback here as well as in its own field.
	 */
	public void setAdapterHelperCallback(
			IAdapterHelperCallback adapterHelperCallback) {
		this.adapterHelperCallback = adapterHelperCallback;
	}

}
