/*
 * Builds and runs a payment dialog entirely in code: a title bar with a close button sits above
 * two columns. The left column is a vertical list of payment channel tiles; the right column is a
 * panel showing account, goods and price, with a confirm button. The constructor copies the user
 * name, price and goods name from the SDK's pay session, and onCreate then builds the view tree
 * through createContentView. Clicking a tile stores its position in selectedIndex and marks it by
 * disabling it; the confirm button maps the selected channel id to one of the payment request
 * classes. When the window regains focus while the session's payPending flag is set, the pay UI is
 * closed and checkOrderStatus asks the order service for the result and reports success or failure
 * to SdkManager.
 */
package com.cyvatix.sdk.inner.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.PaySession;
import com.cyvatix.sdk.inner.log.Logger;
import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.util.PayAppUtils;
import com.cyvatix.sdk.inner.payment.AliPayRequest;
import com.cyvatix.sdk.inner.payment.PlatformPayRequest;
import com.cyvatix.sdk.inner.pay.request.WeChatPayRequest;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.service.OrderService;
import com.cyvatix.sdk.inner.ui.BitmapCache;
import com.cyvatix.sdk.inner.ui.Activity.MainLandUI;
import com.cyvatix.sdk.inner.ui.uiUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

public class PayDialog extends Dialog implements View.OnClickListener {
    private String defaultChannel = "3";
    private Context context;
    private PaySession session;
    private String userName;
    private String price;
    private String goodsName;
    /**
     * View ids serve both as RelativeLayout anchors and as the values onClick compares against;
     * tiles and the filler get no id, so among clickable views only the close and pay buttons can
     * match them.
     */
    int titleBarId = 1;
    int closeButtonId = 3;
    int accountLabelId = 4;
    int userNameId = 5;
    int goodsLabelId = 6;
    int goodsNameId = 7;
    int amountLabelId = 8;
    int priceId = 9;
    int payButtonId = 10;

    /**
     * Created in createInfoPanel; onClick reads its id on every click, so it must exist before
     * onClick first runs.
     */
    private Button payButton;
    private LinearLayout optionContainer;
    /**
     * Child count of optionContainer: one per tile plus the trailing filler view.
     */
    private int optionCount;
    /**
     * Position of the selected tile, which equals its index in payChannels because exactly one
     * tile is built per filtered channel, in list order; starts at 0.
     */
    private int selectedIndex;
    private ArrayList<RelativeLayout> payTypeViews;
    /**
     * Refers to the same list object as initialChannels, so the retainAll in createContentView
     * also filters the list the caller passed in.
     */
    private ArrayList<String> payChannels;
    private ArrayList<String> initialChannels;

    public PayDialog(Context context, ArrayList<String> initialChannels) {
        super(context);
        // Window features must be requested before content is set; setContentView only happens
        // later in onCreate. The transparent background leaves only the built layout visible.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
        this.initialChannels = initialChannels;
        this.payChannels = this.initialChannels;
        // The session is fetched once here, and the three display values are copied now, so later
        // changes to payParam do not reach the labels.
        this.session = SdkManager.getInstance().getPaySession();
        this.userName = session.payParam.getUserName();
        this.price = session.payParam.getPrice();
        this.goodsName = session.payParam.getGoodsName();
    }

