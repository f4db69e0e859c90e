/*
 * Handles the verification-code step for a chosen phone number, with the Intent extra CodeType
 * picking the mode. Mode 1 registers an account with a code and a password; mode 3 checks a code
 * for binding; mode 2 checks a code and then opens MKResetPasswordActivity. Two text watchers keep
 * the confirm button enabled only when the needed fields reach six characters. Tapping the
 * get-code text requests a code and starts a 60-second countdown that re-arms it. While a request
 * runs, the loading view is shown and setEnabled(false) locks the inputs, and each callback undoes
 * both. A successful registration follows the same user-storing and real-name dialog path used
 * after login.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.RealNameDialog;
import com.mk.sdk.utils.UsLocalSaveHelper;
import com.mk.sdk.utils.ui.MKUIUtils;

//手机账号注册、绑定、修改密码
public class MKCodeLoginActivity extends MKBaseActivity {
    Button _backBtn;
    Button _loginBtn;
    EditText _codeEt;
    EditText _passwordEt;
    TextView _getCodeTv;
    TextView _phoneDescTv;
    /**
     * Created in onCreate and hidden at once; it is shown only for the length of each request.
     */
    MKLoadingView _loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT,"mk_codelogin_layout"));
        //变量声明
        _backBtn=findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID,"mk_back_btn"));
        _loginBtn=findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID,"mk_green_btn"));
        _codeEt=findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID,"mk_code_et"));
        _passwordEt=findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID,"mk_password_et"));
        _getCodeTv =findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID,"mk_getcode_tv"));
        _phoneDescTv =findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID,"mk_phoneDesc_tv"));
        final View passwordLL=findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID,"mk_password_ll"));
        _loadingView=new MKLoadingView(this);
        _loadingView.hide();
        // The confirm button starts disabled; only the text watchers and the get-code callbacks
        // turn it on.
        _loginBtn.setEnabled(false);
        //初始化数据
        final int codeType=getIntent().getIntExtra("CodeType",0);
        final String phone= getIntent().getStringExtra("phone");
        // Only registration shows the password row; binding and reset hide it, so their checks
        // rest on the code alone.
        if(codeType==1){
            _phoneDescTv.setText("即将登陆到手机号："+phone);
            _loginBtn.setText("注册");
            passwordLL.setVisibility(View.VISIBLE);
        }else if(codeType==3){
            _phoneDescTv.setText("即将绑定到手机号："+phone);
            _loginBtn.setText("绑定");
            passwordLL.setVisibility(View.GONE);
        }else if(codeType==2){
            _phoneDescTv.setText("即将找回用户："+phone);
            _loginBtn.setText("验证");
            passwordLL.setVisibility(View.GONE);
        }
        //验证码输入框内容监听
        _codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // In registration, the code and the password must both be at least six characters;
                // for example, a six-character code with a five-character password keeps the
                // button off. Other modes need only six code characters.
                boolean judge=false;
                if (codeType==1){ //注册
                    if(charSequence.toString().length()>=6&&_passwordEt.getText().length()>=6){
                        judge=true;
                    }
                }else {
                    if(charSequence.toString().length()>=6){
                        judge=true;
                    }
                }
                _loginBtn.setEnabled(judge);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //密码输入框监听
        _passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Mirrors the code watcher with the roles swapped. In registration it checks this
                // password together with the code field. In other modes it checks only the
                // password length, although the password row is hidden there.
                boolean judge=false;
                if (codeType==1){ //注册
                    if(charSequence.toString().length()>=6&&_codeEt.getText().length()>=6){
                        judge=true;
                    }
                }else {
                    if(charSequence.toString().length()>=6){
                        judge=true;
                    }
                }
                _loginBtn.setEnabled(judge);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        _backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same CodeType back to MKPhoneLoginActivity. finish runs before
                // startActivity, so this screen is not kept underneath.
                Intent intent =new Intent(MKCodeLoginActivity.this, MKPhoneLoginActivity.class);
                intent.putExtra("CodeType",codeType);
                finish();
                startActivity(intent);
                MKUIUtils.backViewAnim(MKCodeLoginActivity.this);
            }
        });
        //获取验证码
        _getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _loadingView.show();
                // setEnabled leaves _getCodeTv out, so the get-code text stays tappable while this
                // request runs.
                setEnabled(false);
                MKUsersManager.getVerifyCode(phone, codeType, new MKCallback.IMKGetVerifyCodeCallback() {
                    @Override
                    public void getVerifyCodeSuccess() {
                        _loadingView.hide();
                        setEnabled(true);
                        // setEnabled(true) has just turned the confirm button on unconditionally,
                        // so its real state is recomputed here. For example, in registration, code
                        // "123456" with a three-character password gives false.
                        _loginBtn.setEnabled(_codeEt.getText().length()>=6&&(codeType!=1||_passwordEt.getText().length()>=6));
                        MKUIUtils.showToast(MKCodeLoginActivity.this,"获取验证码成功");
                        // The countdown starts only after a code is sent; a failed request leaves
                        // the get-code text as it was.
                        countdown(60);
                    }
                    @Override
                    public void managerFail(String errorString) {
                        MKUIUtils.showToast(MKCodeLoginActivity.this,errorString);
                        _loadingView.hide();
                        setEnabled(true);
                        _loginBtn.setEnabled(_codeEt.getText().length()>=6&&(codeType!=1||_passwordEt.getText().length()>=6));
                    }
                });

            }
        });
        //点击确认按钮
        _loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   // The code here and the password below are trimmed, so the values sent can be
                   // shorter than the lengths the watchers counted.
                   final String code=_codeEt.getText().toString().trim();
                _loadingView.show();
                setEnabled(false);
                if(codeType==1){
                    final String password=_passwordEt.getText().toString().trim();
                    // Registration passes an empty first argument and the phone number as the
                    // third. On success, the phone number is also what saveLoginInfo stores as the
                    // username.
                    MKUsersManager.registerUser("", password, phone, code, 2, new MKCallback.IMKLoginCallback() {
                        @Override
                        public void loginSuccess(final MKUsersResponse usersRespone) {
                            _loadingView.hide();
                            setEnabled(true);
                            // As in the login path, setUserInfo stores the user on MKSDK before
                            // the real-name dialog is considered.
                            setUserInfo(usersRespone);
                            UsLocalSaveHelper.getInstance().setOrderAuthType(usersRespone.getOrderAuthType());//存储订单认证类型
                            // idFlag 1 records the real-name state as false; any other value
                            // records true. Only idFlag 1 together with loginAuthType 2 routes
                            // through the dialog.
                            if (usersRespone.getIdFlag() == 1) {
                                UsLocalSaveHelper.getInstance().setRealNameState(false);
                            } else {
                                UsLocalSaveHelper.getInstance().setRealNameState(true);
                            }
                            // 如果未认证，且需要登陆认证 弹出实名认证框，
                            if (usersRespone.getIdFlag() == 1 && usersRespone.getLoginAuthType() == 2) {
                                showRealNameDialog(usersRespone, phone, password);
                            } else {
                                onLoginSuccess(usersRespone, phone, password);
                            }
                        }

                        @Override
                        public void managerFail(String errorString) {
                            MKUIUtils.showToast(MKCodeLoginActivity.this,errorString);
                            _loadingView.hide();
                            setEnabled(true);
                            // A failed registration keeps this screen open and reports the message
                            // to the SDK login callback only when one is set. The bind and reset
                            // failures below show the toast only.
                            if (MKSDK.getInstance().getSdkLoginCallback() != null) {
                                MKSDK.getInstance().getSdkLoginCallback().loginFail(errorString);
                            }
                        }
                    });

                }else if(codeType==3){
                    // Binding and reset both call verifyCode with the same phone and code, and
                    // differ only in the purpose string they pass.
                    MKUsersManager.verifyCode(phone, code, "bindPhoneVerifyCode", new MKCallback.IMKVerifyCodeCallback() {
                        @Override
                        public void verifyCodeSuccess() {
                            _loadingView.hide();
                            setEnabled(true);
                            MKUIUtils.showToast(MKCodeLoginActivity.this,"绑定成功");
                            // Binding has no further step, so this screen finishes after the
                            // toast.
                            finish();
                        }

                        @Override
                        public void managerFail(String errorString) {
                            _loadingView.hide();
                            setEnabled(true);
                            MKUIUtils.showToast(MKCodeLoginActivity.this,errorString);
                        }
                    });

                }else if(codeType==2){
                    MKUsersManager.verifyCode(phone, code, "resetPasswordVerifyCode", new MKCallback.IMKVerifyCodeCallback() {
                        @Override
                        public void verifyCodeSuccess() {
                            _loadingView.hide();
                            setEnabled(true);
                            // The checked code and the phone number travel on to
                            // MKResetPasswordActivity together with CodeType, and this screen
                            // finishes before that one starts.
                            Intent intent = new Intent(MKCodeLoginActivity.this, MKResetPasswordActivity.class);
                            intent.putExtra("CodeType", codeType);
                            intent.putExtra("code", code);
                            intent.putExtra("phone", phone);
                            finish();
                            startActivity(intent);
                            MKUIUtils.pushViewAnim(MKCodeLoginActivity.this);
                        }

                        @Override
                        public void managerFail(String errorString) {
                            _loadingView.hide();
                            setEnabled(true);
                            MKUIUtils.showToast(MKCodeLoginActivity.this,errorString);
                        }
                    });

                }

            }
        });
    }
    //设置是否可以操作
    private void setEnabled(boolean enabled){
        // Locks or unlocks the back button, the confirm button and both inputs together; countdown
        // manages the get-code text instead.
        _backBtn.setEnabled(enabled);
        _loginBtn.setEnabled(enabled);
        _codeEt.setEnabled(enabled);
        _passwordEt.setEnabled(enabled);
    }
    //验证码倒计时
    private void countdown(final int second){
        // Calls itself through a one-second Handler delay. countdown(60) shows 60 down to 1
        // seconds and reaches 0 about sixty seconds later, when the original text is restored and
        // re-enabled.
        if(second==0){
            _getCodeTv.setText("获取验证码");
            _getCodeTv.setEnabled(true);
        }else{
            _getCodeTv.setText(second+"秒后再获取");
            _getCodeTv.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdown(second-1);
                }
            }, 1000);
        }
    }

    /**
     * Builds an MKUser from the response's username, user id, access token and token, and sets it
     * on MKSDK with no condition.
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
     * The user is set on MKSDK and reported through loginSuccess only if an SDK login callback
     * exists. The toast, saveLoginInfo with the phone and password, and finish run in every case.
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
     * Success and cancel both complete the login through onLoginSuccess. If building or showing
     * the dialog throws, the exception is printed and the screen stays open.
     */
    private  void showRealNameDialog(final MKUsersResponse usersRespone, final String username, final String password){
        try {
            RealNameDialog realNameDialog = new RealNameDialog(MKCodeLoginActivity.this, new RealNameDialog.IRealNameDialogOnClickListener() {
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
