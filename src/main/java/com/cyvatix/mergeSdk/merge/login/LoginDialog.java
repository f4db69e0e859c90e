package com.cyvatix.mergeSdk.merge.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvatix.mergeSdk.merge.MergeSdk;
import com.cyvatix.mergeSdk.merge.SDKTools;
import com.cyvatix.mergeSdk.merge.absImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 应急登录 (meta-data game_emergency): account and password checked by the merge server
 * (us.login.check, as MergeSdk's auto login does); the arrow picks a saved account.
 */
public class LoginDialog extends Dialog {
    private final Activity activity;
    private final EditText account;
    private final EditText password;

    public LoginDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(SDKTools.getResourceId(activity, "com_hg6kw_merge_sdk_login", "layout"));
        setCancelable(false);
        account = (EditText) findViewById(SDKTools.getResourceId(activity, "com_hg6kw_merge_sdk_login_et_account", "id"));
        password = (EditText) findViewById(SDKTools.getResourceId(activity, "com_hg6kw_merge_sdk_login_et_password", "id"));
        view("com_hg6kw_merge_sdk_login_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                absImpl.getInstance().onResult(40, "登录取消");
            }
        });
        view("com_hg6kw_merge_sdk_login_arrow").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccounts();
            }
        });
        view("com_hg6kw_merge_sdk_login_enter").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });
    }

    private View view(String name) {
        return findViewById(SDKTools.getResourceId(activity, name, "id"));
    }

    private void showAccounts() {
        final List<LoginInfo> saved = MergeSdk.getInstance().loginList;
        if (saved == null || saved.isEmpty()) {
            return;
        }
        String[] names = new String[saved.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = saved.get(i).getU();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                account.setText(saved.get(which).getU());
                password.setText(saved.get(which).getP());
            }
        }).show();
    }

    private void enter() {
        String user = account.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            Toast.makeText(activity, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject object = new JSONObject().put("user", user).put("pwd", pwd);
            dismiss();
            MergeSdk.getInstance().setAutoLogin(true);
            MergeSdk.getInstance().new AutoLoginTask().execute(new String[]{object.toString()});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
