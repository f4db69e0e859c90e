/*
 * Signs in again with the username and password kept in shared preferences, after a three-second
 * pause that shows an animated progress bar and the name being used. The delayed task checks
 * isLogin, so the cancel button can stop it before it fires; cancelling writes isAutoLogin as
 * false and calls MKSDK.mkLogin. A successful login stores the user on MKSDK and records the order
 * and real-name states in UsLocalSaveHelper. It then either finishes at once or first shows
 * RealNameDialog. A failure shows a toast and passes the message to the SDK login callback, if one
 * is set.
 */
package com.mk.sdk.ui.activity.users;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mk.sdk.MKSDK;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.RealNameDialog;
import com.mk.sdk.utils.UsLocalSaveHelper;
import com.mk.sdk.utils.ui.MKUIUtils;

//自动登陆页
public class MKAutoLoginActivity extends MKBaseActivity {

    //是否继续自动登录，点击取消后置为false
    boolean isLogin=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT,"mk_autologin_layout"));
        //变量声明
        Button loginCannelBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID,"mk_logincancel_btn"));
        ImageView ivProgress = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID,"mk_logininfo_progress"));
        TextView tvUsername = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID,"mk_username_tv"));

        Animation progressMoveAntimation = AnimationUtils.loadAnimation(MKAutoLoginActivity.this, MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ANIM,"mk_progress_move"));
        // The animation only keeps running while the request waits; nothing in this activity stops
        // it before finish.
        ivProgress.startAnimation(progressMoveAntimation);  //开始动画;
        //获取本地存储的账号密码；
        final String username = (String) MKSharedPreferencesUtils.getParam(this, "username", "");
        final String password = (String) MKSharedPreferencesUtils.getParam(this, "password", "");
        tvUsername.setText("正在登陆："+username);
        // The 3000 ms delay is the window in which the cancel button can act. The Handler binds to
        // the thread running onCreate, so run executes on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isLogin is read only once, when the delay ends. A cancel pressed after this
                // point does not withdraw the request already sent, and its callbacks still run.
                if (isLogin){
                    MKUsersManager.login(username, password, "", "", 1, new MKCallback.IMKLoginCallback() {
                        @Override
                        public void loginSuccess(final MKUsersResponse usersRespone) {
                            // setUserInfo registers the user on MKSDK before the real-name branch.
                            // The current user is therefore set while the dialog is open, and also
                            // when no SDK login callback exists.
                            setUserInfo(usersRespone);
                            UsLocalSaveHelper.getInstance().setOrderAuthType(usersRespone.getOrderAuthType());//存储订单认证类型
                            // idFlag 1 records the real-name state as false; any other value
                            // records true.
                            if (usersRespone.getIdFlag() == 1) {
                                UsLocalSaveHelper.getInstance().setRealNameState(false);
                            } else {
                                UsLocalSaveHelper.getInstance().setRealNameState(true);
                            }
                            // 如果未认证，且需要登陆认证 弹出实名认证框，
                            if (usersRespone.getIdFlag() == 1 && usersRespone.getLoginAuthType() == 2) {
                                showRealNameDialog(usersRespone,username,password);
                            } else {
                                onLoginSuccess(usersRespone, username, password);
                            }
                        }

                        @Override
                        public void managerFail(String errorString) {
                            // The activity is not finished on failure, so it stays open behind the
                            // toast.
                            MKUIUtils.showToast(MKAutoLoginActivity.this,errorString);
                            if (MKSDK.getInstance().getSdkLoginCallback() != null) {
                                MKSDK.getInstance().getSdkLoginCallback().loginFail(errorString);
                            }
                        }
                    });
                }
            }
        }, 3000);

        //登录取消
        loginCannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared first so that a delayed task still pending skips the login
                // when it fires after this screen has finished.
                isLogin=false;
                finish();
                MKSharedPreferencesUtils.setParam(MKAutoLoginActivity.this, "isAutoLogin", false);
                MKSDK.getInstance().mkLogin();
            }
        });

    }

    /**
     * Builds an MKUser from the response's username, user id, access token and token, and sets it
     * as MKSDK's current user without checking for a callback.
     */
    private void setUserInfo(MKUsersResponse usersRespone) {
        MKUser currentUser = new MKUser();
        currentUser.setUsername(usersRespone.getUsername());
        currentUser.setUserId(usersRespone.getUserId());
        currentUser.setAccessToken(usersRespone.getAccessToken());
        currentUser.setToken(usersRespone.getToken());

        MKSDK.getInstance().setCurrentUser(currentUser);
    }

    /**
     * Rebuilds the same MKUser as setUserInfo, but sets and reports it only when an SDK login
     * callback exists. The toast, saveLoginInfo with the stored credentials, and finish run in
     * every case.
     */
    private void onLoginSuccess(MKUsersResponse usersRespone,final String username,final String password) {
        MKUser currentUser = new MKUser();
        currentUser.setUsername(usersRespone.getUsername());
        currentUser.setUserId(usersRespone.getUserId());
        currentUser.setAccessToken(usersRespone.getAccessToken());
        currentUser.setToken(usersRespone.getToken());
        if (MKSDK.getInstance().getSdkLoginCallback() != null) {
            MKSDK.getInstance().setCurrentUser(currentUser);
            MKSDK.getInstance().getSdkLoginCallback().loginSuccess(currentUser);
        }
        MKUIUtils.showToast(this,"登陆成功");
        MKUsersManager.saveLoginInfo(this, username, password);
        finish();
    }
    /**
     * Both dialog buttons lead to onLoginSuccess, so the dialog delays the login result but never
     * blocks it. If building or showing the dialog throws, the exception is only printed and
     * onLoginSuccess is not reached from here.
     */
    private  void showRealNameDialog(final MKUsersResponse usersRespone, final String username, final String password){
        try {
            RealNameDialog realNameDialog = new RealNameDialog(MKAutoLoginActivity.this, new RealNameDialog.IRealNameDialogOnClickListener() {
                @Override
                public void onSuccess() {
                    onLoginSuccess(usersRespone, username, password);
                }

                @Override
                public void onCancel() {
                    onLoginSuccess(usersRespone, username, password);
                }
            });
            realNameDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
