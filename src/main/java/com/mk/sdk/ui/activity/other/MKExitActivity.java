package com.mk.sdk.ui.activity.other;

import android.os.Bundle;
import android.view.View;

import com.mk.sdk.MKSDK;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.utils.MKResourceHelper;

/**
 * 退出游戏确认页：退出 → exit(true)，取消 → exit(false)
 */
public class MKExitActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, "mk_exitdialog_layout"));
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(false);
            }
        };
        findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_exit_cancel_btn")).setOnClickListener(cancel);
        findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_exit_cancel_img")).setOnClickListener(cancel);
        findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, "mk_exit_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        close(false);
    }

    private void close(boolean isExit) {
        finish();
        if (MKSDK.getInstance().getSdkExitCallback() != null) {
            MKSDK.getInstance().getSdkExitCallback().exit(isExit);
        }
    }
}
