/*
 * Builds the notice dialog in code: a rounded white panel holding a scrollable banner icon plus
 * HTML notice, a confirm button and a checkbox image. onCreate first converts dialogWidth and
 * dialogHeight into pixel sizes with ratios chosen by BitmapCache.screenOrientation, and only then
 * calls buildContentView, which reads those sizes. The first notice from NoticeStore is shown in a
 * WebView; tapping the checkbox flips the checked flag and its bitmap, and the button writes the
 * flag back to the store, saves it and dismisses the dialog.
 */
package com.cyvatix.sdk.pay.inner.ui.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.cyvatix.sdk.pay.inner.common.domain.NoticeStore;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.ui.BaseDialog;
import com.cyvatix.sdk.pay.inner.ui.BitmapCache;
import com.cyvatix.sdk.pay.inner.ui.uiUtils;

/**
 * 公告界面
 * @ClassName:   NoticeDialog 
 */
public class NoticeDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Loaded in buildContentView and written in onClick, so onClick relies on the view having been
     * built.
     */
    private NoticeStore noticeStore;
    /**
     * 尺寸， 长宽参数
     */
    private final float bannerHeightRatio = 0.265f;
    /**
     * These sizes are pixels computed in onCreate before the view is built; they remain 0 until
     * then.
     */
    private int iconWidth;
    private int iconHeight;
    private int horizontalPadding;
    private int buttonTopMargin;
    private int buttonBottomMargin;
    private int checkBoxBottomMargin;
    private int checkBoxWidth;
    private int checkBoxHeight;
    private int buttonWidth;
    private int buttonHeight;
    private int webViewHeight;
    private final float dialogRatio = 0.4f;
    /**
     * Share of dialogHeight given to the scroll view, e.g. 600 × 0.741 gives 444 px in the branch
     * for orientation 0.
     */
    private final float webViewRatioPortrait = 0.759f;
    private final float webViewRatioLandscape = 0.741f;
    private final float iconAspectRatio = 0.761f;
    private final float iconWidthRatioLarge = 0.199f;
    private final float iconWidthRatio = 0.179f;
    private final float paddingRatioSmall = 0.03f;
    private final float paddingRatio = 0.05f;
    private final float buttonTopRatioLarge = 0.055f;
    private final float buttonTopRatio = 0.049f;
    private final float buttonBottomRatioSmall= 0.027f;
    private final float buttonBottomRatioLarge = 0.03f;
    private final float buttonWidthRatio = 0.487f;
    private final float buttonHeightRatio = 0.1f;
    private final float buttonWidthRatioSmall = 0.337f;
    private final float buttonHeightRatioSmall = 0.137f;
    private final float checkBoxBottomRatioSmall = 0.038f;
    private final float checkBoxBottomRatio = 0.033f;
    private final float checkBoxHeightRatioSmall = 0.028f;
    private final float checkBoxHeightRatio = 0.039f;
    /**
     * Checkbox width follows its height, e.g. a 23 px height gives (int)(23 × 8.66) = 199 px.
     */
    private final float checkBoxAspectRatio = 8.66f;

    private ImageView checkBox;
    private Bitmap checkedBitmap;
    private Bitmap uncheckedBitmap;

    /**
     * Starts true to match the checked bitmap that buildContentView shows first.
     */
    public boolean checked = true;
    /**
     * Ids are assigned by hand so the RelativeLayout ABOVE rule and onClick can find each view;
     * the two values must differ.
     */
    @IdRes
    int okButtonId = 1;
    @IdRes
    int checkBoxId = 2;

    public NoticeDialog(Context context) {
        this(TYPE.NOTICE, context);
    }

    /**
     * The type argument is not used; TYPE.NOTICE is always passed to the base class.
     */
    public NoticeDialog(TYPE type, Context context) {
        super(TYPE.NOTICE, context);
    }

    public boolean isChecked() {
        return checked;
    }

    private View buildContentView(Context context) {
        uiUtils.initLayout(uiUtils.LAYOUT.NOTICE, context);
        // creating basic layout
        RelativeLayout rlayout = new RelativeLayout(dialogContext);
        rlayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rlayout.setClickable(true);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(12.0f);
        rlayout.setBackground(bg);

        // create and layout a scrollview
        ScrollView scrollView = new ScrollView(dialogContext);
        // The scroll view gets a fixed height of webViewHeight and no position rules, so it sits
        // at the top of the panel; it is added last and draws above the button and checkbox
        // wherever they overlap.
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, webViewHeight));
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFocusableInTouchMode(true);

        // create linear layout
        LinearLayout linearLayout = new LinearLayout(dialogContext);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(containerLayoutParams);

        // create banner
        RelativeLayout adImg = new RelativeLayout(dialogContext);
        // Banner height is dialogHeight × 0.265, e.g. 600 gives 159 px, with the icon centred in
        // it.
        RelativeLayout.LayoutParams adImgLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dialogHeight * bannerHeightRatio));

        ImageView iconView = new ImageView(dialogContext);
        RelativeLayout.LayoutParams iconViewLayoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        iconViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setImageBitmap(BitmapCache.getBitmaps().get("qiqu_notice"));
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        WebView webView = new WebView(dialogContext);
        webView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        noticeStore = NoticeStore.getInstance(dialogContext);
        noticeStore.load();
        // Shows only the first stored notice as HTML with a null base URL; an empty notice list
        // makes get(0) throw.
        webView.loadDataWithBaseURL(null, noticeStore.getNotices().get(0).getContent(), "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true);
        LinearLayout.LayoutParams webViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webViewLayoutParams.setMargins(horizontalPadding, 0, horizontalPadding, 0);

        Button okButton = buildOkButton();

        checkBox = new ImageView(dialogContext);
        checkBox.setId(checkBoxId);
        // The checkbox is pinned to the bottom centre, and the button is placed above it through
        // the checkBoxId rule.
        RelativeLayout.LayoutParams checkBoxLayoutParams = new RelativeLayout.LayoutParams(checkBoxWidth, checkBoxHeight);
        checkBoxLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        checkBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkBoxLayoutParams.setMargins(0, 0, 0, checkBoxBottomMargin);
        checkBox.setLayoutParams(checkBoxLayoutParams);
        checkBox.setScaleType(ImageView.ScaleType.FIT_CENTER);
        checkedBitmap = BitmapCache.getBitmaps().get("qiqu_cb_checked");
        uncheckedBitmap = BitmapCache.getBitmaps().get("qiqu_cb_unchecked");
        // Initial image matches checked = true, so the flag and the bitmap start in step.
        checkBox.setImageBitmap(checkedBitmap);
        checkBox.setClickable(true);

        adImg.addView(iconView, iconViewLayoutParams);
        linearLayout.addView(adImg, adImgLayoutParams);
        linearLayout.addView(webView, webViewLayoutParams);
        rlayout.addView(checkBox, checkBoxLayoutParams);
        rlayout.addView(okButton);
        scrollView.addView(linearLayout);
        rlayout.addView(scrollView);

        checkBox.setOnClickListener(this);
        return rlayout;
    }

    private Button buildOkButton() {
        Button okButton = new Button(dialogContext);
        okButton.setText("我知道了");
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        okButton.setTextColor(0xFFFFFFFF);
        RelativeLayout.LayoutParams okButtonLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        okButton.setId(okButtonId);
        // This rule resolves only because the checkbox with checkBoxId is a sibling in the same
        // RelativeLayout.
        okButtonLayoutParams.addRule(RelativeLayout.ABOVE, checkBoxId);
        okButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        final GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(0xFFFEA501);
        bg.setStroke(uiUtils.dpToPx(1), 0xFFC9C9C9);
        bg.setCornerRadius(10.0f);
        okButton.setBackground(bg);
        // The bottom margin sets the gap between the button and the checkbox below it.
        okButtonLayoutParams.setMargins(horizontalPadding, buttonTopMargin, horizontalPadding, buttonBottomMargin);
        okButton.setLayoutParams(okButtonLayoutParams);
        okButton.setOnClickListener(this);
        return okButton;
    }

    @Override
    public void onClick(View view) {
        // The two ids differ, so a single click runs at most one of these branches.
        if (view.getId() == checkBoxId) {
            if (isChecked()) {
                checked = false;
                checkBox.setImageBitmap(uncheckedBitmap);
            } else {
                checked = true;
                checkBox.setImageBitmap(checkedBitmap);
            }
        }
        if (view.getId() == okButtonId) {
            if (isChecked()) { // 复选框选中, 不再显示公告
                noticeStore.updateNeedShown(1L, "0");
            } else { // 复选框没选中, 下次再显示公告
                noticeStore.updateNeedShown(1L, "1");
            }
            // Both values go through updateNeedShown with key 1L, and save runs before the dismiss
            // so the choice is stored even as the dialog closes.
            noticeStore.save();

            ControlUI.getInstance().dismissCurrent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Value 0 takes the Landscape web view ratio with a narrower icon, wider padding and a
        // smaller, taller button. Example for 800 × 600: icon 143 × 108, padding 40, button 269 ×
        // 82, checkbox 199 × 23, scroll view 444; every (int) cast truncates.
        if (BitmapCache.screenOrientation == 0) {
            iconWidth = (int) (dialogWidth * iconWidthRatio);
            iconHeight = (int) (iconWidth * iconAspectRatio);
            horizontalPadding = (int) (dialogWidth * paddingRatio);
            buttonTopMargin = (int) (dialogHeight * buttonTopRatio);
            buttonBottomMargin = (int) (dialogHeight * buttonBottomRatioLarge);
            buttonWidth = (int) (dialogWidth * buttonWidthRatioSmall);
            buttonHeight = (int) (dialogHeight * buttonHeightRatioSmall);
            checkBoxBottomMargin = (int) (dialogHeight * checkBoxBottomRatio);
            checkBoxHeight = (int) (dialogHeight * checkBoxHeightRatio);
            checkBoxWidth = (int) (checkBoxHeight * checkBoxAspectRatio);
            webViewHeight = (int) (dialogHeight * webViewRatioLandscape);
        } else {
            // For any non-zero orientation, e.g. 600 × 800 gives padding 18, a 292 × 80 button and
            // a 607 px scroll view.
            iconWidth = (int) (dialogWidth * iconWidthRatioLarge);
            iconHeight = (int) (iconWidth * iconAspectRatio);
            horizontalPadding = (int) (dialogWidth * paddingRatioSmall);
            buttonTopMargin = (int) (dialogHeight * buttonTopRatioLarge);
            buttonBottomMargin = (int) (dialogHeight * buttonBottomRatioSmall);
            buttonWidth = (int) (dialogWidth * buttonWidthRatio);
            buttonHeight = (int) (dialogHeight * buttonHeightRatio);
            checkBoxBottomMargin = (int) (dialogHeight * checkBoxBottomRatioSmall);
            checkBoxHeight = (int) (dialogHeight * checkBoxHeightRatioSmall);
            checkBoxWidth = (int) (checkBoxHeight * checkBoxAspectRatio);
            webViewHeight = (int) (dialogHeight * webViewRatioPortrait);
        }

        // Must come after the size fields are set above, because buildContentView reads them.
        setContentView(buildContentView(dialogContext), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Back presses and outside touches do not close the dialog; the OK branch in onClick
        // dismisses it through ControlUI.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
