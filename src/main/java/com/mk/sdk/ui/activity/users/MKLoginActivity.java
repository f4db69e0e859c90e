/*
 * Shows a username and password login form, filled in from shared-preference values stored under
 * "username" and "password". The login button is enabled only while both fields hold at least six
 * characters. Tapping login disables the whole form, shows a loading view and calls
 * MKUsersManager.login. On success the callback re-enables the form, publishes the user and stores
 * the real-name flags, then either completes the login directly or first shows a real-name dialog
 * whose two buttons both lead to onLoginSuccess. The back, register and forgot-password controls
 * each finish this screen and start another one.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mk.sdk.MKSDK;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.RealNameDialog;
import com.mk.sdk.utils.UsLocalSaveHelper;
import com.mk.sdk.utils.ui.MKUIUtils;

public class MKLoginActivity extends MKBaseActivity {

    EditText _usernameEt;
    EditText _passwordEt;

    TextView _forgetTv;
    TextView _registerTv;

    Button _loginBtn;

    Button _backBtn;

    /**
     * Created in code rather than found in the layout; it is shown when the request starts and
     * hidden in both callback paths.
     */
    MKLoadingView _loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id are looked up by resource name at runtime through
        // MKResourceHelper, so renaming a resource breaks these lookups without a compile error.
        setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, "mk_login_layout"));

        _backBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_back_btn"));
        _loginBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_green_btn"));
        _usernameEt = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_username_et"));
        _passwordEt = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_password_et"));
        _forgetTv = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_forgetpassword_tv"));
        _registerTv = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_register_tv"));
        _loadingView = new MKLoadingView(this);

        // 配置默认信息
        _usernameEt.setText((String) MKSharedPreferencesUtils.getParam(this, "username", ""));
        // Both casts rely on getParam returning a String when given a String default; with nothing
        // saved, both fields start empty.
        _passwordEt.setText((String) MKSharedPreferencesUtils.getParam(this, "password", ""));

        // The starting state uses trimmed lengths: a saved username "abc123" and password "pw1234"
        // both give 6, so the button starts enabled.
        if (_usernameEt.getText().toString().trim().length() >= 6 && _passwordEt.getText().toString().trim().length() >= 6) {
            _loginBtn.setEnabled(true);
        } else {
            _loginBtn.setEnabled(false);
        }

        // 监听
        _usernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A watcher only sees the field being edited, so it reads the other field
                // directly; these checks count untrimmed characters, so spaces count toward the
                // six.
                if (charSequence.toString().length() >= 6 && _passwordEt.getText().length() >= 6) {
                    _loginBtn.setEnabled(true);
                } else {
                    _loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        _passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Mirrors the username watcher with the roles swapped; both must use the same
                // threshold or the button state would depend on which field was edited last.
                if (charSequence.toString().length() >= 6 && _usernameEt.getText().length() >= 6) {
                    _loginBtn.setEnabled(true);
                } else {
                    _loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        _backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MKLoginActivity.this, MKMainActivity.class); // 跳转到这个Activity
                // finish() only marks this screen to close, so the startActivity call that follows
                // still opens MKMainActivity.
                MKLoginActivity.this.finish();
                MKLoginActivity.this.startActivity(intent);
                MKUIUtils.backViewAnim(MKLoginActivity.this);
            }
        });

        _loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed values are what is sent to the server and later passed to saveLoginInfo.
                final String username = _usernameEt.getText().toString().trim();
                final String password = _passwordEt.getText().toString().trim();
                // 调用SDK的登录
                _loadingView.setText("登陆中");
                _loadingView.show();
                // Disabling every control blocks a second tap while the request is pending; both
                // callback paths enable them again.
                setEnabled(false);
                MKUsersManager.login(username, password, "", "", 1, new MKCallback.IMKLoginCallback() { // 传递监听
                    @Override
                    public void loginSuccess(MKUsersResponse usersRespone) {
                        _loadingView.hide();
                        setEnabled(true);
                        // The current user is published here, before the real-name check, so it is
                        // already set while the dialog is open.
                        setUserInfo(usersRespone);
                        UsLocalSaveHelper.getInstance().setOrderAuthType(usersRespone.getOrderAuthType());
                        // An idFlag of 1 is stored as not verified; any other value, including 0,
                        // is stored as verified.
                        if (usersRespone.getIdFlag() == 1) {
                            UsLocalSaveHelper.getInstance().setRealNameState(false); // 未实名
                        } else {
                            UsLocalSaveHelper.getInstance().setRealNameState(true);
                        }
                        // 需要验证实名制，则弹出弹窗，否则直接登陆成功
                        if (usersRespone.getIdFlag() == 1 && usersRespone.getLoginAuthType() == 2) {
                            showRealNameDialog(usersRespone, username, password);
                        } else {
                            onLoginSuccess(usersRespone, username, password);
                        }
                    }

                    @Override
                    public void managerFail(String errorString) {
                        MKUIUtils.showToast(MKLoginActivity.this, errorString); // 登陆失败弹出Toast
                        _loadingView.hide();
                        setEnabled(true);
                        // The external callback is optional; without one, the failure is shown
                        // only as a toast.
                        if (MKSDK.getInstance().getSdkLoginCallback() != null) {
                            MKSDK.getInstance().getSdkLoginCallback().loginFail(errorString); // 外部获取错误回调
                        }
                    }
                });

            }
        });

        _registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MKLoginActivity.this, MKRegisterActivity.class);
                // The key includes a trailing space, and MKRegisterActivity reads the same spaced
                // key; value 1 selects its manual mode, which masks the password and sends back to
                // this screen.
                intent.putExtra("RegisterType ", 1); // 跳入注册页面，以RegisterType区分直接跳入注册
                MKLoginActivity.this.finish(); // 结束
                MKLoginActivity.this.startActivity(intent);
                MKUIUtils.pushViewAnim(MKLoginActivity.this);
            }
        });

        _forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 忘记密码使用手机验证码功能
                Intent intent = new Intent(MKLoginActivity.this, MKPhoneLoginActivity.class);
                // CodeType 2 makes the phone screen's back button return here, and that screen
                // passes it on to the code screen.
                intent.putExtra("CodeType", 2);
                startActivity(intent);
                finish();
                MKUIUtils.pushViewAnim(MKLoginActivity.this);
            }
        });
    }

    private void setUserInfo(MKUsersResponse usersRespone) {
        MKUser user = new MKUser(); // 设置User对象
        user.setUsername(usersRespone.getUsername());
        user.setUserId(usersRespone.getUserId());
        user.setAccessToken(usersRespone.getAccessToken());
        user.setToken(usersRespone.getToken());
        MKSDK.getInstance().setCurrentUser(user);
    }

    /**
     * Builds a second MKUser from the same response. The current user is replaced and the external
     * loginSuccess is fired only when a login callback is registered, while the toast, credential
     * saving and finish happen in every case.
     */
    private void onLoginSuccess(MKUsersResponse usersRespone ,String username, String password) {
        MKUser user = new MKUser(); // 设置User对象
        user.setUsername(usersRespone.getUsername());
        user.setUserId(usersRespone.getUserId());
        user.setAccessToken(usersRespone.getAccessToken());
        user.setToken(usersRespone.getToken());

        // 回调
        if (MKSDK.getInstance().getSdkLoginCallback() != null) {
            MKSDK.getInstance().setCurrentUser(user);
            MKSDK.getInstance().getSdkLoginCallback().loginSuccess(user);
        }

        MKUIUtils.showToast(this, "登陆成功");
        // 保存登录信息
        MKUsersManager.saveLoginInfo(this, username, password);
        finish(); // 关闭当前页面
    }

    /**
     * Both dialog buttons complete the login, so the dialog never blocks it. If creating or
     * showing the dialog throws, the exception is only printed and onLoginSuccess is not called,
     * so this screen stays open.
     */
    private void showRealNameDialog(final MKUsersResponse usersRespone, final String username, final String password) {
        try {
            RealNameDialog realNameDialog = new RealNameDialog(this, new RealNameDialog.IRealNameDialogOnClickListener() {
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

    /**
     * Toggles every interactive view together; enabling also turns the login button on, whatever
     * the field lengths are.
     */
    private void setEnabled(boolean isEnable) {
        _backBtn.setEnabled(isEnable);
        _loginBtn.setEnabled(isEnable);
        _usernameEt.setEnabled(isEnable);
        _passwordEt.setEnabled(isEnable);
        _forgetTv.setEnabled(isEnable);
        _registerTv.setEnabled(isEnable);
    }
}
