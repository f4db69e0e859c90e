/*
 * Hub screen for the signed-in account. Every onResume calls MKUsersManager.getUserCenterInfo and
 * stores the response in _usersRespone. It shows the username and, only when the phone number is
 * 11 characters long, the bound phone. The rows open password change, phone binding and support;
 * each also finishes this activity, so those screens start a new user center when going back. The
 * support row passes the stored response as JSON. Logout clears the current user, turns off auto
 * login, calls the registered logout callback if any, and closes.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mk.sdk.MKSDK;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.mk.sdk.utils.ui.MKUIUtils;

/**
 * Tip: 用户中心
 */
public class MKUserCenterActivity extends MKBaseActivity {

    TextView _phoneTV;
    TextView _usernameTV;
    TextView _phonedescTV;
    View _phoneLL;
    View _usernameLL;
    /**
     * Starts as a default object so the click handlers always have one to read. Until the first
     * fetch in onResume succeeds, they see this object's default values.
     */
    MKUsersResponse _usersRespone = new MKUsersResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, "mk_usercenter_layout"));

        RelativeLayout updateButtonRL = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_updatepasswordbutton_rl"));
        RelativeLayout bindButtonRL = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_bindphonebutton_rl"));
        RelativeLayout serviceButtonRL = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_servicebutton_rl"));
        RelativeLayout logoutButtonRL = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_logoutbutton_rl"));
        Button backBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_back_btn"));
        _usernameTV = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_username_tv"));
        _phoneTV = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_phone_tv"));
        _phonedescTV = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_phonedesc_tv"));
        _phoneLL = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_phone_ll"));
        _usernameLL = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_username_ll"));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKUserCenterActivity.this.finish();
            }
        });

        updateButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MKUserCenterActivity.this, MKUpdatePasswordActivity.class);
                startActivity(intent);
                finish();
                MKUIUtils.pushViewAnim(MKUserCenterActivity.this);
            }
        });

        bindButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An 11-character phone number is the same bound-phone test onResume uses. A
                // shorter or longer value, such as an empty one, opens the binding flow instead.
                if (_usersRespone.getPhoneNumber().length() == 11) {
                    MKUIUtils.showToast(MKUserCenterActivity.this, "已绑定手机");
                } else {
                    Intent intent = new Intent(MKUserCenterActivity.this, MKPhoneLoginActivity.class);
                    // Passed on as is; the receiving screen decides what code type 3 means.
                    intent.putExtra("CodeType", 3);
                    startActivity(intent);
                    finish();
                    MKUIUtils.pushViewAnim(MKUserCenterActivity.this);
                }
            }
        });

        serviceButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MKUserCenterActivity.this, MKServiceActivity.class);
                // Serializes whatever _usersRespone holds now, which is the default object if no
                // fetch has succeeded yet.
                String userJson = new Gson().toJson(_usersRespone);
                intent.putExtra("usersResponse", userJson);
                startActivity(intent);
                finish();
                MKUIUtils.pushViewAnim(MKUserCenterActivity.this);
            }
        });

        logoutButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //将当前用户信息清除
                MKSDK.getInstance().setCurrentUser(null);
                //同时取消本地自动登录的状态
                MKSharedPreferencesUtils.setParam(MKSDK.getInstance().getContext(), "isAutoLogin", false);

                // The null check lets logout work when no callback is registered. The callback
                // runs after the current user and auto-login flag are already cleared.
                if (MKSDK.getInstance().getSdkLogoutCallback() != null) {
                    MKSDK.getInstance().getSdkLogoutCallback().logout();
                }

                MKUserCenterActivity.this.finish();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returning from other apps, so the displayed data is
        // refreshed each time; no loader is shown meanwhile.
        MKUsersManager.getUserCenterInfo(new MKCallback.IMKGetUserCenterInfoCallback() {
            @Override
            public void getUserCenterInfoSuccess(MKUsersResponse usersRespone) {
                // Replaces the stored response so later row clicks and the support JSON use the
                // fresh data.
                _usersRespone = usersRespone;
                _usernameTV.setText(usersRespone.getUsername());
                _usernameLL.setVisibility(View.VISIBLE);
                if (usersRespone.getPhoneNumber().length() == 11) {
                    String phone = usersRespone.getPhoneNumber();
                    MKBizUtils.mkPrivateLogE(phone);
                    _phoneTV.setText(usersRespone.getPhoneNumber());
                    _phoneLL.setVisibility(View.VISIBLE); //已绑定手机,显示绑定手机号码
                } else {
                    // GONE rather than INVISIBLE, so the phone row takes no space.
                    _phoneLL.setVisibility(View.GONE); //未绑定手机，不显示
                }

            }

            @Override
            public void managerFail(String errorString) {
                // On failure the previously shown values and the stored _usersRespone stay as they
                // were.
                MKUIUtils.showToast(MKUserCenterActivity.this, errorString);
            }
        });

    }
}
