/*
 * Changes the signed-in user's password using three fields: old, new and confirmation. The submit
 * button is enabled only while all three hold at least six characters. Submitting trims the values
 * and rejects a new/confirm mismatch locally with a toast. Otherwise it shows a loading view,
 * locks the controls and calls MKUsersManager.updatePassword. On success the new password is saved
 * with the current user's username before the screen closes; on failure the error is toasted and
 * the controls are unlocked. Back reopens MKUserCenterActivity.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mk.sdk.MKSDK;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.ui.MKUIUtils;

public class MKUpdatePasswordActivity extends MKBaseActivity {

    Button _backBtn;
    Button _loginBtn;
    EditText _oldPasswordEt;
    EditText _newPasswordEt;
    EditText _copyPasswordEt;

    MKLoadingView _loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, "mk_userupdate_layout"));

        _oldPasswordEt = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_oldpassword_et"));
        _newPasswordEt = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_newpassword_et"));
        _copyPasswordEt = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_copypassword_et"));
        _backBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_back_btn"));
        _loginBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_green_btn"));

        _loadingView = new MKLoadingView(this);
        // Disabled at start because the watchers only react to edits.
        _loginBtn.setEnabled(false);
        _loadingView.hide();

        _oldPasswordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher checks its own new text s plus the current text of the other two
                // fields, so the state follows whichever field changed last. Example: old
                // "abcdef", new "123456", confirm "12345" stays disabled until confirm gets a
                // sixth character. Lengths are counted before trimming.
                if (s.toString().length() >= 6 && _newPasswordEt.getText().length() >= 6 && _copyPasswordEt.getText().length() >= 6) {
                    _loginBtn.setEnabled(true);
                } else {
                    _loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        _newPasswordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same six-character rule, with the new field supplying s.
                if (s.toString().length() >= 6 && _oldPasswordEt.getText().length() >= 6 && _copyPasswordEt.getText().length() >= 6) {
                    _loginBtn.setEnabled(true);
                } else {
                    _loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        _copyPasswordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule again, with the confirmation field supplying s.
                if (s.toString().length() >= 6 && _oldPasswordEt.getText().length() >= 6 && _newPasswordEt.getText().length() >= 6) {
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
                Intent intent = new Intent(MKUpdatePasswordActivity.this, MKUserCenterActivity.class);
                // finish() only schedules closing, so the start and animation below still run from
                // this instance.
                MKUpdatePasswordActivity.this.finish();
                MKUpdatePasswordActivity.this.startActivity(intent);
                MKUIUtils.backViewAnim(MKUpdatePasswordActivity.this);
            }
        });

        _loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed here, so "  123456 " is sent as "123456". Because the button gate
                // counted untrimmed length, a value that passed it can be shorter after trimming.
                final String oldPasswrod = _oldPasswordEt.getText().toString().trim();
                final String newPasswrod = _newPasswordEt.getText().toString().trim();
                String copyPasswrod = _copyPasswordEt.getText().toString().trim();

                // Compared after trimming. A mismatch returns here with no request and no loader,
                // and the controls stay enabled.
                if (!newPasswrod.equals(copyPasswrod)) {
                    MKUIUtils.showToast(MKUpdatePasswordActivity.this, "两次密码不一致");
                } else {
                    // The label is set on every submit before showing the loader.
                    _loadingView.setText("修改中");
                    _loadingView.show();
                    setEnabled(false);
                    // oldPasswrod and newPasswrod are final so the callback can capture
                    // newPasswrod for saving.
                    MKUsersManager.updatePassword(oldPasswrod, newPasswrod, new MKCallback.IMKUpdatePasswordCallback() {
                        @Override
                        public void updatePasswordSuccess() {
                            _loadingView.hide();
                            setEnabled(true);
                            //修改密码成功，将新密码保存到本地
                            MKUsersManager.saveLoginInfo(MKUpdatePasswordActivity.this, MKSDK.getInstance().getCurrentUser().getUsername(), newPasswrod);
                            // Unlike Back, success closes without starting the user center.
                            MKUpdatePasswordActivity.this.finish();
                            MKUIUtils.showToast(MKUpdatePasswordActivity.this, "修改成功");
                        }

                        @Override
                        public void managerFail(String errorString) {
                            MKUIUtils.showToast(MKUpdatePasswordActivity.this, errorString);
                            _loadingView.hide();
                            setEnabled(true);
                        }
                    });
                }
            }
        });

    }

    /**
     * Locks or unlocks every control at once; enabling also turns on the submit button regardless
     * of field lengths.
     */
    private void setEnabled(boolean enabled) {
        _backBtn.setEnabled(enabled);
        _loginBtn.setEnabled(enabled);
        _oldPasswordEt.setEnabled(enabled);
        _newPasswordEt.setEnabled(enabled);
        _copyPasswordEt.setEnabled(enabled);
    }


}
