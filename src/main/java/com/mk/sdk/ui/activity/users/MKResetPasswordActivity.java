/*
 * Lets the user set a new password after a verification-code step. It reads the code type, code
 * and phone from the launching intent. The submit button is enabled once the typed password
 * reaches six characters, and submitting sends phone, code and password to
 * MKUsersManager.resetPassword. While the request runs, the loading view is shown and
 * setEnabled(false) locks all three controls; either callback hides the loader and unlocks them.
 * Back returns to MKCodeLoginActivity with the same code type and phone.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.ui.MKUIUtils;

public class MKResetPasswordActivity extends MKBaseActivity {

    Button _backBtn;
    Button _loginBtn;
    EditText _passwordEt;

    MKLoadingView _loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, "mk_resetpassword_layout"));

        _backBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_back_btn"));
        _loginBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_green_btn"));
        _passwordEt = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_password_et"));

        _loadingView = new MKLoadingView(this);
        _loadingView.hide();

        // Starts disabled because the watcher below only fires on edits, so an untouched empty
        // field would otherwise be submittable.
        _loginBtn.setEnabled(false);
        _loginBtn.setText("重置密码");

        // CodeType falls back to 0 when absent and is only carried back on back navigation, not
        // sent with the reset. code and phone are null if their extras are missing and are passed
        // on unchanged.
        int codeType = getIntent().getIntExtra("CodeType", 0);
        String code = getIntent().getStringExtra("code");
        String phone = getIntent().getStringExtra("phone");
        _passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters with no trimming: "12345" keeps the button disabled,
                // "123456" enables it, and so do six spaces.
                if (s.toString().length() >= 6) {
                    _loginBtn.setEnabled(true);
                } else {
                    _loginBtn.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        _backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MKResetPasswordActivity.this, MKCodeLoginActivity.class);
                intent.putExtra("CodeType", codeType);
                intent.putExtra("phone", phone);
                // finish() only marks this activity to close, so startActivity and the back
                // animation below still run from this instance.
                finish();
                startActivity(intent);
                MKUIUtils.backViewAnim(MKResetPasswordActivity.this);
            }
        });

        _loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _loadingView.show();
                // Back is locked too, so the screen cannot be left while the request is pending.
                setEnabled(false);

                // Sent exactly as typed, without trimming.
                String password = _passwordEt.getText().toString();
                MKUsersManager.resetPassword(phone, code, password, new MKCallback.IMKResetPasswordCallback() {
                    @Override
                    public void resetSuccess() {
                        _loadingView.hide();
                        // Unlocking sets the submit button enabled directly rather than
                        // re-checking the six-character rule; the screen finishes right after
                        // anyway.
                        setEnabled(true);
                        finish();
                        MKUIUtils.showToast(MKResetPasswordActivity.this, "重置密码成功");
                    }

                    @Override
                    public void managerFail(String errorString) {
                        _loadingView.hide();
                        setEnabled(true);
                        // The typed password stays in the field, so the user can retry at once.
                        MKUIUtils.showToast(MKResetPasswordActivity.this, errorString);
                    }
                });
            }
        });
    }

    /**
     * Toggles all three interactive views together; enabling here overrides the length-based state
     * the text watcher maintains for the submit button.
     */
    private void setEnabled(boolean enabled) {
        _backBtn.setEnabled(enabled);
        _loginBtn.setEnabled(enabled);
        _passwordEt.setEnabled(enabled);
    }

}
