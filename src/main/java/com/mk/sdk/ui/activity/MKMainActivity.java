/*
 * Entry screen offering three paths: one-key register, phone register and account login. Each
 * button opens its target activity, finishes this one and then plays the push transition. As a
 * result the chooser does not stay behind on the back stack.
 */
package com.mk.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.ui.activity.users.MKPhoneLoginActivity;
import com.mk.sdk.ui.activity.users.MKRegisterActivity;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.ui.MKUIUtils;

public class MKMainActivity extends MKBaseActivity {
    ImageView _onekeyRegisterButton;
    ImageView _phoneRegisterButton;
    ImageView _userLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by resource name through MKResourceHelper rather than
        // through generated R constants.
        setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, "mk_main_layout"));
        _onekeyRegisterButton = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_onekeyregister_button"));
        _phoneRegisterButton = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_phoneregister_button"));
        _userLoginButton = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_userlogin_button"));
        _onekeyRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MKMainActivity.this, MKRegisterActivity.class);
                intent.putExtra("RegisterType ", 2); //数字为2时，即为一键注册
                startActivity(intent);
                // finish() follows startActivity, so pressing back on the next screen does not
                // return here.
                finish();
                MKUIUtils.pushViewAnim(MKMainActivity.this);
            }
        });
        _phoneRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone registration reuses the phone login screen, switched into register mode by
                // the CodeType extra.
                Intent intent = new Intent(MKMainActivity.this, MKPhoneLoginActivity.class);
                intent.putExtra("CodeType", 1);  // 1为注册
                startActivity(intent);
                finish();
                MKUIUtils.pushViewAnim(MKMainActivity.this);
            }
        });
        _userLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login passes no extras and opens the account login screen as it is.
                Intent intent = new Intent(MKMainActivity.this, MKLoginActivity.class);
                startActivity(intent);
                finish();
                MKUIUtils.pushViewAnim(MKMainActivity.this);
            }
        });
    }

}
