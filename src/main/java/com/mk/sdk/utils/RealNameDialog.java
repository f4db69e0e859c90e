/*
 * Builds a real-name verification dialog from a layout and view IDs looked up by name. The dialog
 * can only be closed through its buttons. The confirm button checks that the name is not empty and
 * that the lowercased ID number passes IDCardValidator. It then shows a loading indicator and
 * calls MKUsersManager.realNameVerify. On success it marks the UsLocalSaveHelper singleton as
 * verified, closes the dialog and calls onSuccess. On failure it shows the error and keeps the
 * dialog open. Callers construct it and then call show().
 */
package com.mk.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.MKResourceHelper.ResourceType;

public class RealNameDialog {

	private Dialog realNameDialog;
	
	// 加载
	private MKLoadingView loadingView;
	
	/**
	 * Verification levels as strings: "0" off, "1" optional, "2" mandatory; getVerifyStatus
	 * compares against them.
	 */
	public static String LV_DISABLE = "0";
	public static String LV_SHOW = "1";
	public static String LV_MANDATORY = "2";
	
	public interface IRealNameDialogOnClickListener{
		
		/**
		 * 	取消回调
		 */
		public void onCancel();
		
		/**
		 * 	认证成功回调
		 */
		public void onSuccess();
		
	}
	
	/**
	 * @param activity
	 * @param dailogOnClickLisener
	 *    
	 */
	public RealNameDialog(final Activity activity,
			final IRealNameDialogOnClickListener dailogOnClickLisener)
	{
		// 创建对话框
		realNameDialog = new Dialog(activity);
		
		// 得到对话框布局对象
		int resourceId = MKResourceHelper.getResourcesByIdentifier(activity, ResourceType.LAYOUT, "mk_realname_dialog_layout");
		View view = activity.getLayoutInflater().inflate(resourceId, null);
		
		// 实例化组件
		
		// 名字
		final EditText nameEditText = view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, ResourceType.ID, "real_name_dialog_name_et"));
		
		// 身份证号
		final EditText cardEditText = view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, ResourceType.ID, "real_name_dialog_card_et"));
		
		// 取消
		Button cancelButton = view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, ResourceType.ID, "real_name_dialog_cancel_btn"));
		
		// 认证
		Button certifiedButton = view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, ResourceType.ID, "real_name_dialog_certified_btn"));
		
		// 简单设置
		realNameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With both flags off, neither the back key nor a touch outside closes the dialog, so
		// every close goes through dismiss().
		realNameDialog.setCanceledOnTouchOutside(false);
		realNameDialog.setCancelable(false);
		realNameDialog.setContentView(view);
		// A transparent window background lets the layout's own background and corners show
		// instead of the default dialog frame.
		realNameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 初始化loading圈
		loadingView = new MKLoadingView(activity, view);
		// The loading view is attached to the dialog's own content view, so it covers the form
		// while a request runs.
		loadingView.setText("实名认证中");
		// 大小
		Window window = realNameDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Sets the attribute width and height to 320 by 300 dp; at density 3 that is 960 by 900
		// pixels.
		wl.width = PixValue.dip.valueOf(320);
		wl.height = PixValue.dip.valueOf(300);
		
		// 点击取消事件
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is closed before onCancel runs, so the listener always sees it
				// dismissed.
				dismiss();
				if(dailogOnClickLisener != null)
				{
					dailogOnClickLisener.onCancel();
				}
			}
		});
          
		// 点击认证事件
		certifiedButton.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("DefaultLocale")
					@Override
					public void onClick(View v) {
						// 姓名不能为空
						String realName = nameEditText.getText().toString().trim();
						// 	身份证号小写
						String cardNum = cardEditText.getText().toString().trim().toLowerCase();
						// Checks run in order, name then ID, so one tap shows at most one tip. The
						// ID was lowercased above, so a trailing "X" check letter is validated and
						// sent as "x".
						if(TextUtils.isEmpty(realName))
						{
							showTip(activity, "真实姓名不能为空！");
						}
						// 身份证号必须为有效身份证号
						else if(!IDCardValidator.IDCardValidate(cardNum))
						{
							showTip(activity, "请填写有效的身份证号码！");
						}
						// 可以进行实名认证
						else
						{
							// Reached only when both fields pass; the request is asynchronous and
							// the dialog stays open until a callback arrives.
							realNameVerify(activity, realName, cardNum, dailogOnClickLisener);
						}
					}
		});
	}
	
	
	/**
	 * 	提示地信息
	 * @param activity
	 * @param msg
	 */
	private void showTip(Activity activity,String msg){
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 取消对话框
	 */
	public void dismiss(){
		try {
			// Calling this on a dialog that is not showing does nothing; any exception during
			// dismissal is only printed.
			if (realNameDialog != null && realNameDialog.isShowing()) {
				realNameDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 显示对话框
	 */
	public void show() {
		// Guarding on isShowing means repeated calls do not show the dialog twice.
		if (realNameDialog != null && !realNameDialog.isShowing()) {
			realNameDialog.show();
		}
	}
	
	/**
	 * 	显示等待框
	 */
	public void showLoadingView(){
		if(loadingView != null)
		{
			loadingView.show();
		}
	}
	
	/**
	 * 	取消等待框
	 */
	public void hideLoadingView(){
		if(loadingView != null)
		{
			loadingView.hide();
		}
	}
	
	/**
	 * 	确认是否需要进行验证
	 * @param lv 开启状态  0：关闭 ，1： 可选， 2： 强制
	 * @return
	 */
	public static boolean getVerifyStatus(String lv){
		// Only "1" and "2" return true; "0", null and any other text return false. Calling equals
		// on the constant keeps a null argument from throwing.
		if(LV_SHOW.equals(lv) || LV_MANDATORY.equals(lv))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 	实名认证
	 * 
	 * @param context
	 * @param realName
	 * @param idCardNum
	 * @param iRelaNameDailogOnClickLisener
	 */
	private void realNameVerify(Context context,String realName,String idCardNum,
			final IRealNameDialogOnClickListener iRelaNameDailogOnClickLisener){
		// The indicator is shown before the request, and each callback below hides it first.
		showLoadingView();
		MKUsersManager.realNameVerify(context, realName, idCardNum, new MKCallback.IMKRealNameVerifyCallback() {
			
			@Override
			public void verifySuccess(String msg) {
				// 关闭等待框
				hideLoadingView();
				// 标记为实名认证成功
				UsLocalSaveHelper.getInstance().setRealNameState(true);
				// Shows the server's message. The state is set before dismiss and onSuccess, so
				// the listener can already read it as verified.
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				// 认证成功，关闭对话框
				dismiss();
				if(iRelaNameDailogOnClickLisener != null){
					iRelaNameDailogOnClickLisener.onSuccess();
				}
			}
			
			@Override
			public void managerFail(String errorString) {
				// 关闭等待框
				hideLoadingView();
				// On failure only a toast is shown and the dialog stays open, so the user can
				// correct the fields and submit again.
				Toast.makeText(context, errorString, Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
}
