/*
 * Collects a phone number and forwards it, together with the CodeType extra this screen received,
 * to MKCodeLoginActivity. The next button stays disabled until the field holds at least 11
 * characters. The back button chooses its destination from CodeType: 1 goes to MKMainActivity, 2
 * to MKLoginActivity and 3 to MKUserCenterActivity. Every navigation finishes this screen before
 * starting the next one.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.ui.MKUIUtils;

public class MKPhoneLoginActivity extends MKBaseActivity {

    Button _backBtn; // 返回键
    Button _loginBtn; // 触发Button

    EditText _phoneEt; // 手机号输入框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, "mk_phonelogin_layout"));

        _backBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_back_btn"));
        _loginBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_green_btn"));
        _phoneEt = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_phone_et"));

        // The field is empty on creation, so the button starts disabled; only the watcher below
        // enables it.
        _loginBtn.setEnabled(false);

        // 获取其他页面传递过来的标识
        final int codeType = getIntent().getIntExtra("CodeType", 0);

        _phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only the raw length is checked, spaces included: 11 or more characters enable
                // the button and 10 disable it.
                if (charSequence.toString().length() >= 11) {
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
                // A CodeType other than 1, 2 or 3, such as the default 0, matches no branch, so
                // back does nothing.
                if (codeType == 1) {
                    Intent intent = new Intent(MKPhoneLoginActivity.this, MKMainActivity.class);
                    MKPhoneLoginActivity.this.finish();
                    MKPhoneLoginActivity.this.startActivity(intent);
                    MKUIUtils.backViewAnim(MKPhoneLoginActivity.this);
                } else if (codeType == 3) { // 返回用户中心
                    Intent intent = new Intent(MKPhoneLoginActivity.this, MKUserCenterActivity.class);
                    MKPhoneLoginActivity.this.finish();
                    MKPhoneLoginActivity.this.startActivity(intent);
                    MKUIUtils.backViewAnim(MKPhoneLoginActivity.this);
                } else if (codeType == 2) { // 找回密码
                    Intent intent = new Intent(MKPhoneLoginActivity.this, MKLoginActivity.class);
                    MKPhoneLoginActivity.this.finish(); // 直接关闭
                    MKPhoneLoginActivity.this.startActivity(intent);
                    MKUIUtils.backViewAnim(MKPhoneLoginActivity.this);
                }
            }
        });

        _loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming happens after the length check, so input padded with spaces can reach
                // the next screen with fewer than 11 characters.
                String phone = _phoneEt.getText().toString().trim();
                // 跳转到下一个界面
                Intent intent = new Intent(MKPhoneLoginActivity.this, MKCodeLoginActivity.class);
                // 跳转到下一个页面需要传递codeType
                intent.putExtra("CodeType", codeType);
                // 跳转到下一个界面，需要把手机号传递进去
                intent.putExtra("phone", phone);
                MKPhoneLoginActivity.this.finish();
                MKPhoneLoginActivity.this.startActivity(intent);
                MKUIUtils.pushViewAnim(MKPhoneLoginActivity.this);
            }
        });
    }
}