    /**
     * Builds one tile: a centred icon and a 2dp line on the bottom edge, each with an enabled and
     * a non-enabled look, so disabling the tile (which is how onClick marks the selection) changes
     * its appearance. Height 0 with weight 1 makes tiles share the column height equally.
     */
    private RelativeLayout createPayTypeView(Context context, MainLandUI.PAYTYPE payType) {
        LinearLayout.LayoutParams opViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F);
        RelativeLayout optionView = new RelativeLayout(context);
        optionView.setBackgroundColor(-328966);
        optionView.setLayoutParams(opViewParams);
        optionView.setTag(payType.name());
        ImageView iconView = uiUtils.createImageView(context);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(uiUtils.scaleSize(100.0F), uiUtils.dip2px(25));
        imageViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        imageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        imageViewLayoutParams.setMargins(0, uiUtils.dip2px(8), 0, 0);
        iconView.setLayoutParams(imageViewLayoutParams);
        // In each StateListDrawable the state_enabled entry comes first and the empty state last,
        // because the first matching entry wins and an empty state set matches anything, so it
        // serves as the fallback for a disabled tile.
        switch (payType) {
            case WECHAT:
                StateListDrawable wechatDrawable = new StateListDrawable();
                wechatDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(BitmapCache.getBitmaps().get("qiqu_ll_wechatpay")));
                wechatDrawable.addState(new int[0], new BitmapDrawable(BitmapCache.getBitmaps().get("qiqu_ll_wechatpay_enable")));
                iconView.setImageDrawable(wechatDrawable);
                break;
            case ALI:
                StateListDrawable aliDrawable = new StateListDrawable();
                aliDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(BitmapCache.getBitmaps().get("")));
                aliDrawable.addState(new int[0], new BitmapDrawable(BitmapCache.getBitmaps().get("qiqu_ll_alipay_enable")));
                iconView.setImageDrawable(aliDrawable);
                break;
            case JD:
                StateListDrawable jdDrawable = new StateListDrawable();
                jdDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(BitmapCache.getBitmaps().get("")));
                jdDrawable.addState(new int[0], new BitmapDrawable(BitmapCache.getBitmaps().get("qiqu_ll_jdpay_enable")));
                iconView.setImageDrawable(jdDrawable);
                break;
            case PLATFORM:
                StateListDrawable platformDrawable = new StateListDrawable();
                platformDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(BitmapCache.getBitmaps().get("")));
                platformDrawable.addState(new int[0], new BitmapDrawable(BitmapCache.getBitmaps().get("qiqu_ll_platform_enable")));
                iconView.setImageDrawable(platformDrawable);
                break;
            case TICKET:
                StateListDrawable ticketDrawable = new StateListDrawable();
                ticketDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(BitmapCache.getBitmaps().get("")));
                ticketDrawable.addState(new int[0], new BitmapDrawable(BitmapCache.getBitmaps().get("qiqu_ll_ticket_enable")));
                iconView.setImageDrawable(ticketDrawable);
                break;
        }

        View divideLine = uiUtils.createView(context);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, uiUtils.dip2px(2));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        divideLine.setLayoutParams(lineParams);
        // Same ordering rule as the icon: enabled colour first, the empty-state colour as the
        // fallback once the tile is disabled.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(-657931));
        drawable.addState(new int[0], new ColorDrawable(-88831));
        divideLine.setBackgroundDrawable(drawable);

        optionView.addView(iconView);
        optionView.addView(divideLine);

        return optionView;
    }

    private void bindClickListener(View view) {
        view.setOnClickListener(this);
    }

    /**
     * Recursively sets enabled on the view and all descendants. Each ViewGroup along the way also
     * switches background, to the tile colour when enabled and white when disabled, while leaf
     * views swap to their other drawable state.
     */
    private void setChildrenEnabled(View view, boolean isEnable) {
        if (view instanceof ViewGroup && isEnable) {
            view.setBackgroundColor(-328966);
        } else if (view instanceof ViewGroup) {
            view.setBackgroundColor(Color.WHITE);
        }
        view.setEnabled(isEnable);
        if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < childCount; i++) {
                setChildrenEnabled(((ViewGroup) view).getChildAt(i), isEnable);
            }
        }
    }

    /**
     * Lays the right-hand panel out as a RelativeLayout chain: each label sits below the one above
     * by id, each value sits right of its label, and the pay button sits below the price. Every
     * view gets its id before another view's rule reads it through getId(); before setId a view
     * reports View.NO_ID, and the rule would then point at no view.
     */
    private RelativeLayout createInfoPanel(Context context) {
        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout infoPanel = new RelativeLayout(context);
        infoPanel.setLayoutParams(rLayoutParams);

        TextView accountLabel = new TextView(context);
        RelativeLayout.LayoutParams accountLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        accountLabelParams.setMargins(uiUtils.dip2px(25), uiUtils.dip2px(30), 0, 0);
        accountLabel.setText("支付账户 : ");
        accountLabel.setTextColor(-9211021);
        accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        accountLabel.setId(accountLabelId);
        accountLabel.setLayoutParams(accountLabelParams);

        TextView userNameTextView = new TextView(context);
        RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        userNameParams.setMargins(0, uiUtils.dip2px(30), 0, 0);
        userNameTextView.setSingleLine(true);
        userNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        // A null user name leaves the view blank rather than setting text.
        if (userName != null) {
            userNameTextView.setText(userName);
        }
        userNameTextView.setTextColor(-9211021);
        userNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        userNameTextView.setId(userNameId);
        userNameParams.addRule(RelativeLayout.RIGHT_OF, accountLabel.getId());
        userNameTextView.setLayoutParams(userNameParams);

        TextView goodsLabel = new TextView(context);
        RelativeLayout.LayoutParams goodsLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        goodsLabelParams.setMargins(0, uiUtils.dip2px(8), 0, 0);
        goodsLabel.setText("购买商品 : ");
        goodsLabel.setTextColor(-9211021);
        goodsLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        goodsLabel.setId(goodsLabelId);
        goodsLabelParams.addRule(RelativeLayout.BELOW, accountLabel.getId());
        goodsLabelParams.addRule(RelativeLayout.ALIGN_LEFT, accountLabel.getId());
        goodsLabel.setLayoutParams(goodsLabelParams);

        TextView goodsNameTextView = new TextView(context);
        RelativeLayout.LayoutParams goodsNameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        goodsNameParams.setMargins(0, uiUtils.dip2px(8), 0, 0);
        goodsNameTextView.setSingleLine(true);
        goodsNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        if (goodsName != null) {
            goodsNameTextView.setText(goodsName);
        }
        goodsNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        goodsNameTextView.setTextColor(-833707);
        goodsNameTextView.setId(goodsNameId);
        goodsNameParams.addRule(RelativeLayout.BELOW, accountLabel.getId());
        goodsNameParams.addRule(RelativeLayout.RIGHT_OF, goodsLabel.getId());
        goodsNameTextView.setLayoutParams(goodsNameParams);

        TextView amountLabel = new TextView(context);
        RelativeLayout.LayoutParams amountLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        amountLabelParams.setMargins(0, uiUtils.dip2px(12), 0, 0);
        amountLabel.setText("充值金额 : ");
        amountLabel.setTextColor(-9211021);
        amountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        amountLabel.setId(amountLabelId);
        amountLabelParams.addRule(RelativeLayout.BELOW, goodsLabel.getId());
        amountLabelParams.addRule(RelativeLayout.ALIGN_LEFT, goodsLabel.getId());
        amountLabel.setLayoutParams(amountLabelParams);

        TextView priceTextView = new TextView(context);
        RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceParams.setMargins(0, uiUtils.dip2px(12), 0, 0);
        // Concatenation renders a null price as the text null, whereas the name fields above stay
        // blank when null.
        priceTextView.setText(price + "");
        priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        priceTextView.setTextColor(-833707);
        priceTextView.setId(priceId);
        priceParams.addRule(RelativeLayout.BELOW, goodsLabel.getId());
        priceParams.addRule(RelativeLayout.RIGHT_OF, amountLabel.getId());
        priceTextView.setLayoutParams(priceParams);

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(-88831);
        bgDrawable.setStroke(uiUtils.dip2px(1), -3552823);
        bgDrawable.setCornerRadius(3);
        // Kept in the field as well as added to the panel, because onClick identifies pay clicks
        // by this button's id.
        payButton = new Button(context);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.setMargins(0, uiUtils.dip2px(60), 0, 0);
        buttonLayoutParams.addRule(RelativeLayout.BELOW, priceTextView.getId());
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, goodsLabel.getId());
        payButton.setText("确认充值");
        payButton.setTextColor(Color.WHITE);
        payButton.setBackgroundDrawable(bgDrawable);
        payButton.setPadding(uiUtils.dip2px(60), uiUtils.dip2px(8), uiUtils.dip2px(80), uiUtils.dip2px(8));
        payButton.setLayoutParams(buttonLayoutParams);
        payButton.setId(payButtonId);
        payButton.setOnClickListener(this);

        infoPanel.addView(accountLabel);
        infoPanel.addView(userNameTextView);
        infoPanel.addView(goodsLabel);
        infoPanel.addView(goodsNameTextView);
        infoPanel.addView(amountLabel);
        infoPanel.addView(priceTextView);
        infoPanel.addView(payButton);
        return infoPanel;
    }

    /**
     * Builds a 40dp white bar with the close icon right-aligned and a 1dp line along its bottom;
     * titleBarId lets the content layout be placed below it.
     */
    private RelativeLayout createTitleBar(Context context) {
        RelativeLayout.LayoutParams titleBarLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, uiUtils.dip2px(40));
        RelativeLayout titleBar = (RelativeLayout) uiUtils.createLayout(context, uiUtils.LAYOUT.RELATIVELAYOUT, titleBarLayoutParams);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setId(titleBarId);
        ImageView closeBtn = uiUtils.createImageView(context);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(uiUtils.dip2px(18), uiUtils.dip2px(18));
        imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        imageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        imageViewLayoutParams.setMargins(0, uiUtils.scaleSize(10), uiUtils.scaleSize(5), uiUtils.scaleSize(5));
        closeBtn.setImageDrawable(new BitmapDrawable(BitmapCache.getBitmaps().get("")));
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setId(closeButtonId);
        // Close clicks reach onClick, where closeButtonId closes the pay UI and reports failure
        // -3.
        bindClickListener(closeBtn);
        titleBar.addView(closeBtn, imageViewLayoutParams);
        View bottomLine = uiUtils.createView(context);
        bottomLine.setBackgroundColor(-1579033);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, uiUtils.dip2px(1));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        titleBar.addView(bottomLine, lineParams);
        return titleBar;
    }

    /**
     * Assembles the root from the title bar and a content row holding the option column and the
     * info panel. It relies on payChannels set by the constructor. It ends by selecting the first
     * child, and that onClick needs payButton, so the call must stay after createInfoPanel.
     */
    public View createContentView(Context context) {
        this.context = context;
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        RelativeLayout root = (RelativeLayout) uiUtils.createLayout(context, uiUtils.LAYOUT.RELATIVELAYOUT, rootParams);
        RelativeLayout titleBar = createTitleBar(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        LinearLayout contentLayout = (LinearLayout) uiUtils.createLayout(context, uiUtils.LAYOUT.LINEARLAYOUT, contentParams);
        // Places the content row under the title bar through the id set in createTitleBar.
        contentParams.addRule(RelativeLayout.BELOW, titleBarId);
        // Weights split the row 4 to 7.5, so the option column takes 4/11.5, about 35% of the
        // width.
        LinearLayout.LayoutParams opViewParams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 4.0F);
        optionContainer = (LinearLayout) uiUtils.createLayout(context, uiUtils.LAYOUT.LINEARLAYOUT, opViewParams);
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        payTypeViews = new ArrayList<>();
        Logger.debug("payChannel:" + payChannels);
        // retainAll keeps the list's own order and any duplicates, so tiles follow the caller's
        // order: ["10","3","5"] becomes ["10","3"], giving a WeChat tile and then an Ali tile.
        payChannels.retainAll(Arrays.asList("3", "4", "6", "10")); // the ids that get a tile, in tile order

        // Every retained id matches one branch, so payTypeViews ends up index-aligned with
        // payChannels, which onClick relies on when it reads payChannels.get(selectedIndex).
        for (String channel : payChannels) {
            if (channel.equals("3")) {
                payTypeViews.add(createPayTypeView(context, MainLandUI.PAYTYPE.ALI));
            } else if (channel.equals("4")) {
                payTypeViews.add(createPayTypeView(context, MainLandUI.PAYTYPE.TICKET));
            } else if (channel.equals("6")) {
                payTypeViews.add(createPayTypeView(context, MainLandUI.PAYTYPE.PLATFORM));
            } else if (channel.equals("10")) {
                payTypeViews.add(createPayTypeView(context, MainLandUI.PAYTYPE.WECHAT));
            }
        }

        for (int i = 0; i < payTypeViews.size(); i++) {
            optionContainer.addView(payTypeViews.get(i));
        }
        // The empty filler below the options gets less weight the more channels there are
        float weightSum = 2.0F;
        // With 2 channels the filler weighs 5 against 1 per tile, so the tiles fill 2/7 of the
        // column height; a size of 0 or above 6 keeps the default weight 2.
        switch (payChannels.size()) {
            case 1:
                weightSum = 6;
                break;
            case 2:
                weightSum = 5;
                break;
            case 3:
                weightSum = 4;
                break;
            case 4:
                weightSum = 3;
                break;
            case 5:
                weightSum = 2;
                break;
            case 6:
                weightSum = 1;
                break;
            default:
                break;
        }
        FrameLayout placeHoldFrameLayout = new FrameLayout(context);
        // Outside layoutMode 0 the filler weighs 4 more: with 2 channels it weighs 9, and the
        // tiles shrink to 2/11 of the height.
        if (BitmapCache.layoutMode == 0) {
            LinearLayout.LayoutParams placeHoldLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, weightSum);
            optionContainer.addView(placeHoldFrameLayout, placeHoldLayoutParams);
        } else {
            LinearLayout.LayoutParams placeHoldLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, weightSum + 4.0F);
            optionContainer.addView(placeHoldFrameLayout, placeHoldLayoutParams);
        }
        // The count includes the filler, and every child gets the listener; the filler's index
        // equals payTypeViews.size(), so onClick never treats it as a selection.
        optionCount = optionContainer.getChildCount();
        for (int i = 0; i < optionCount; i++) {
            optionContainer.getChildAt(i).setOnClickListener(this);
        }

        LinearLayout.LayoutParams infoLayoutParam = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 7.5f);
        FrameLayout infoFrameLayout = (FrameLayout) uiUtils.createLayout(context, uiUtils.LAYOUT.FRAMELAYOUT, infoLayoutParam);
        infoFrameLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout mainPanel = createInfoPanel(context);

        infoFrameLayout.addView(mainPanel);
        contentLayout.addView(optionContainer, opViewParams);
        contentLayout.addView(infoFrameLayout, infoLayoutParam);
        root.addView(titleBar);
        root.addView(contentLayout);
        // Selects the first tile. With no channels, child 0 is the filler: index 0 is not below
        // size 0, so nothing is selected and selectedIndex stays 0, which the pay button later
        // maps to an empty channel that starts no payment.
        onClick(optionContainer.getChildAt(0));

        return root;
    }

    /**
     * Does nothing unless the session is marked payPending. A null response reports failure -3 but
     * leaves payPending set, so the next focus gain checks again. Any other response clears the
     * flag first, then reports success with the order id when code is 1, or otherwise failure -3
     * with the server msg. An exception while reading the response also reports failure -3 with an
     * empty message.
     */
    public void checkOrderStatus() {
        Logger.info("pay dialog dismiss");
        if (session.payPending) {
            OrderService service = new OrderService();
            ApiResponse response = service.checkPayResult(session
                    .payParam.getOrderId());
            if (null == response) {
                SdkManager.getInstance().onPayFailed(-3, "微信订单返回为空");
            } else {
                // The flag is cleared before parsing, so a response that throws below still ends
                // the pending state instead of being checked again.
                SdkManager.getInstance().getPaySession().payPending = false;
                try {
                    JSONObject object = response.data;
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 1) {
                        Logger.info("pay dialog dismiss" + code);
                        SdkManager.getInstance().onPaySuccess(session
                                .payParam.getOrderId());
                    } else {
                        msg = TextUtils.isEmpty(msg) ? "" : msg;
                        SdkManager.getInstance().onPayFailed(-3, msg);
                    }
                } catch (Throwable e) {
                    Logger.info("pay dialog dismiss" + e);
                    e.printStackTrace();
                    SdkManager.getInstance().onPayFailed(-3, "");
                }
            }
        }

    }

    /**
     * Only the pay button starts a payment; every other click is handled as a tile selection, and
     * the close button first closes the pay UI and reports failure -3.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == payButton.getId()) {
            int payType = -1;
            // The size guard turns a selection past the end of the list, for example 0 with no
            // channels, into "", which matches no case and leaves payType at -1.
            String payChannel = selectedIndex < payChannels.size() ? payChannels.get(selectedIndex) : "";
            // Channel ids map to an internal payType: 3 to 0 (Ali), 10 to 1 (WeChat), 6 to 2
            // (platform submitOrder) and 4 to 3 (platform submitOrderStrict); each request
            // receives its channel id string again.
            switch (payChannel){
                case "3":
                    payType = 0;
                    break;

                case "10":
                    payType = 1;
                    break;

                case "4":
                    payType = 3;
                    break;

                case "6":
                    payType = 2;
                    break;
            }
            switch (payType) {
                case 0:
                    new AliPayRequest(context).pay("3");
                    break;
                case 1:
                    // A WeChat request is created only when PayAppUtils reports the app installed;
                    // otherwise a tip is shown and nothing is sent.
                    if (PayAppUtils.isWeChatInstalled(context))
                        new WeChatPayRequest(context).pay("10");
                    else {
                        SdkManager.getInstance().showTip("未安装微信");
                    }
                    break;
                case 2:
                    new PlatformPayRequest(context).submitOrder("6");
                    break;
                case 3:
                    new PlatformPayRequest(context).submitOrderStrict("4");
                    break;
                default:
                    break;
            }
        } else {
            if (view.getId() == closeButtonId) {
                ControlUI.getInstance().closePayUI();
                SdkManager.getInstance().onPayFailed(-3, "");
            }
            // Tiles are found by position in optionContainer; a position at or past
            // payTypeViews.size(), such as the filler's, changes nothing.
            int index = optionContainer.indexOfChild(view);
            if (index < payTypeViews.size()) {
                selectedIndex = index;
                for (int i = 0; i < optionCount; i++) {
                    // Every child except the clicked one is enabled and the clicked one is
                    // disabled, so the selected tile shows its non-enabled look. A disabled view
                    // fires no touch clicks, so tapping the selected tile again does nothing. The
                    // filler is included and takes the enabled background.
                    setChildrenEnabled(optionContainer.getChildAt(i), (index != i));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree is built at creation time from the context stored by the constructor.
        View view = createContentView(context);
        setContentView(view);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.debug("pay dialog onWindowFocusChanged:" + hasFocus);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().getDecorView().setSystemUiVisibility(5894);
        }

        // Returning from an external payment app: look up the pending order
        if (hasFocus && session.payPending) {
            // closePayUI is called before checkOrderStatus, so the pay UI is closed whatever the
            // check reports.
            ControlUI.getInstance().closePayUI();
            checkOrderStatus();
        }
    }

    @Override
    public void show() {
        super.show();
        Logger.debug("PayDialog:show()...");
        // Width and height come from BitmapCache and are applied after super.show(), replacing the
        // size the window was shown with.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = BitmapCache.dialogWidth;
        layoutParams.height = BitmapCache.dialogHeight;
        this.getWindow().setAttributes(layoutParams);
    }
}
