package com.welbelix.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welbelix.permission.MkPermissionHandler;
import com.welbelix.permission.inf.IMkPermissionCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The permission library's example (README): an activity of a game that makes the library's calls from
 * its buttons, shows each callback as a toast and hands its activity results on to the library, as a
 * game must. Started with -Dlauncher=com.welbelix.start.PermissionExample.
 */
public class PermissionExample extends Activity implements IMkPermissionCallback {

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final MkPermissionHandler permissions = MkPermissionHandler.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        button(buttons, "createPermissionHandler", () -> permissions.createPermissionHandler(this, tips(), this));
        button(buttons, "requestSelfPermission", () -> permissions.requestSelfPermission(this,
                new String[]{PHONE, STORAGE}, tips(), true /* tip when refused */, true /* ask a second time */, this));
        button(buttons, "requestOverlaysPermission4OverOs6", () -> permissions.requestOverlaysPermission4OverOs6(this, this));
        button(buttons, "requestInstallPermission4OverOs8", () -> permissions.requestInstallPermission4OverOs8(this, this));
        button(buttons, "checkSelfPermission", () -> {
            Map<String, Boolean> granted = new HashMap<>();
            for (String permission : new String[]{PHONE, STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.INSTALL_PACKAGES}) {
                granted.put(permission, permissions.checkSelfPermission(this, permission));
            }
            show("checkSelfPermission " + granted);
        });
        setContentView(buttons);
    }

    private void button(LinearLayout buttons, String text, Runnable call) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> call.run());
        buttons.addView(button);
    }

    /** the text shown once when a permission is refused */
    private static Map<String, String> tips() {
        Map<String, String> tips = new HashMap<>();
        tips.put(PHONE, "the game tells devices apart by the phone's state");
        return tips;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissions.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onGranted(List<String> grantedPermissions) {
        show("onGranted " + grantedPermissions);
    }

    @Override
    public void onRefused(List<String> refusedPermissions) {
        show("onRefused " + refusedPermissions);
    }

    @Override
    public void onAllGranted() {
        show("onAllGranted");
    }

    private void show(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
