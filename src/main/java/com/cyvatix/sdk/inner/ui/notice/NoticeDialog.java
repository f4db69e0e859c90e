/*
 * Shows a modal notice: a white rounded panel with a header image and the first stored notice's
 * HTML in a WebView inside a scroll area, plus a confirm button above a toggle-style checkbox at
 * the bottom. onCreate first derives every size from the dialog's width and height, using one of
 * two ratio sets chosen by screen orientation. It then builds the views, because createView reads
 * those sizes. The checkbox only flips a flag and its image. The confirm button writes that choice
 * to NoticeStore, closes the store opened while building the view, and asks ControlUI to close the
 * notice.
 */
package com.cyvatix.sdk.inner.ui.notice;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.List;

import com.cyvatix.sdk.pay.inner.common.domain.NoticeDomain;
import com.cyvatix.sdk.inner.data.notice.NoticeStore;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.BaseDialog;
import com.cyvatix.sdk.inner.ui.BitmapCache;
import com.cyvatix.sdk.inner.ui.uiUtils;

/**
 * 公告对话框
 */
public class NoticeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Each ratio is a fraction of dialogWidth, of dialogHeight or of another derived size; the
     * plain-named set is used in landscape and the Small set otherwise.
     */
    private final float headerHeightRatio = 0.265f;
    private final float unusedRatio = 0.4f;

    private final float scrollHeightRatioSmall = 0.759f;
    private final float scrollHeightRatio = 0.741f;

    /**
     * Image height per unit of image width, shared by both orientations.
     */
    private final float imageAspectRatio = 0.761f;

    private final float imageWidthRatioSmall = 0.199f;
    private final float imageWidthRatio = 0.179f;

    private final float sideMarginRatioSmall = 0.030f;
    private final float sideMarginRatio = 0.050f;

    private final float buttonMarginTopRatioSmall = 0.055f;
    private final float buttonMarginTopRatio = 0.049f;

    private final float buttonMarginBottomRatioSmall = 0.027f;
    private final float buttonMarginBottomRatio = 0.030f;

    private final float buttonWidthRatioSmall = 0.487f;
    private final float buttonHeightRatioSmall = 0.100f;
    private final float buttonWidthRatio = 0.337f;
    private final float buttonHeightRatio = 0.137f;

    private final float checkboxBottomRatioSmall = 0.038f;
    private final float checkboxBottomRatio = 0.033f;

    private final float checkboxHeightRatioSmall = 0.028f;
    private final float checkboxHeightRatio = 0.039f;

    /**
     * Checkbox width per unit of its height, which makes the checkbox a wide strip; e.g. a height
     * of 23 px gives a width of (int)(23 × 8.66) = 199 px.
     */
    private final float checkboxAspect = 8.66f;

    /**
     * Pixel sizes filled in by onCreate and read by createView and createConfirmButton; they stay
     * 0 until onCreate computes them.
     */
    private int imageWidth;
    private int imageHeight;
    private int sideMargin;
    private int buttonMarginTop;
    private int buttonMarginBottom;

    private int buttonWidth;
    private int buttonHeight;
    private int checkboxBottomMargin;

    private int checkboxHeight;
    private int checkboxWidth;
    private int scrollHeight;

    private ImageView checkBox;
    private Bitmap checkedBitmap;
    private Bitmap uncheckedBitmap;
    /**
     * Starts true, matching the checked image shown first; the confirm button stores "0" when it
     * is true and "1" when it is false.
     */
    public boolean checked = true;

    private NoticeStore store;

    /**
     * Hand-set view ids: the button's ABOVE rule refers to checkBoxId, and onClick tells the two
     * views apart by these ids.
     */
    @IdRes
    int buttonId = 1;

    @IdRes
    int checkBoxId = 2;

    public NoticeDialog(Context context) {
        this(BaseDialog.TYPE.NOTICE, context);
    }

    public NoticeDialog(BaseDialog.TYPE type, Context context) {
        super(BaseDialog.TYPE.NOTICE, context);
    }

    private View createView(Context context) {

        uiUtils.initLayout(uiUtils.LAYOUT.NOTICE, context);

        //最外层布局
        RelativeLayout rootLayout = new RelativeLayout(dialogContext);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);
        // A clickable root consumes taps on empty areas of the panel.
        rootLayout.setClickable(true);

        GradientDrawable rootBG = new GradientDrawable();
        rootBG.setColor(0xFFFFFFFF);
        rootBG.setCornerRadius(12.0f);
        rootLayout.setBackground(rootBG);

        //滚动区域
        ScrollView scrollView = new ScrollView(dialogContext);
        // The scroll area has the fixed height computed in onCreate and, having no layout rules,
        // sits at the top of the root; the button and checkbox are positioned from the bottom.
        RelativeLayout.LayoutParams scrollParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                scrollHeight);
        scrollView.setLayoutParams(scrollParam);

        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFocusableInTouchMode(true);

        LinearLayout scrollLayout = new LinearLayout(dialogContext);
        LinearLayout.LayoutParams scrollLayoutParam = new LinearLayout
                .LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        scrollLayout.setLayoutParams(scrollLayoutParam);
        /**
         * 公告界面
         */

        //顶部图片区域
        RelativeLayout headerLayout = new RelativeLayout(dialogContext);
        // The header height is the same share of the dialog height in both orientations.
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (dialogHeight * headerHeightRatio));

        //内容图片
        ImageView imageView = new ImageView(dialogContext);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                imageWidth,
                imageHeight);

        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setImageBitmap(
                BitmapCache.getBitmaps().get("qiqu_notice")
        );
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        WebView text = new WebView(dialogContext);
        text.setPadding(sideMargin, 0, sideMargin, 0);

        // The store is opened here and closed only when the confirm button is pressed.
        store = NoticeStore.getInstance(dialogContext);
        store.open();
        List<NoticeDomain> items = store.getNotices();

        // Only the first notice is shown; the list must hold at least one item, because get(0) on
        // an empty list throws IndexOutOfBoundsException.
        text.loadDataWithBaseURL(
                null,
                items.get(0).getContent(),
                "text/html",
                "utf-8",
                null
        );

        text.getSettings().setJavaScriptEnabled(true);

        LinearLayout.LayoutParams contentParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(sideMargin, 0, sideMargin, 0);

        Button button = createConfirmButton();

        //复选框
        checkBox = new ImageView(dialogContext);
        // The id set here is what the button's ABOVE rule and onClick rely on.
        checkBox.setId(checkBoxId);
        RelativeLayout.LayoutParams checkBoxParams =
                new RelativeLayout.LayoutParams(
                        checkboxWidth,
                        checkboxHeight);
        checkBoxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkBoxParams.setMargins(0, 0, 0, checkboxBottomMargin);
        checkBox.setLayoutParams(checkBoxParams);
        checkBox.setScaleType(ImageView.ScaleType.FIT_CENTER);

        checkedBitmap = BitmapCache.getBitmaps().get("qiqu_cb_checked");
        uncheckedBitmap = BitmapCache.getBitmaps().get("qiqu_cb_unchecked");
        // The initial image matches checked = true.
        checkBox.setImageBitmap(checkedBitmap);

        checkBox.setClickable(true);

        headerLayout.addView(imageView, imageParams);

        scrollLayout.addView(headerLayout, headerParams);
        scrollLayout.addView(text, contentParams);

        // Children are added in the order checkbox, button, scroll view, so the scroll area is
        // drawn over the other two where they overlap.
        rootLayout.addView(checkBox, checkBoxParams);
        rootLayout.addView(button);

        scrollView.addView(scrollLayout);

        rootLayout.addView(scrollView);

        checkBox.setOnClickListener(this);

        return rootLayout;
    }

    private Button createConfirmButton() {
        Button button = new Button(dialogContext);
        button.setText("我知道了");
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        button.setTextColor(0xFFFFFFFF);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

        button.setId(buttonId);

        // Placed directly above the checkbox and centred; because the checkbox is pinned to the
        // bottom, this stacks the button at the foot of the panel.
        buttonParams.addRule(RelativeLayout.ABOVE, checkBoxId);
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        GradientDrawable buttonBG;
        buttonBG = new GradientDrawable();
        buttonBG.setShape(GradientDrawable.RECTANGLE);
        buttonBG.setColor(0xFFFEA501);
        buttonBG.setStroke(uiUtils.dip2px(1), 0xFFC9C9C9);
        buttonBG.setCornerRadius(10.0f);

        button.setBackground(buttonBG);
        // The margins add space at the sides, above the button, and between the button and the
        // checkbox.
        buttonParams.setMargins(sideMargin, buttonMarginTop, sideMargin, buttonMarginBottom);

        button.setLayoutParams(buttonParams);
        button.setOnClickListener(this);
        return button;
    }

    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void onClick(View v) {
        // A checkbox tap flips the flag and swaps the bitmap so the image always matches the flag.
        if (v.getId() == checkBoxId) {
            if (isChecked()) {
                this.checked = false;
                this.checkBox.setImageBitmap(this.uncheckedBitmap);
            } else {
                this.checked = true;
                this.checkBox.setImageBitmap(this.checkedBitmap);
            }
        }

        // Confirm: the checkbox state goes to the store under id 1L as "0" (checked) or "1"
        // (unchecked), and then the store and the notice are closed.
        if (v.getId() == buttonId) {
            if (isChecked()) {
                store.update(1L, "0");
            } else {
                store.update(1L, "1");
            }

            store.close();
            ControlUI.getInstance().closeNotice();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Landscape uses the plain ratio set, and any other orientation uses the Small set. E.g.
        // in landscape with dialogHeight 600: scrollHeight 444, buttonHeight 82, checkboxHeight
        // 23, checkboxWidth 199.
        if (BitmapCache.screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageWidth = (int) (dialogWidth * imageWidthRatio);
            imageHeight = (int) (imageWidth * imageAspectRatio);

            sideMargin = (int) (dialogWidth * sideMarginRatio);
            buttonMarginTop = (int) (dialogHeight * buttonMarginTopRatio);
            buttonWidth = (int) (dialogWidth * buttonWidthRatio);
            buttonHeight = (int) (dialogHeight * buttonHeightRatio);
            buttonMarginBottom = (int) (dialogHeight * buttonMarginBottomRatio);
            checkboxBottomMargin = (int) (dialogHeight * checkboxBottomRatio);
            checkboxHeight = (int) (dialogHeight * checkboxHeightRatio);
            checkboxWidth = (int) (checkboxHeight * checkboxAspect);

            scrollHeight = (int) (dialogHeight * scrollHeightRatio);
        } else {
            imageWidth = (int) (dialogWidth * imageWidthRatioSmall);
            imageHeight = (int) (imageWidth * imageAspectRatio);

            sideMargin = (int) (dialogWidth * sideMarginRatioSmall);
            buttonMarginTop = (int) (dialogHeight * buttonMarginTopRatioSmall);
            buttonWidth = (int) (dialogWidth * buttonWidthRatioSmall);
            buttonHeight = (int) (dialogHeight * buttonHeightRatioSmall);
            buttonMarginBottom = (int) (dialogHeight * buttonMarginBottomRatioSmall);
            checkboxBottomMargin = (int) (dialogHeight * checkboxBottomRatioSmall);
            checkboxHeight = (int) (dialogHeight * checkboxHeightRatioSmall);
            checkboxWidth = (int) (checkboxHeight * checkboxAspect);

            scrollHeight = (int) (dialogHeight * scrollHeightRatioSmall);
        }

        // The sizes must be computed before this call, because createView reads them while
        // building the layout.
        setContentView(createView(dialogContext),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                ));
        // Neither the back key nor touches outside close the dialog; within this class it closes
        // through the confirm button's call to closeNotice.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
