/*
 * Registers an account with a username and password and, on success, treats it as a login: it
 * publishes the user, stores the real-name flags and may show the real-name dialog. The
 * RegisterType extra selects the mode. Mode 2 fills the fields with getRandomString(9) and
 * getRandomString(6) and shows the password in plain text; mode 1 starts with a masked password.
 * The mode also decides where back goes. After registration, onRegisterSuccess either schedules a
 * screenshot and finishes, or, without storage permission, opens this app's settings page and
 * leaves the screenshot and the finish to onActivityResult with request code 20000.
 */
package com.mk.sdk.ui.activity.users;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mk.sdk.MKSDK;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.RealNameDialog;
import com.mk.sdk.utils.UsLocalSaveHelper;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.mk.sdk.utils.ui.MKUIUtils;

public class MKRegisterActivity extends MKBaseActivity {

    EditText _usernameEt;
    EditText _passwordEt;
    RelativeLayout contentRelativeLayout;

    Button _backBtn;
    Button _loginBtn;

    MKLoadingView _loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, "mk_userregister_layout"));

        contentRelativeLayout = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_user_register_ly"));
        _usernameEt = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_username_et"));
        _passwordEt = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_password_et"));

        _backBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_back_btn"));
        _loginBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_green_btn"));

        _loadingView = new MKLoadingView(this);

        _loginBtn.setEnabled(false);
        _loadingView.hide();

        // 接收传递
        final int registerType = getIntent().getIntExtra("RegisterType ", 0);

        if (registerType == 2) {
            String accountString = MKBizUtils.getRandomString(9);
            String passwordString = MKBizUtils.getRandomString(6);

            _passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 将密码明文显示
            _usernameEt.setText(accountString);
            _passwordEt.setText(passwordString);

            // setText runs before the watchers are added below, so they never fire for these
            // values; enabling here is what lets the generated account be submitted without any
            // edit.
            _loginBtn.setEnabled(true);
        } else if (registerType == 1) {
            _passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // 监听
        _usernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same six-character rule as the login screen, counted on the raw text, with each
                // watcher reading the other field directly.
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
                // 游客登陆页面
                if (registerType == 2) {
                    Intent intent = new Intent(MKRegisterActivity.this, MKMainActivity.class);
                    MKRegisterActivity.this.finish();
                    MKRegisterActivity.this.startActivity(intent);
                    MKUIUtils.backViewAnim(MKRegisterActivity.this);
                }

                // 注册界面
                if (registerType == 1) {
                    Intent intent = new Intent(MKRegisterActivity.this, MKLoginActivity.class);
                    MKRegisterActivity.this.finish();
                    MKRegisterActivity.this.startActivity(intent);
                    MKUIUtils.backViewAnim(MKRegisterActivity.this);
                }
            }
        });

        _loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _usernameEt.clearFocus();
                _passwordEt.clearFocus();

                final String username = _usernameEt.getText().toString().trim();
                final String password = _passwordEt.getText().toString().trim();
                _loadingView.setText("注册中");
                _loadingView.show();
                setEnabled(false);
                // 调用注册接口
                MKUsersManager.registerUser(username, password, "", "", 1, new MKCallback.IMKLoginCallback() {
                    @Override
                    public void loginSuccess(MKUsersResponse usersRespone) {
                        _loadingView.hide();
                        setEnabled(true);
                        // The current user is published before the real-name check, so it is set
                        // even while the dialog is showing.
                        setUserInfo(usersRespone);

                        UsLocalSaveHelper.getInstance().setOrderAuthType(usersRespone.getOrderAuthType());
                        // An idFlag of 1 is stored as not verified; any other value is stored as
                        // verified.
                        if (usersRespone.getIdFlag() == 1) {
                            UsLocalSaveHelper.getInstance().setRealNameState(false); // 未实名
                        } else {
                            UsLocalSaveHelper.getInstance().setRealNameState(true);
                        }
                        // The dialog is shown only for an unverified account with loginAuthType 2;
                        // otherwise registration completes directly.
                        if (usersRespone.getIdFlag() == 1 && usersRespone.getLoginAuthType() == 2) {
                            showRealNameDialog(usersRespone, username, password);
                        } else {
                            onRegisterSuccess(usersRespone, username, password);
                        }
                    }

                    @Override
                    public void managerFail(String errorString) {
                        MKUIUtils.showToast(MKRegisterActivity.this, errorString); // 注册失败弹出Toast
                        _loadingView.hide();
                        _usernameEt.setFocusable(true);
                        setEnabled(true);
                        // Registration failures are reported through the external loginFail
                        // callback, if one is registered.
                        if (MKSDK.getInstance().getSdkLoginCallback() != null) {
                            MKSDK.getInstance().getSdkLoginCallback().loginFail(errorString); // 外部获取错误回调
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 20000 is used only by the settings intent started in onRegisterSuccess, so
        // this branch handles the return from that page.
        super.onActivityResult(requestCode, resultCode, data);
        // 从应用设置页返回（设置页不回传 RESULT_OK）：已授予存储权限则截图
        if (requestCode == 20000 && PermissionChecker.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid(), getPackageName()) == PermissionChecker.PERMISSION_GRANTED) {
            // The screenshot is posted one second ahead while finish() below runs right away, so
            // the capture runs on this activity after its finish has been requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MKUIUtils.getandSaveCurrentImage(MKRegisterActivity.this);
                }
            }, 1000);
        }
        // Finishes whether or not permission was granted, so declining in settings still closes
        // the screen, just without a screenshot.
        if (requestCode == 20000) {
            finish(); // 关闭当前页面
        }
    }

    /**
     * Publishes the response as the SDK's current user as soon as registration succeeds, whether
     * or not onRegisterSuccess runs later.
     */
    private void setUserInfo(MKUsersResponse usersRespone) {
        MKUser user = new MKUser(); // 设置User对象
        user.setUsername(usersRespone.getUsername());
        user.setUserId(usersRespone.getUserId());
        user.setAccessToken(usersRespone.getAccessToken());
        user.setToken(usersRespone.getToken());
        MKSDK.getInstance().setCurrentUser(user);
    }

    /**
     * Completes registration as a login. The current user is replaced and loginSuccess fired only
     * when a callback is registered, while the toast and credential saving always happen. A
     * runtime storage-permission check then decides whether to screenshot and finish at once, or
     * to defer both until the user comes back from the settings page.
     */
    private void onRegisterSuccess(MKUsersResponse usersRespone, String username, String passwrod) {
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
        MKUsersManager.saveLoginInfo(this, username, passwrod);

        // 权限判断
        boolean sd = false;
        // The result is compared only with PERMISSION_GRANTED, so any other result, including
        // PermissionChecker's denied-by-app-op value, takes the settings path.
        int result = PermissionChecker.checkPermission(MKRegisterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid(), getPackageName());
        if (result == PermissionChecker.PERMISSION_GRANTED) { // 判断结果是否等于 允许 permissionGranted
            sd = true;
        } else {
            sd = false;
        }
        if (sd) {
            // 截图
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MKUIUtils.getandSaveCurrentImage(MKRegisterActivity.this);
                }
            }, 1000);
        } else {
            Toast.makeText(this, "存储账户信息截图需要存储权限，请先授予权限！！！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI naming this app makes the settings intent open this app's own
            // details page, where the storage permission can be granted.
            Uri packageURI = Uri.fromParts("package", getPackageName(), null);
            intent.setData(packageURI);
            startActivityForResult(intent, 20000);
            return; // 等设置页返回后再截图并关闭
        }
        finish(); // 关闭当前页面
    }

    /**
     * Both dialog buttons complete the registration. If building or showing the dialog throws, the
     * exception is only printed and onRegisterSuccess is not reached.
     */
    private void showRealNameDialog(final MKUsersResponse usersRespone, final String username, final String passwrod) {
        try {
            RealNameDialog realNameDialog = new RealNameDialog(this, new RealNameDialog.IRealNameDialogOnClickListener() {
                @Override
                public void onSuccess() {
                    onRegisterSuccess(usersRespone, username, passwrod);
                }

                @Override
                public void onCancel() {
                    onRegisterSuccess(usersRespone, username, passwrod);
                }
            });
            realNameDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the four controls this screen has are toggled; enabling also turns the submit button
     * on, whatever the field lengths are.
     */
    private void setEnabled(boolean isEnable) {
        _backBtn.setEnabled(isEnable);
        _loginBtn.setEnabled(isEnable);
        _usernameEt.setEnabled(isEnable);
        _passwordEt.setEnabled(isEnable);
    }
}
