package com.cyvatix.sdk.inner.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The platform's dialogs: untitled, sized from the screen (BitmapCache). */
public class BaseDialog extends Dialog {

    public enum TYPE {LOADING_DIALOG, NOTICE}

    protected Context dialogContext;
    protected int dialogWidth;
    protected int dialogHeight;

    public BaseDialog(TYPE type, Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogContext = context;
        dialogWidth = BitmapCache.dialogWidth;
        dialogHeight = type == TYPE.LOADING_DIALOG ? BitmapCache.dialogHeight / 3 : BitmapCache.dialogHeight;
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(dialogWidth, dialogHeight);
    }

    /** A layout that centres the named image, its weight sum given. */
    protected LinearLayout createImageLayout(String name, float weightSum, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setWeightSum(weightSum);
        ImageView image = new ImageView(context);
        image.setImageBitmap(uiUtils.getBitmap(name));
        layout.addView(image, verticalWeightParams(weightSum / 2));
        return layout;
    }

    protected LinearLayout.LayoutParams verticalWeightParams(float weight) {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight);
    }

    protected LinearLayout.LayoutParams horizontalWeightParams(float weight) {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
    }
}
