/*
 * Coordinates one game-side SDK instance: setup reads packaged parameters and meta-data and builds
 * the channel plugins, then init stores the activity, asks for permissions and starts initSdk.
 * initSdk fetches channel info in the background, parses it and shows an update dialog or
 * initializes the plugins; afterInit, once invoked, marks the SDK initialized, runs the queued
 * lifecycle tasks and may start a saved-account auto-login. Most user and pay calls are routed
 * either to ChannelUser/PayPlugin, when sdkChannelId is 2 and mergeChannel is not "2", or to
 * UserManager/PayManager and the pay SDK otherwise. Login, pay and result events flow back through
 * handleLoginToken, onPaySuccess, onResult and onLogout to the registered listener.
 */
package com.cyvatix.mergeSdk.merge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cyvatix.mergeSdk.merge.channel.ChannelUser;
import com.cyvatix.mergeSdk.merge.channel.PayPlugin;
import com.cyvatix.mergeSdk.merge.task.Task;
import com.cyvatix.mergeSdk.merge.task.TaskQueue;
import com.cyvatix.mergeSdk.merge.facade2.PayManager;
import com.cyvatix.mergeSdk.merge.facade2.ShareDispatcher;
import com.cyvatix.mergeSdk.merge.facade2.UserManager;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.login.LoginDialog;
import com.cyvatix.mergeSdk.merge.login.LoginInfo;
import com.cyvatix.mergeSdk.merge.param.OrderParams;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.SDKParams;
import com.cyvatix.mergeSdk.merge.param.ShareParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.utils.AdTracker;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;
import com.cyvatix.mergeSdk.merge.verify.TokenFactory;
import com.cyvatix.sdk.pay.CyvaTixPayListener;
import com.cyvatix.sdk.pay.CyvaTixPaySDK;
import com.cyvatix.sdk.pay.inner.base.LoginResult;
import com.cyvatix.sdk.permission.CyvaTixPermission;
import com.cyvatix.sdk.permission.OnPermissionResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding all login, pay and channel state; its fields are read and written from the
 * main thread and from AsyncTask callbacks.
 */
public class MergeSdk {

	/**
	 * Bound to the main looper in the constructor, so runOnMainThread always posts here.
	 */
	private Handler mainHandler;
	/**
	 * Created lazily by getInstance; the pay SDK listener reads it directly to report results.
	 */
	private static MergeSdk instance;

	private Activity activity;

	private SDKParams sdkParams;

	private Bundle metaData;

	private String gameId, gameKey;
	/**
	 * Raw init response as fetched, before parseInitData rewrites it; exposed through getInitData.
	 */
	private String initData;

	/**
	 * Comes from the MERGE_CHANNEL parameter, defaulting to "2". It is compared with "2" and "15",
	 * and doLogin parses it with Integer.parseInt.
	 */
	private String mergeChannel;
	/**
	 * Both ids stay "0" until handleLoginToken accepts a token; userId is later parsed as an int
	 * for orders.
	 */
	private String sdkUserId = "0";
	private String userId = "0";
	/**
	 * Set from the init data's sdkChannelID. The value 2, with mergeChannel not "2", selects the
	 * ChannelUser/PayPlugin path everywhere.
	 */
	private int sdkChannelId = 0;

	/**
	 * Default returned by getSdkVersion unless the SDK_VERSION_CODE parameter overrides it.
	 */
	private String sdkVersion = "2.3.4";

	/**
	 * Set on successful login and cleared by onLogout; pay and submitExtraData read it without a
	 * null check, behind the loggedIn flag.
	 */
	private SDKToken token = null;
	/**
	 * Last response from TokenFactory.createOrder, kept for getSignedOrder.
	 */
	private String signedOrder = null;

	/**
	 * Set only in afterInit and cleared by an onResult code of -10; it gates the public calls and
	 * the draining of lifecycle tasks.
	 */
	private boolean initialized = false;

	private boolean loggedIn = false;

	/**
	 * Raised when the init data carries a non-empty updateURL; from then on login and afterInit
	 * only show the update dialog.
	 */
	private boolean needUpdate = false;
	private UpdateDialog updateDialog;
	private String updateUrl;

	private ChannelUser plugin;
	private PayPlugin payPlugin;
	
	/**
	 * Saved credentials, filled from the init data, shared preferences or the login token's
	 * extension; autoLogin sends them.
	 */
	String account = "";
	String password = "";

	/**
	 * "1" turns on the saved-account flow. It is read from init data only for merge channel 15,
	 * forced to "1" before the delayed auto-login, and reset to "0" when doLogin opens the login
	 * page.
	 */
	private String checkAccountPwd = "0";
	/**
	 * Pay SDK credentials, taken from the token extension or the pay extension and passed to
	 * payWithSdk.
	 */
	private String payAppId = "";
	private String cpLoginKey = "";
	private String cpPayKey = "";
	private boolean showLog = false;
	/**
	 * Remembered accounts, loaded from preferences in init and updated when an account is saved.
	 */
	public ArrayList<LoginInfo> loginList;
	/**
	 * Collects lifecycle tasks; each lifecycle callback adds one and executes the queue only once
	 * initialized is true.
	 */
	TaskQueue taskQueue;
	/**
	 * addListener keeps at most one entry here.
	 */
	private List<IListener> listeners;

	/**
	 * The handler and queue exist before setup or init, so lifecycle callbacks can queue work
	 * early.
	 */
	private MergeSdk() {
		listeners = new ArrayList<IListener>();

		mainHandler = new Handler(Looper.getMainLooper());

		taskQueue = new TaskQueue();
	}

