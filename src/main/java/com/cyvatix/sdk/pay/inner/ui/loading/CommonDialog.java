package com.cyvatix.sdk.pay.inner.ui.loading;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.sdk.pay.inner.ui.BaseDialog;

/** The pay SDK's waiting dialog (init, sign-up): a title and what is going on. */
public class CommonDialog extends BaseDialog {
    private final String title;
    private final String subtitle;

    public CommonDialog(Context context, String title, String subtitle) {
        super(TYPE.LOADING_DIALOG, context);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(dialogContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (String text : new String[]{title, subtitle}) {
            TextView view = new TextView(dialogContext);
            view.setText(text);
            view.setTextColor(Color.BLACK);
            layout.addView(view);
        }
        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void closeDialog() {
        dismiss();
    }
}
