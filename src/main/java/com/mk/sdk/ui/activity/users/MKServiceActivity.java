/*
 * Shows support contact details: service phone, service QQ group and player QQ group. These are
 * decoded with Gson from the JSON in the "usersResponse" extra, which MKUserCenterActivity fills
 * by serializing its MKUsersResponse. Tapping any of the three text views copies its shown text to
 * the clipboard and shows a confirmation toast. Back opens a new user center and closes this
 * screen.
 */
package com.mk.sdk.ui.activity.users;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.ui.MKUIUtils;

public class MKServiceActivity extends MKBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, "mk_service_layout"));

        final TextView tvServicePhone = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_sdk_servicephone_tv"));
        final TextView tvServiceQQ = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_sdk_serviceqq_tv"));
        final TextView tvPlayerGroupQQ = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_sdk_palyergroupqq_tv"));
        Button backBtn = findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_back_btn"));

        String jsonString = this.getIntent().getStringExtra("usersResponse");
        // Gson returns null for a null string, so a missing extra leaves all three views with
        // their layout text.
        MKUsersResponse usersResponse = new Gson().fromJson(jsonString, MKUsersResponse.class);

        if (usersResponse != null) {
            tvServicePhone.setText(usersResponse.getServiceMobile());
            tvPlayerGroupQQ.setText(usersResponse.getQQPlayerGroup());
            tvServiceQQ.setText(usersResponse.getQQServiceGroup());
        }

        // The three copy listeners differ only in the view they read; the views are final locals
        // so these anonymous classes can capture them.
        tvServiceQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the clipboard content with the view's current text, so the copy matches
                // what is displayed, including layout text when no response was decoded.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tvServiceQQ.getText());
                MKUIUtils.showToast(MKServiceActivity.this, "复制成功");
            }
        });
        tvPlayerGroupQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tvPlayerGroupQQ.getText());
                MKUIUtils.showToast(MKServiceActivity.this, "复制成功");
            }
        });
        tvServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tvServicePhone.getText());
                MKUIUtils.showToast(MKServiceActivity.this, "复制成功");
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new user center is started because the user center finishes itself when
                // opening this screen; its onResume then fetches the account info again.
                Intent intent = new Intent(MKServiceActivity.this, MKUserCenterActivity.class);
                MKServiceActivity.this.startActivity(intent);
                MKServiceActivity.this.finish();
                MKUIUtils.backViewAnim(MKServiceActivity.this);
            }
        });

    }

}