	public static MergeSdk getInstance() {
		if (instance == null) {
			instance = new MergeSdk();
		}

		return instance;
	}

	/**
	 * Built once with the updateUrl known at that moment, then only re-shown if it is not already
	 * visible.
	 */
	private void showUpdateDialog() {
		if (updateDialog == null) {
			updateDialog = new UpdateDialog(activity, updateUrl);
		}
		if (!updateDialog.isShowing()) {
			updateDialog.show();
		}
	}

	private LoginDialog loginDialog;
	/**
	 * True after a saved-credential auto-login starts or when set through setAutoLogin; pay then
	 * routes to payWithSdk when checkAccountPwd is not "1".
	 */
	public boolean autoLogin;
	/**
	 * Set after logout or a rejected saved login so that the next login call opens a login page
	 * instead of auto-logging in.
	 */
	private boolean needLogin;
	/**
	 * Set once the UserManager login page has been opened; payWithPlugin then uses PayManager
	 * instead of PayPlugin.
	 */
	private boolean loginReady;

	/**
	 * Local login dialog, created lazily on first use and reused afterwards.
	 */
	private void showLoginDialog() {
		if (loginDialog == null) {
			loginDialog = new LoginDialog(activity);
		}
		if (!loginDialog.isShowing()) {
			loginDialog.show();
		}
	}

	/**
	 * Does nothing once initialized. It fetches channel info off the main thread and, in
	 * onPostExecute, either reports -10 through onResult or parses the data and continues with the
	 * update dialog or plugin init. It never sets initialized itself; afterInit does that.
	 */
	@SuppressLint("StaticFieldLeak")
	public void initSdk() {
		LogUtil.d( "GameVersion:" + getGameVersion());
		LogUtil.d( "initSDK:" + initialized);
		if (!initialized) {
			// Raw AsyncTask: doInBackground returns the TokenFactory string, and onPostExecute
			// casts it back before handling it on the main thread.
			new AsyncTask() {
				protected String requestInit(Object... params) {
					return TokenFactory.getChannelInfo();
				}

				protected void handleInitResult(String result) {
					if (!checkInitState(result)) {
						LogUtil.e( "init faile." + errorMsg);
						initialized = false;
						onResult(-10, errorMsg);
					} else {
						initData = result;
						// parseInitData also assigns sdkChannelId itself; the returned value is
						// that same field.
						sdkChannelId = parseInitData(initData);
						if (needUpdate) {
							showUpdateDialog();
						} else {

							initPlugins();
						}
					}
				}

				@Override
				protected Object doInBackground(Object[] objects) {
					return requestInit(objects);
				}

				@Override
				protected void onPostExecute(Object o) {
					handleInitResult((String) o);
				}
			}.execute();
		}
	}

	/**
	 * Shown by showInitError; replaced by the server's state message or by a -10 result.
	 */
	String errorMsg = "SDK未初始化";

	/**
	 * True only when the text is non-empty, parses as JSON and state.code is non-zero, a missing
	 * code counting as 0. Example: {"state":{"code":1,"msg":"ok"}} gives true and errorMsg "ok",
	 * while code 0 gives false. Code 2 would also pass here, although parseInitData reads data
	 * only for exactly 1.
	 */
	private boolean checkInitState(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);
				JSONObject state = object.optJSONObject("state");
				int code = state.optInt("code", 0);
				errorMsg = state.optString("msg");
				if (code == 0) {
					return false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Needs a non-null activity. Retry re-runs initSdk, and exit finishes the activity and then
	 * ends the process.
	 */
	private void showInitError() {
		LogUtil.e( "context:" + activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("错误");
		builder.setMessage("未初始化成功:" + errorMsg);
		builder.setCancelable(true);
		builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				initSdk();
			}
		});
		builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
				System.exit(0);
			}
		});
		builder.show();
	}

	private int parseInitData(String result) {
		// Strips every backslash, then turns "{ into { and }" into }, so an object sent as a JSON
		// string becomes a nested object. Example: {"data":"{\"a\":1}"} becomes {"data":{"a":1}}.
		// Backslashes inside other string values are removed as well.
		String replace = result.replaceAll("\\\\", "").replaceAll("\"\\{", "\\{").replaceAll("\\}\"", "\\}");
		try {
			JSONObject object = new JSONObject(replace);
			JSONObject state = object.optJSONObject("state");
			// Only code exactly 1 reads data; otherwise sdkChannelId and the other fields keep
			// their earlier values.
			if (state.optInt("code", 0) == 1) {
				JSONObject data = object.optJSONObject("data");

				sdkChannelId = data.optInt("sdkChannelID", 0);
				// isCheckAccountPwd is honored only for merge channel 15; other channels keep
				// their current value.
				if ("15".equals(mergeChannel)) {
					checkAccountPwd = data.optString("isCheckAccountPwd", "0");
				}
				updateUrl = data.optString("updateURL", "");

				account = data.optString("user", "");
				password = data.optString("pwd", "");
				// A returned account is merged into the remembered-login list with its password.
				if (!TextUtils.isEmpty(account)) {
					SDKTools.update_loginList(activity, loginList, account, password);
				}

				// Ad tracking is initialized only when adExtension exists; keys missing inside it
				// are passed as empty strings.
				JSONObject adExtension = data.optJSONObject("adExtension");
				if (adExtension != null) {
					//gdt参数解析
					String user_action_set_id = adExtension.optString("gdt_user_action_set_id", "");
					String gdt_key = adExtension.optString("gdt_key", "");
					AdTracker.getInstance().init(activity, user_action_set_id, gdt_key);
				}

				// Any non-empty update URL is enough to block login until the update dialog is
				// handled.
				if (!TextUtils.isEmpty(updateUrl)) {
					needUpdate = true;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();

		}
		// On a JSON error the previous sdkChannelId is returned unchanged.
		return sdkChannelId;
	}

	/**
	 * UserManager and PayManager are always initialized; the channel plugins only on the channel-2
	 * route. Any exception is printed, and no failure result goes to listeners.
	 */
	private void initPlugins() {
		try {
			UserManager.getInstance(activity).init(activity);
			PayManager.getInstance(activity).init(activity);
			if ((sdkChannelId == 2) && !"2".equals(mergeChannel)) {
				LogUtil.i( "initPlg......");
				plugin.init(activity);
				payPlugin.init(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Executes the task queue unconditionally, so lifecycle calls queued before init now run. The
	 * toast shows only on the first transition to initialized, and the listener gets onInit. Then
	 * it either shows the update dialog or schedules auto-login.
	 */
	public void afterInit() {
		///第一次执行taskQueue内容,后续默认执行
		taskQueue.execute();

		if (!initialized) {
			showToast("初始化成功");
		}
		initialized = true;

		for (IListener listener : listeners) {
			listener.onInit();
			LogUtil.e( "init success!!!");
		}

		if (needUpdate) {
			showUpdateDialog();
		} else {
			// 15渠道记住用户, 自动登录
			if ((sdkChannelId != 2) && (("15").equals(mergeChannel)) && (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password))) {

				// Runs only for merge channel 15 off the channel-2 route and with both credentials
				// present. After 800 ms it persists them and forces checkAccountPwd to "1", so a
				// rejected login in handleLoginToken returns to the login page.
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						SDKTools.setSharePreferences(activity, "user", account);
						SDKTools.setSharePreferences(activity, "pwd", password);

						checkAccountPwd = "1";
						autoLogin();
					}
				}, 800);
			}
		}
	}

	/**
	 * Sends {"user":account,"pwd":password} through AutoLoginTask. The autoLogin flag is set
	 * before verification, so it stays true even if the login is rejected.
	 */
	private void autoLogin() {
		LogUtil.d( "autoLogin");
		JSONObject object = new JSONObject();
		try {
			object.put("user", account);
			object.put("pwd", password);
			autoLogin = true;
			new AutoLoginTask().execute(new String[] { object.toString() });

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用户登录
	 */

	public void login() {
		// Checks run in order: a pending update, then initialization, then a cached login, which
		// replays handleLoginToken and notifies the listener again. Only after these does it
		// choose a login flow.
		LogUtil.d( "login start");
		if (needUpdate) {
			showUpdateDialog();
			return;
		}
		if (!initialized) {
			showInitError();
			return;
		}

		if (loggedIn && token != null) {
			handleLoginToken(token);
			return;
		}

		// Emergency mode, from game_emergency meta-data: the channel plugin logs in, otherwise
		// saved credentials are tried. needLogin leads to startLogin, no account to the local
		// dialog, and an account to autoLogin.
		if (metaData.getBoolean("game_emergency", false)) {
			if ((sdkChannelId == 2) && !"2".equals(mergeChannel)) {
				LogUtil.d( "pUser6kw.login");
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						plugin.login();
					}
				});
			} else {
				if (TextUtils.isEmpty(account)) {
					account = SDKTools.getStringKeyForValue(activity, "user");
					password = SDKTools.getStringKeyForValue(activity, "pwd");
				}
				if (needLogin) {
					startLogin();
				} else if (TextUtils.isEmpty(account)) {
					showLoginDialog();
				} else {
					autoLogin();
				}
			}
		} else {
			LogUtil.d( "isCheckAccountPwd:" + checkAccountPwd);

			// Saved-account mode: needLogin opens the login page, a missing account goes through
			// startLogin, and a stored account auto-logs in. With the mode off, startLogin is
			// always used.
			if ("1".equals(checkAccountPwd)) { // 1开, 0关
				if (TextUtils.isEmpty(account)) {
					// 读取登陆过的账号
					account = SDKTools.getStringKeyForValue(activity, "user");
					password = SDKTools.getStringKeyForValue(activity, "pwd");
				}
				if (needLogin) {
					doLogin();
				} else if (TextUtils.isEmpty(account)) {
					startLogin();
				} else {
					autoLogin();
				}
			} else {
				startLogin();
			}

		}

	}

	/**
	 * The channel plugin logs in on the main thread; every other route goes through doLogin.
	 */
	private void startLogin() {
		if ((sdkChannelId == 2) && !"2".equals(mergeChannel)) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					plugin.login();
				}
			});
		} else {
			doLogin();
		}
	}

	/**
	 * Emergency mode shows the local dialog. Otherwise it clears saved-account mode and opens the
	 * UserManager login page, then copies the numeric mergeChannel into sdkChannelId. After that
	 * the channel-2 route can no longer match, because sdkChannelId 2 would imply mergeChannel
	 * "2".
	 */
	private void doLogin() {
		LogUtil.d( "doLogin start");
		if (metaData.getBoolean("game_emergency", false)) {
			showLoginDialog();

		} else {
			checkAccountPwd = "0";
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					//直连登录页面
					UserManager.getInstance(activity).login();
					loginReady = true;
					sdkChannelId = Integer.parseInt(mergeChannel);
				}
			});

		}
	}


	/**
	 * Requires init only, not login; the share itself runs on the main thread.
	 */
	public void share(final ShareParams params) {
		if (!initialized) {
			showInitError();
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				ShareDispatcher.getInstance().share(params);
			}
		});
	}

	/**
	 * Reached only after the public pay has checked loggedIn, so token is non-null here.
	 * Credentials are first refreshed from the token extension.
	 */
	private void pay(PayParams params) {
		saveLoginInfo(token);
		try {
			int payCooperation = 0;
			String extension = params.getExtension();
			// The extension is parsed only when it looks like a JSON object. The optString calls
			// reset payAppId and both keys to "" when the keys are absent, replacing values from
			// saveLoginInfo. userName falls back to the SDK user id, and payCooperation is
			// rewritten to the mergeChannel string.
			if (!TextUtils.isEmpty(extension) && !"null".equalsIgnoreCase(extension) && extension.contains("{")) {
				JSONObject object = new JSONObject(extension);
				payCooperation = object.optInt("payCooperation", 0);
				payAppId = object.optString("appid");
				cpLoginKey = object.optString("cpLoginKey");
				cpPayKey = object.optString("cpPayKey");

				if (TextUtils.isEmpty(token.getSdkUsername())) {
					object.put("userName", token.getSdkUserID());
				} else {
					object.put("userName", token.getSdkUsername());
				}
				object.put("payCooperation", mergeChannel);

				params.setExtension(object.toString());
			}
			// A positive payCooperation goes straight to the pay SDK. Otherwise saved-account mode
			// replaces the whole extension with only userName and payCooperation, then uses the
			// plugin when all three credentials are empty and the SDK otherwise. Outside that
			// mode, autoLogin picks the SDK, and anything else uses the plugin.
			if (payCooperation > 0) {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						payWithSdk(params, payAppId, cpLoginKey, cpPayKey);
					}
				});
			} else {
				if ("1".equals(checkAccountPwd)) {
					JSONObject object = new JSONObject();
					if (TextUtils.isEmpty(token.getSdkUsername())) {
						object.put("userName", token.getSdkUserID());
					} else {
						object.put("userName", token.getSdkUsername());
					}
					object.put("payCooperation", mergeChannel);
					params.setExtension(object.toString());

					if (TextUtils.isEmpty(payAppId) && TextUtils.isEmpty(cpLoginKey) && TextUtils.isEmpty(cpPayKey)) {
						payWithPlugin(params);
					} else {
						runOnMainThread(new Runnable() {
							@Override
							public void run() {
								payWithSdk(params, payAppId, cpLoginKey, cpPayKey);
							}
						});
					}
				} else if (autoLogin) {
					runOnMainThread(new Runnable() {
						@Override
						public void run() {
							payWithSdk(params, payAppId, cpLoginKey, cpPayKey);
						}
					});
				} else {
					payWithPlugin(params);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * totalPrice is buy count times price, turned into a string. money comes from the product id
	 * through Integer.parseInt, so that id must be a decimal integer or this throws.
	 */
	private void payWithSdk(PayParams params, String payAppId, String cpLoginKey, String cpPayKey) {
		LogUtil.d( "PayParams:" + params);
		String totalPrice = "" + params.getBuyNum() * params.getPrice();
		String partnerName = params.getServerName();
		String partnerId = "" + params.getServerID();
		String roleName = params.getRoleName();
		String roleId = params.getRoleID();
		String grade = "" + params.getRoleLevel();
		String name = params.getProductName();
		int money = Integer.parseInt(params.getProductID());
		String orderId = params.getOrderID();
		String callBackPrivate = params.getExtension();
		CyvaTixPaySDK paySDK = CyvaTixPaySDK.getInstance();
		// The pay SDK is re-initialized and its listener replaced on every payment.
		paySDK.wdInital(activity, payAppId, cpLoginKey);
		paySDK.wdSetListener(new CyvaTixPayListener() {
			@Override
			public void onInit() {

			}

			@Override
			public void onLoginResult(LoginResult loginResult) {

			}

			@Override
			public void onPayResult(String s) {
				// The SDK's result string is ignored; onPaySuccess reports the stored orderId.
				MergeSdk.instance.onPaySuccess();
			}

			@Override
			public void onEnterGameResult() {

			}

			@Override
			public void onLogout() {

			}

			@Override
			public void onIDVerification() {
				LogUtil.e( "onIDVerification......");
			}

			@Override
			public void onResult(int code, String msg) {
				// Maps the pay SDK's codes to this SDK's: -1 to -10, -2 to -30, -3 to -50, -4 to
				// -70, and all others unchanged. Because of the -10 mapping, a -1 from the pay SDK
				// also clears initialized in onResult.
				switch (code) {
					case -1:
						MergeSdk.instance.onResult(-10, msg);
						break;
					case -2:
						MergeSdk.instance.onResult(-30, msg);
						break;
					case -3:
						MergeSdk.instance.onResult(-50, msg);
						break;
					case -4:
						MergeSdk.instance.onResult(-70, msg);
						break;
					case 0:
					case -5:
					default:
						MergeSdk.instance.onResult(code, msg);
						break;
				}

			}

		});

		paySDK.wdPay(totalPrice, partnerName, partnerId, roleName, roleId, grade, name, money, orderId, callBackPrivate);
	}

	/**
	 * Uses PayManager once the direct login page has been used, and the channel PayPlugin
	 * otherwise.
	 */
	private void payWithPlugin(PayParams params) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (loginReady) {
					PayManager.getInstance(activity).pay(params);
				} else {
					payPlugin.pay(params);
				}
			}
		});
	}

	/**
	 * Order id from the last successful client-side order; onPaySuccess reports it, including
	 * payments that never replaced it.
	 */
	private String orderId = "";

	/**
	 * Rejects the call when init, login or a non-zero ratio is missing. For client pay, an order
	 * is signed first, and its id and extension replace the caller's before routing.
	 */
	public void pay(PayParams params, boolean isClientPay) {
		if (!initialized) {
			showInitError();
			return;
		}

		if (!loggedIn) {
			onResult(-40, "用户未登录");
			return;
		}

		if (params.getRatio() == 0) {
			onResult(-40, "ratio不能是0");
			return;
		}

		if (isClientPay) {
			OrderParams orderParams = buildOrderParams(params);
			String result = signOrder(orderParams);
			if (result == null) {
				LogUtil.e( "获取订单失败,result:" + result);
				onResult(-50, "获取订单失败,result:" + result);
				return;
			} else {
				try {
					JSONObject object = new JSONObject(result);
					JSONObject state = object.optJSONObject("state");
					JSONObject data = object.optJSONObject("data");
					int code = state.optInt("code", 0);
					// Example: {"state":{"code":1},"data":{"orderID":"A1","extension":"x"}} sets
					// order id "A1" and extension "x". Any other code, a null result or bad JSON
					// reports -50 and stops.
					if (code == 1) {
						LogUtil.e( "获取订单成功,result:" + result);
						orderId = data.optString("orderID");
						String extension = data.optString("extension");
						params.setOrderID(orderId);
						params.setExtension(extension);
					} else {
						String msg = state.optString("msg", "获取订单失败");
						onResult(-50, "获取订单失败");
						LogUtil.e( "获取订单失败. state = " + code + "; msg = " + msg);
						return;
					}
				} catch (JSONException e) {
					LogUtil.e( "获取订单异常,result:" + result);
					e.printStackTrace();
					onResult(-50, "获取订单失败");
					return;
				}

			}
		}
		pay(params);
	}

	/**
	 * Amounts are in hundredths: price 6 gives money 600, and 3 items give a total of 1800. The
	 * uid is the parsed userId.
	 */
	private OrderParams buildOrderParams(PayParams params) {
		OrderParams orderParams = new OrderParams();
		orderParams.setIsClientPay("1");
		orderParams.setUid(Integer.parseInt(userId));
		orderParams.setNums(params.getBuyNum());
		orderParams.setMoney(params.getPrice() * 100.0F);
		orderParams.setTotal(params.getPrice() * params.getBuyNum() * 100.0F);
		orderParams.setGameOrder(params.getOrderID());
		orderParams.setProductID(params.getProductID());
		orderParams.setProductName(params.getProductName());
		orderParams.setRoleID(params.getRoleID());
		orderParams.setRoleName(params.getRoleName());
		orderParams.setRoleLevel(params.getRoleLevel());
		orderParams.setServerID(params.getServerID());
		orderParams.setServerName(params.getServerName());
		orderParams.setNotifyUrl(params.getPayNotifyUrl());
		orderParams.setExtension(params.getExtension());
		return orderParams;
	}

	/**
	 * Returns null and shows the init error when not initialized. Otherwise it stamps the uid and
	 * the stored channel info and keeps the response in signedOrder.
	 */
	public String signOrder(OrderParams callParams) {
		if (!initialized) {
			showInitError();
			return null;
		}
		callParams.setUid(Integer.parseInt(userId));
		callParams.setChannelInfo(SDKTools.getStringKeyForValue(activity, "vivoChannelInfo"));
		signedOrder = TokenFactory.createOrder(callParams);
		return signedOrder;
	}

	public String signData(String signData, int signType) {
		return TokenFactory.signData(signData, signType);
	}

	/**
	 * Shows a toast and passes orderId to the listener.
	 */
	public void onPaySuccess() {
		showToast("充值成功");
		for (IListener listener : listeners) {
			listener.onPayResult(orderId);
		}
	}

	/**
	 * Every result shows its message as a toast. Code -10 also drops initialized and keeps msg for
	 * showInitError.
	 */
	public void onResult(int code, String msg) {
		showToast(msg);
		if (code == -10) { // 初始化失败
			initialized = false;
			this.errorMsg = msg;
			LogUtil.e( "init faile!!!" + this.errorMsg);
		}
		for (IListener listener : listeners) {

			listener.onResult(code, msg);
		}
	}

	public void onExit() {
		for (IListener listener : listeners) {
			listener.onExit();
		}
	}

	/*
	@function: 提交游戏角色扩展数据
	@param 进入游戏场景
	*/
	public void submitExtraData(final UserExtraData userExtraData) {
		// Needs a logged-in token for user id and name. The channel plugin is called on the
		// calling thread, UserManager on the main thread, and TokenFactory on the calling thread.
		LogUtil.d( "submitExtraData start");
		if (!loggedIn) {
			onResult(-40, "用户未登录");
			return;
		}
		userExtraData.setUserID(token.getUserID());
		userExtraData.setUserName(token.getSdkUsername());

		if ((sdkChannelId == 2) && !"2".equals(mergeChannel)) {
			plugin.submitExtraData(userExtraData);
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UserManager.getInstance(activity).submitExtraData(userExtraData);
			}
		});

		TokenFactory.submitUserInfo(userExtraData);
	}

	/**
	 *进入游戏
	 */
	public void enterGame(String info) {
		// Acts only before login, passing info to UserManager.loginCustom on the main thread; once
		// logged in it does nothing.
		if (!initialized) {
			showInitError();
			return;
		}
		if (!loggedIn) {
			//上报用户信息

			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					UserManager.getInstance(activity).loginCustom(info);
				}
			});
		}
	}

	/**
	 * Token验证
	 */
	class TokenVerifyTask extends AsyncTask {
		/**
		 * Started by verifyToken. It verifies a channel token in the background and hands the
		 * result to handleLoginToken on the main thread.
		 */
		protected SDKToken requestToken(String... params) {
			return TokenFactory.verifyChannelLogin(params[0]);
		}

		protected void handleToken(SDKToken loginToken) {
			handleLoginToken(loginToken);
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			return requestToken((String[]) objects);
		}

		@Override
		protected void onPostExecute(Object o) {
			handleToken((SDKToken) o);
		}
	}

	/**
	 * 自动登录task
	 */
	public class AutoLoginTask extends AsyncTask {
		/**
		 * Waits 3 seconds on the worker thread before verifying the JSON credentials. An interrupt
		 * only shortens the wait; verification still runs.
		 */
		protected SDKToken requestToken(String... params) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return TokenFactory.verifyLogin(params[0]);
		}

		protected void handleToken(SDKToken loginToken) {
			handleLoginToken(loginToken);
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			return requestToken((String[]) objects);
		}

		@Override
		protected void onPostExecute(Object o) {
			handleToken((SDKToken) o);
		}
	}

	/**
	 * Saved-account mode always logs out through UserManager, even on the channel-2 route. The
	 * plugin logout runs on the calling thread, and local state is cleared only when onLogout is
	 * called.
	 */
	public void logout() {
		LogUtil.d( "logout start");
		if (!initialized) {

			showInitError();
			return;
		}
		if (!loggedIn) {
			onResult(-40, "用户未登录");
			return;
		}
		if ("1".equals(checkAccountPwd)) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					UserManager.getInstance(activity).logout();
				}
			});
		} else if ((sdkChannelId == 2) && !"2".equals(mergeChannel)) {
			plugin.logout();
		} else {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					UserManager.getInstance(activity).logout();
				}
			});
		}
	}


	/**
	 * Opens real-name registration on the main thread.
	 */
	public void realName() {

		if (!initialized) {
			showInitError();
			return;
		}
		runOnMainThread(new Runnable() {
			public void run() {
				UserManager.getInstance(activity).realNameRegister();
			}
		});

	}


	/**
	 * Unlike the other calls, this has no initialization check.
	 */
	public void exit() {
		UserManager.getInstance(activity).exit();
	}

	/**
	 * Switches the account through UserManager on the main thread once initialized.
	 */
	public void switchAccount() {
		if (!initialized) {
			showInitError();
			return;
		}
		runOnMainThread(new Runnable() {
			public void run() {
				UserManager.getInstance(activity).switchLogin();
			}
		});

	}

	/**
	 * Queries anti-addiction status on the main thread once initialized.
	 */
	public void queryAntiAddiction() {
		if (!initialized) {
			showInitError();
			return;
		}
		runOnMainThread(new Runnable() {
			public void run() {
				UserManager.getInstance(activity).queryAntiAddiction();
			}
		});
	}

	/**
	 * Passes the gift code to UserManager on the main thread once initialized.
	 */
	public void postGiftCode(final String giftCode) {
		if (!initialized) {
			showInitError();
			return;
		}
		runOnMainThread(new Runnable() {
			public void run() {
				//礼包
				UserManager.getInstance(activity).postGiftCode(giftCode);
			}
		});

	}

	public void verifyToken(String token) {
		new TokenVerifyTask().execute(new String[] { token });
	}

	/**
	 * Posts doLogin to the main thread after 500 ms.
	 */
	public void delayedLogin() {
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				doLogin();
			}
		}, 500);
	}

	/**
	 * On success it stores ids and token, sets loggedIn, clears needLogin, notifies the listener
	 * and saves credentials. On failure in saved-account mode it sets needLogin and calls login,
	 * which then reaches doLogin, resets checkAccountPwd to "0" and shows the login page.
	 * Otherwise it reports -60.
	 */
	public void handleLoginToken(SDKToken loginToken) {
		if (loginToken.isSuc()) {
			sdkUserId = loginToken.getSdkUserID();
			userId = loginToken.getUserID();
			this.token = loginToken;
			loggedIn = true;
			needLogin = false;
			for (IListener listener : listeners) {
				listener.onLoginResult(this.token);
			}
			saveLoginInfo(this.token);
			showToast("登录成功!");

		} else {
			if ("1".equals(checkAccountPwd)) {
				showToast("登录失败:" + loginToken.getErrorMsg());
				needLogin = true; // 保存的账号被拒绝, 回到登录页面
				login();
			} else {
				LogUtil.e( "验证失败:" + loginToken.getErrorMsg());
				onResult(-60, "msg:" + loginToken.getErrorMsg());
			}
		}
	}

	/**
	 * Parses the token extension only when it contains "{". Missing keys reset the fields to "",
	 * and preferences and the login list are written only for a non-empty account.
	 */
	private void saveLoginInfo(SDKToken token) {
		// 保存账号
		String extension = token.getExtension();
		if (extension.contains("{")) {
			try {
				JSONObject object = new JSONObject(extension);
				account = object.optString("user", "");
				password = object.optString("pwd", "");
				payAppId = object.optString("appid", "");
				cpLoginKey = object.optString("cpLoginKey", "");
				cpPayKey = object.optString("cpPayKey", "");
				if (!TextUtils.isEmpty(account)) {
					SDKTools.setSharePreferences(activity, "user", account);
					SDKTools.setSharePreferences(activity, "pwd", password);

					SDKTools.update_loginList(activity, loginList, account, password);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds a listener only while the list is empty and the listener is non-null, so later
	 * listeners are ignored.
	 */
	public void addListener(IListener listener) {
		if (!listeners.contains(listener)) {
			if (listeners.size() == 0) {
				if (listener != null) {
					listeners.add(listener);
				}
			}

		}
	}

	/**
	 * Always logs the message. Nothing is shown without an activity or when SHOW_TOAST meta-data
	 * is false (default true), and the toast is posted to the main thread.
	 */
	public void showToast(final String message) {
		LogUtil.e( message + "");
		if (activity == null) {
			return;
		}
		if (metaData.getBoolean("SHOW_TOAST", true)) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Needs setup to have run first, since metaData is read here. A different earlier activity is
	 * finished, and its replacement queues onCreate. SHOW_LOG meta-data overrides the argument.
	 * Below Android M, or with REQUEST_PERMISSION false or both permissions already granted,
	 * initSdk starts at once; otherwise only a grant starts it, and a denial is just logged.
	 */
	public void init(Activity activity, Boolean showLog) {

		if (this.activity != null && !this.activity.equals(activity)) {
			Log.d("MergeSDK", "Warning!Reduplicate game activity was detected.Activity will finish immediately!");
			this.activity.finish();
		}
		this.activity = activity;
		onCreate(this.activity);


		loginList = SDKTools.getLoginListFromSharePreferences(this.activity);

		this.showLog = metaData.getBoolean("SHOW_LOG", showLog);
		Log.e("MergeSDK", this.showLog + "");

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			initSdk();
		} else {
			boolean requestPer = metaData.getBoolean("REQUEST_PERMISSION", true);
			Log.e("MergeSDK", requestPer + "");
			if (!requestPer) {
				initSdk();
			} else {
				//动态权限申请
				String[] needRequestPermission = {
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				};
				if (CyvaTixPermission.isHasPermission(activity, needRequestPermission)) {
					initSdk();
				} else {
					CyvaTixPermission.with(this.activity)
							.permission(needRequestPermission)
							.constantRequest()
							.request(new OnPermissionResult() {
								@Override
								public void onGranted(List<String> permissions) {
									LogUtil.d("onGranted");
									initSdk();
								}

								@Override
								public void onDenied(List<String> permissions) {
									LogUtil.d("onDenied");
								}

								@Override
								public void onRationale(List<String> permissions) {
									LogUtil.d("onRationale");
								}
							});

				}
			}

		}
	}

	/**
	 * The context must be an Activity because both plugins cast it. Registry params are loaded
	 * before setDeveloperInfo, which reads the sdkParams field.
	 */
	public void setup(Context context, String gameid, String gamekey) {


		PluginRegistry.getInstance().init(context);

		sdkParams = PluginRegistry.getInstance().getSdkParams(context);
		setDeveloperInfo(gameid, gamekey, sdkParams);

		metaData = PluginRegistry.getInstance().getMetaData(context);
		plugin = new ChannelUser((Activity) context);
		payPlugin = new PayPlugin((Activity) context);

	}

	/**
	 * Always posts, since the constructor sets mainHandler, so even main-thread callers run later.
	 */
	public void runOnMainThread(Runnable runnable) {
		if (mainHandler != null) {
			mainHandler.post(runnable);
		} else if (activity != null) {
			activity.runOnUiThread(runnable);
		}
	}

	/**
	 * 配置开发者信息
	 */
	public void setDeveloperInfo(String gameid, String gamekey, SDKParams params) {
		gameId = gameid;
		gameKey = gamekey;
		if (sdkParams != null && sdkParams.contains("MERGE_CHANNEL")) {
			mergeChannel = sdkParams.getString("MERGE_CHANNEL");

		} else {
			mergeChannel = "2";
		}
		Log.i("MergeSDK", "developInfo:" + params.toJSONString());
	}

	public SDKParams getSdkParams() {
		return sdkParams;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameKey() {
		return gameKey;
	}

	public String getMergeChannel() {
		return mergeChannel;
	}

	public int getSdkChannelId() {
		return sdkChannelId;
	}

	public String getSdkUserId() {
		return sdkUserId;
	}

	public String getUserId() {
		return userId;
	}

	public SDKToken getToken() {
		return token;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * The parameter value, when present, overwrites the stored default.
	 */
	public String getSdkVersion() {
		if (sdkParams != null && sdkParams.contains("SDK_VERSION_CODE")) {
			sdkVersion = sdkParams.getString("SDK_VERSION_CODE");
		}
		return sdkVersion;
	}

	/**
	 * Falls back to "1" when no GAME_VERSION parameter exists.
	 */
	public String getGameVersion() {
		if (sdkParams != null && sdkParams.contains("GAME_VERSION")) {
			return sdkParams.getString("GAME_VERSION");
		} else {
			return "1";
		}
	}

	public String getUuid() {
		return SDKTools.creatUUID(activity);
	}

	public boolean isShowLog() {
		return showLog;
	}

	public Bundle getMetaData() {
		return metaData;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		autoLogin = isAutoLogin;
	}

	public String getInitData() {
		return initData;
	}

	public String getSignedOrder() {
		return signedOrder;
	}

	//Activity生命周期回调
	public void onCreate(Activity activity) {
		// Like the other lifecycle callbacks, it queues a UserManager task and executes the queue
		// only once initialized; before that, afterInit runs it.
		Log.d("MergeSDK", "onCreate:" + activity);
		taskQueue.addTask(new Task(){
			@Override
			public void run(){
				LogUtil.d( "onCreate!!!");
				UserManager.getInstance(activity).onCreate(activity);
			}
		});
		if (initialized) {
			//初始化成功,执行第一次taskQueue内容,
			taskQueue.execute();
		}
	}

	/**
	 * Queued until initialization like onCreate.
	 */
	public void onStart(final Activity activity) {
		taskQueue.addTask(new Task(){
			@Override
			public void run(){
				LogUtil.d( "onStart!!!");
				UserManager.getInstance(activity).onStart(activity);
			}
		});
		if (initialized) {
			taskQueue.execute();
		}
	}

	public void onResume(final Activity activity) {
		// Does nothing until init has set an activity. Ad tracking resumes only after init, and
		// the channel plugin is resumed directly without queuing.
		if (this.activity != null) {
			if (initialized) {
				AdTracker.getInstance().onResume();
			}
			if ((sdkChannelId == 2) && !"2".equals(mergeChannel)) {
				plugin.onResume(activity);
			} else {
				taskQueue.addTask(new Task(){
					@Override
					public void run(){
						LogUtil.d( "onResume!!!");
						UserManager.getInstance(activity).onResume(activity);
					}
				});

				if (initialized) {
					taskQueue.execute();
				}
			}
		}
	}

	public void onPause(final Activity activity) {
		// Unlike onResume, the channel plugin is paused and a UserManager task is queued as well.
		if ((sdkChannelId == 2) && !"2".equals(mergeChannel)) {
			plugin.onPause(activity);

		}
		taskQueue.addTask(new Task(){
			@Override
			public void run(){
				LogUtil.d( "onPause!!!");
				UserManager.getInstance(activity).onPause(activity);
			}
		});
		if (initialized) {
			taskQueue.execute();
		}
	}

	/**
	 * Queued until initialization like onCreate.
	 */
	public void onStop(final Activity activity) {
		taskQueue.addTask(new Task(){
			@Override
			public void run(){
				LogUtil.d( "onStop!!!");
				UserManager.getInstance(activity).onStop(activity);
			}
		});
		if (initialized) {
			taskQueue.execute();
		}
	}

	/**
	 * Queued until initialization like onCreate.
	 */
	public void onRestart(final Activity activity) {
		taskQueue.addTask(new Task(){
			@Override
			public void run(){
				LogUtil.d( "onRestart!!!");
				UserManager.getInstance(activity).onRestart(activity);
			}
		});
		if (initialized) {
			taskQueue.execute();
		}
	}

	public void onDestroy(final Activity activity) {
		// The channel route destroys the plugin directly; other routes queue the UserManager call.
		if ((sdkChannelId == 2) && !"2".equals(mergeChannel)) {
			plugin.onDestroy(activity);
		} else {
			taskQueue.addTask(new Task(){
				@Override
				public void run(){
					LogUtil.d( "onDestroy!!!");
					UserManager.getInstance(activity).onDestroy(activity);
				}
			});
			if (initialized) {
				taskQueue.execute();
			}
		}
	}

	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Skipped before init sets an activity; the task then uses that stored activity.
		if (activity != null) {


			taskQueue.addTask(new Task(){
				@Override
				public void run(){
					LogUtil.d( "onActivityResult!!!");
					UserManager.getInstance(activity).onActivityResult(requestCode, resultCode, data);
				}
			});
			if (initialized) {
				taskQueue.execute();
			}
		}

	}

	/**
	 * Forwards the permission result to UserManager through the queue.
	 */
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		taskQueue.addTask(new Task(){
			@Override
			public void run(){
				LogUtil.d( "wdonRequestPermissionsResult!!!");
				UserManager.getInstance(activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		});
		if (initialized) {
			taskQueue.execute();
		}
	}

	public void onNewIntent(final Intent intent) {
		// Skipped before init sets an activity.
		if (activity != null) {
			taskQueue.addTask(new Task(){
				@Override
				public void run(){
					LogUtil.d( "onNewIntent!!!");
					UserManager.getInstance(activity).onNewIntent(intent);
				}
			});
			if (initialized) {
				taskQueue.execute();
			}
		}

	}

	/**
	 * Queued until initialization like onCreate.
	 */
	public void onConfigurationChanged(final Configuration newConfig) {
		taskQueue.addTask(new Task(){
			@Override
			public void run(){
				LogUtil.d( "wdonConfigurationChanged!!!");
				UserManager.getInstance(activity).onConfigurationChanged(newConfig);
			}
		});
		if (initialized) {
			taskQueue.execute();
		}
	}

	/**
	 * The outState bundle is captured and filled only when the task runs, which may come after
	 * this call returns.
	 */
	public void onSaveInstanceState(final Bundle outState) {
		taskQueue.addTask(new Task(){
			@Override
			public void run(){
				LogUtil.d( "wdonSaveInstanceState!!!");
				UserManager.getInstance(activity).onSaveInstanceState(outState);
			}
		});
		if (initialized) {
			taskQueue.execute();
		}
	}

	public void onLogout() {

		// Clearing the token and setting needLogin makes the next login skip both the cached token
		// and auto-login; clearing loginReady sends payWithPlugin back to the channel PayPlugin.
		loggedIn = false;
		this.token = null;
		needLogin = true;
		loginReady = false;
		autoLogin = false;
		showToast("登出成功");
		for (IListener listener : listeners) {
			listener.onLogout();
		}
	}

}
