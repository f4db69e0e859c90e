/*
 * Builds and runs a full-screen payment dialog entirely in code: a title bar with a close icon
 * sits above a row split into a vertical column of payment-channel tiles and a panel showing
 * account, goods, amount and a confirm button. The constructor captures the pay parameters from
 * PayManager's shared PayState. onCreate builds the views through createView, which turns the
 * given channel codes into tiles and preselects the first. onClick either moves the selection, by
 * disabling the chosen tile so its alternate drawables show, or, for the confirm button, starts
 * the pay task matching the selected code. When the window regains focus while the shared state is
 * flagged for checking, the dialog closes the UI, queries the order result and reports success or
 * failure to PayManager.
 */
package com.cyvatix.sdk.pay.inner.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.sdk.pay.inner.base.PayState;
import com.cyvatix.sdk.pay.inner.common.PayAppUtils;
import com.cyvatix.sdk.pay.inner.common.task.AliPayTask;
import com.cyvatix.sdk.pay.inner.common.task.PlatformPayTask;
import com.cyvatix.sdk.pay.inner.helper.pay.WechatPayTask;
import com.cyvatix.sdk.pay.inner.log.Logger;
import com.cyvatix.sdk.pay.inner.net.ApiResponse;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.OrderService;
import com.cyvatix.sdk.pay.inner.ui.Activity.MainLandUI;
import com.cyvatix.sdk.pay.inner.ui.BitmapCache;
import com.cyvatix.sdk.pay.inner.ui.uiUtils;

import java.util.ArrayList;

/**
 * The dialog is itself the click listener for the close icon, every child of the channel column
 * and the confirm button, and tells them apart by view id and by position in the column.
 */
public class PayDialog extends Dialog implements View.OnClickListener {
    //用户名、商品、价格
    private String userName;
    private String goodsName;
    private String price;

    //调用接口提供的支付方式集合
    private ArrayList<String> channels;
    //有图块的支付方式, 与图块同序
    private ArrayList<String> tileChannels = new ArrayList<>();

    //默认的支付方式
    private String defaultChannel = "3";

    //支付方式View的子item
    private ArrayList<RelativeLayout> channelViews;
    /**
     * View ids for the title bar, close icon, labels, values and confirm button; RelativeLayout
     * rules such as BELOW and RIGHT_OF find siblings by these ids, so each must stay distinct and
     * non-zero.
     */
    int titleBarId = 1;
    int closeButtonId = 3;
    int accountLabelId = 4;
    int accountNameId = 5;
    int goodsLabelId = 6;
    int goodsNameId = 7;
    int amountLabelId = 8;
    int amountValueId = 9;
    int confirmButtonId = 10;

    /**
     * Read once in the constructor; its needQueryOrder flag gates the order check in
     * onWindowFocusChanged and in queryOrderOnDismiss.
     */
    private PayState payState;

    /**
     * Vertical column holding one tile per recognised channel followed by a blank filler; onClick
     * picks a channel by a child's position here.
     */
    private LinearLayout channelContainer;

    /**
     * Position of the chosen tile, used as an index into tileChannels on confirm; it starts at 0
     * and is set by the first onClick call in createView.
     */
    private int selectedIndex;
    /**
     * Child count of channelContainer including the blank filler, so with three tiles it is 4;
     * onClick walks all of these when toggling states.
     */
    private int itemCount;

    private Context cxt;
    /**
     * Created in paymentInfo; onClick reads its id on every click, so it must exist before the
     * first onClick call in createView.
     */
    private Button rechargeButton;

    /**
     * Window features must be requested before content is set, and content is only set later in
     * onCreate, so the no-title request is safe here. The user, price and goods values are read
     * now, so a later reassignment on the pay parameters does not reach the panel.
     */
    public PayDialog(Context context, ArrayList<String> channels) {
        super(context);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cxt = context;
        this.channels = channels;

        payState = PayManager.getInstance().getPayState();
        userName = payState.payParam.getUserName();
        price = payState.payParam.getPrice();
        goodsName = payState.payParam.getGoodsName();
    }

    /**
     * Builds one tile with weight 1, so tiles split the column height with the blank filler. The
     * icon and the bottom line each use a StateListDrawable: the state_enabled entry shows while
     * the tile is enabled and the empty-state entry otherwise. Because onClick disables the
     * selected tile, the selected tile shows the alternate bitmap and an orange underline while
     * the others show the grey line. A type with no case here gets no image.
     */
    private RelativeLayout createChannelItem(Context context, MainLandUI.PAYTYPE channel) {
        RelativeLayout.LayoutParams rllps;
        //layout结构：RelativeLayout
        //                      |---image
        //                      |---view

        //1、创建整个channelitem的RelativeLayout，并设置背景布局
        LinearLayout.LayoutParams llps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        RelativeLayout channelItem = new RelativeLayout(context);
        channelItem.setBackgroundColor(Color.rgb(250, 250, 250));//background=FAFAFA
        channelItem.setLayoutParams(llps);
        channelItem.setTag(channel.name());

        //2、创建channelView的imageView，并设置支付渠道的图片
        ImageView channelIcon = uiUtils.createImageView(context);
        rllps = new RelativeLayout.LayoutParams(uiUtils.scaleWidth(100f), uiUtils.scaleSize(25));
        rllps.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        rllps.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        rllps.setMargins(0, uiUtils.scaleSize(8), 0, 0);//w 100 h 25
        channelIcon.setLayoutParams(rllps);
        switch (channel) {
            case WECHAT: {
                // A StateListDrawable uses the first entry that matches, so the empty-state
                // fallback must come after the state_enabled entry or it would always win.
                StateListDrawable pressed = new StateListDrawable();
                pressed.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(BitmapCache.getImages().get("qiqu_ll_wechatpay")));
                pressed.addState(new int[]{}, new BitmapDrawable(BitmapCache.getImages().get("qiqu_ll_wechatpay_enable")));
                channelIcon.setImageDrawable(pressed);
                break;
            }
            case ALI: {
                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(BitmapCache.getImages().get("qiqu_ll_alipay")));
                drawable.addState(new int[]{}, new BitmapDrawable(BitmapCache.getImages().get("qiqu_ll_alipay_enable")));
                channelIcon.setImageDrawable(drawable);
                break;
            }
            case JD: {
                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(BitmapCache.getImages().get("qiqu_ll_jdpay")));
                drawable.addState(new int[]{}, new BitmapDrawable(BitmapCache.getImages().get("qiqu_ll_jdpay_enable")));
                channelIcon.setImageDrawable(drawable);
                break;
            }
            case PLATFORM: {
                StateListDrawable pressed = new StateListDrawable();
                pressed.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(BitmapCache.getImages().get("qiqu_ll_platform")));
                pressed.addState(new int[]{}, new BitmapDrawable(BitmapCache.getImages().get("qiqu_ll_platform_enable")));
                channelIcon.setImageDrawable(pressed);
                break;
            }
            case TICKET: {
                StateListDrawable pressed = new StateListDrawable();
                pressed.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(BitmapCache.getImages().get("qiqu_ll_ticket")));
                pressed.addState(new int[]{}, new BitmapDrawable(BitmapCache.getImages().get("qiqu_ll_ticket_enable")));
                channelIcon.setImageDrawable(pressed);
                break;
            }
            default: {
                break;
            }
        }

        //3、创建一条线view
        View depart = uiUtils.createLine(context);//分界线
        rllps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiUtils.scaleSize(2));
        rllps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        depart.setLayoutParams(rllps);
        // Enabled tiles show the light grey line; a disabled, that is selected, tile falls through
        // to the orange entry.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(0xFFF5F5F5));//背景stateEnabled F5F5F5
        drawable.addState(new int[]{}, new ColorDrawable(0xFFFEA501));//选中 FEA501
        depart.setBackgroundDrawable(drawable);

        //4、所有组件加入到整个RelativeLayout中
        channelItem.addView(channelIcon);
        channelItem.addView(depart);
        return channelItem;
    }

    private void setClickListener(View v) {
        v.setOnClickListener(this);
    }

    /**
     * Recursively sets the enabled flag on a view and all its descendants, so every state-list
     * drawable inside a tile switches together. ViewGroups also get a new background: FAFAFA when
     * enabled, white when disabled, so the selected tile turns white. The blank filler is a
     * ViewGroup too and follows the same rule.
     */
    private void setViewEnabled(View v, boolean b) {
        if (v instanceof ViewGroup && b) {
            v.setBackgroundColor(Color.rgb(250, 250, 250));//FAFAFA
        } else if (v instanceof ViewGroup) {
            v.setBackgroundColor(Color.WHITE);
        }
        v.setEnabled(b);
        if (v instanceof ViewGroup) {
            int count = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < count; i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                setViewEnabled(child, b);
            }
        }
    }

    /**
     * Lays out three label/value rows and the confirm button in a RelativeLayout. Each label hangs
     * below the previous label and aligns left with it, each value sits right of its label, and
     * the button sits below the amount. A null user or goods name leaves that text empty. Assigns
     * rechargeButton as a side effect.
     */
    private RelativeLayout paymentInfo(Context context) {
        RelativeLayout.LayoutParams rllps;
        rllps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        RelativeLayout combinePanel = new RelativeLayout(context);
        combinePanel.setLayoutParams(rllps);
        TextView userTitle = new TextView(context);//支付账户：
        //创建‘支付账户’TextView
        rllps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rllps.setMargins(uiUtils.scaleSize(25), uiUtils.scaleSize(30), 0, 0);
        userTitle.setText("支付账户 : ");
        userTitle.setTextColor(Color.rgb(115, 115, 115));//737373
        userTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        userTitle.setId(accountLabelId);
        userTitle.setLayoutParams(rllps);

        //创建用户名Text.....
        TextView userName = new TextView(context);
        rllps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllps.setMargins(0, uiUtils.scaleSize(30), 0, 0);
        userName.setSingleLine(true);//单行显示
        userName.setEllipsize(TextUtils.TruncateAt.END);
        if (this.userName != null) {
            userName.setText(this.userName);
        }
        userName.setTextColor(Color.rgb(115, 115, 115));//737373
        userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        userName.setId(accountNameId);
        // RIGHT_OF resolves through userTitle's id, which was set before this rule was built.
        rllps.addRule(RelativeLayout.RIGHT_OF, userTitle.getId());
        userName.setLayoutParams(rllps);

        //创建购买商品Text
        TextView goodsTitle = new TextView(context);
        rllps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllps.setMargins(0, uiUtils.scaleSize(8), 0, 0);
        goodsTitle.setText("购买商品 : ");
        goodsTitle.setTextColor(Color.rgb(115, 115, 115));
        goodsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        goodsTitle.setId(goodsLabelId);
        rllps.addRule(RelativeLayout.BELOW, userTitle.getId());
        rllps.addRule(RelativeLayout.ALIGN_LEFT, userTitle.getId());
        goodsTitle.setLayoutParams(rllps);

        //创建Text的Goods
        TextView goods = new TextView(context);
        rllps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rllps.setMargins(0, uiUtils.scaleSize(8), 0, 0);
        goods.setSingleLine(true);
        goods.setEllipsize(TextUtils.TruncateAt.END);
        if (this.goodsName != null) {
            goods.setText(this.goodsName);
        }
        goods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        goods.setTextColor(Color.rgb(243, 71, 85));//F34755
        goods.setId(goodsNameId);
        // Values anchor below the previous label rather than the previous value, which keeps each
        // value on its own label's row.
        rllps.addRule(RelativeLayout.BELOW, userTitle.getId());
        rllps.addRule(RelativeLayout.RIGHT_OF, goodsTitle.getId());
        goods.setLayoutParams(rllps);

        //充值金额
        TextView depositTitle = new TextView(context);
        rllps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rllps.setMargins(0, uiUtils.scaleSize(12), 0, 0);
        depositTitle.setText("充值金额 : ");
        depositTitle.setTextColor(Color.rgb(115, 115, 115));
        depositTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        depositTitle.setId(amountLabelId);
        rllps.addRule(RelativeLayout.BELOW, goodsTitle.getId());
        rllps.addRule(RelativeLayout.ALIGN_LEFT, goodsTitle.getId());
        depositTitle.setLayoutParams(rllps);

        //Text的SUM
        TextView sum = new TextView(context);
        rllps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rllps.setMargins(0, uiUtils.scaleSize(12), 0, 0);
        // price is appended as is, so a price of 6 shows as 6元.
        sum.setText(price + "元");
        sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        sum.setTextColor(Color.rgb(243, 71, 85));
        sum.setId(amountValueId);
        rllps.addRule(RelativeLayout.BELOW, goodsTitle.getId());
        rllps.addRule(RelativeLayout.RIGHT_OF, depositTitle.getId());
        sum.setLayoutParams(rllps);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(0xFFFEA501);//FEA501
        gradientDrawable.setStroke(uiUtils.scaleSize(1), 0xFFC9C9C9);//C9C9C9
        // The corner radius is in raw pixels, unlike the scaled stroke width above.
        gradientDrawable.setCornerRadius(3);
        rechargeButton = new Button(context);
        rllps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllps.setMargins(0, uiUtils.scaleSize(60), 0, 0);
        rllps.addRule(RelativeLayout.BELOW, sum.getId());
        rllps.addRule(RelativeLayout.ALIGN_LEFT, goodsTitle.getId());
        rechargeButton.setText("确认充值");
        rechargeButton.setTextColor(Color.WHITE);
        rechargeButton.setBackgroundDrawable(gradientDrawable);//background
        rechargeButton.setPadding(uiUtils.scaleSize(60), uiUtils.scaleSize(8), uiUtils.scaleSize(80), uiUtils.scaleSize(8));
        rechargeButton.setLayoutParams(rllps);//确认充值的rechargeButton
        rechargeButton.setId(confirmButtonId);
        // onClick tells this button apart from the other views by comparing ids with
        // rechargeButton.
        rechargeButton.setOnClickListener(this);//确认充值

        combinePanel.addView(userTitle);//1、支付账户
        combinePanel.addView(userName);//2、用户名
        combinePanel.addView(goodsTitle);//3、购买商品
        combinePanel.addView(goods);//4、商品名
        combinePanel.addView(depositTitle);//5、充值金额
        combinePanel.addView(sum);//6、金额
        combinePanel.addView(rechargeButton);//7、确认充值按钮
        return combinePanel;
    }

    /**
     * Builds a white bar 40 scaled units high with id titleBarId. It holds a close icon at the
     * right edge and a one-unit divider along the bottom. The close icon carries closeButtonId,
     * which onClick checks to cancel the payment.
     */
    @NonNull
    private RelativeLayout createTitleBar(Context context) {
        RelativeLayout.LayoutParams rllps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiUtils.scaleSize(40));
        RelativeLayout titleBar = (RelativeLayout) uiUtils.getUI(context, uiUtils.LAYOUT.RELATIVELAYOUT, rllps);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setId(titleBarId);
        //添加关闭“x”图标ImageView，并制定layoutparams布局大小
        ImageView closeButton = uiUtils.createImageView(context);
        rllps = new RelativeLayout.LayoutParams(uiUtils.scaleSize(18), uiUtils.scaleSize(18));
        rllps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        rllps.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        rllps.setMargins(0, uiUtils.scaleMargin(10), uiUtils.scaleMargin(5), uiUtils.scaleMargin(5));
        closeButton.setImageDrawable(new BitmapDrawable(BitmapCache.getImages().get("qiqu_close")));
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setId(closeButtonId);
        setClickListener(closeButton);
        titleBar.addView(closeButton, rllps);
        View depart = uiUtils.createLine(context);
        depart.setBackgroundColor(Color.rgb(231, 231, 231));//E7E7E7
        rllps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiUtils.scaleSize(1));
        rllps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        titleBar.addView(depart, rllps);
        return titleBar;
    }

    /**
     * Assembles the whole layout, fills channelViews, tileChannels, channelContainer and
     * itemCount, then selects the first child by passing it to onClick. The lower half is a
     * horizontal LinearLayout in which the channel column has weight 4 and the payment panel 7.5,
     * so the column takes 4/11.5 of the width.
     */
    public View createView(Context context) {
        this.cxt = context;
        //总图层布局
        RelativeLayout.LayoutParams rllps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout totalContainer = (RelativeLayout) uiUtils.getUI(context, uiUtils.LAYOUT.RELATIVELAYOUT, rllps);
        //包括了标题栏和主布局
        RelativeLayout titlePanel = createTitleBar(context);

        //下半部分，含有支付渠道选择和确认充值Button
        rllps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout mainContainer = (LinearLayout) uiUtils.getUI(context, uiUtils.LAYOUT.LINEARLAYOUT, rllps);
        // Places the lower half below the title bar by referring to titleBarId.
        rllps.addRule(RelativeLayout.BELOW, titleBarId);
        //支付渠道布局
        LinearLayout.LayoutParams channelLps = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4);
        channelContainer = (LinearLayout) uiUtils.getUI(context, uiUtils.LAYOUT.LINEARLAYOUT, channelLps);
        channelContainer.setOrientation(LinearLayout.VERTICAL);

        channelViews = new ArrayList<>();
        Logger.debug("payChannel:" + channels);
        // Only codes 3, 4, 6 and 10 become tiles, as ALI, TICKET, PLATFORM and WECHAT. Any other
        // code is skipped in both lists, so channelViews and tileChannels keep the same length and
        // order.
        for (String channel : channels) {
            if (channel.equals("3")) {
                channelViews.add(createChannelItem(context, MainLandUI.PAYTYPE.ALI));
                tileChannels.add(channel);
            } else if (channel.equals("4")) {
                //奇趣币/淘券
                channelViews.add(createChannelItem(context, MainLandUI.PAYTYPE.TICKET));
                tileChannels.add(channel);
            } else if (channel.equals("6")) {
                //平台币
                channelViews.add(createChannelItem(context, MainLandUI.PAYTYPE.PLATFORM));
                tileChannels.add(channel);
            } else if (channel.equals("10")) {
                channelViews.add(createChannelItem(context, MainLandUI.PAYTYPE.WECHAT));
                tileChannels.add(channel);
            }
        }
        //添加支付渠道条目
        for (int i = 0; i < channelViews.size(); i++) {
            channelContainer.addView(channelViews.get(i));
        }
        //剩余空白区域的占比比重
        float weight;
        // The filler's weight shrinks as tiles are added, so tiles plus filler weigh 7 for one to
        // six tiles; with three tiles the filler gets 4 and each tile 1/7 of the column height.
        // Zero or more than six tiles fall to the default of 2.
        switch (tileChannels.size()) {
            case 1:
                weight = 6;
                break;
            case 2:
                weight = 5;
                break;
            case 3:
                weight = 4;
                break;
            case 4:
                weight = 3;
                break;
            case 5:
                weight = 2;
                break;
            case 6:
                weight = 1;
                break;
            default:
                weight = 2;
                break;
        }
        FrameLayout blank = new FrameLayout(context);
        // When screenType is not 0 the filler gets 4 more weight, so the same three tiles each
        // take 1/11 of the height (filler 8, total 11).
        if (BitmapCache.screenType == 0) {
            LinearLayout.LayoutParams blankLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight);
            channelContainer.addView(blank, blankLps);
        } else {
            LinearLayout.LayoutParams blankLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight + 4);
            channelContainer.addView(blank, blankLps);
        }

        // Counted after the filler is added, so the filler is included and also gets the click
        // listener; onClick ignores it because its index equals channelViews.size().
        itemCount = channelContainer.getChildCount();
        //设置渠道容器中，每一个子条目的点击事件
        for (int i = 0; i < itemCount; i++) {
            channelContainer.getChildAt(i).setOnClickListener(this);
        }

        //向主布局中，添加channelContainer支付渠道和支付信息内容布局
        mainContainer.addView(channelContainer, channelLps);
        LinearLayout.LayoutParams llps1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 7.5f);
        FrameLayout paymentPanel = (FrameLayout) uiUtils.getUI(context, uiUtils.LAYOUT.FRAMELAYOUT, llps1);
        paymentPanel.setBackgroundColor(Color.WHITE);
        // paymentInfo also creates rechargeButton here, before the onClick call below needs it.
        paymentPanel.addView(paymentInfo(context));
        mainContainer.addView(paymentPanel, llps1);

        //添加titlePanel布局和下半部分主要布局
        totalContainer.addView(titlePanel);
        totalContainer.addView(mainContainer);

        // Selects the first tile, so one tile is highlighted and selectedIndex is 0 when the
        // dialog opens. With no tiles, child 0 is the filler: its id matches neither button and
        // its index 0 is not below size 0, so nothing changes.
        onClick(channelContainer.getChildAt(0));
        return totalContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is built from the context stored in the constructor when the dialog is first
        // created.
        setContentView(createView(cxt));
    }

    /**
     * 查询订单的支付结果
     */
    public void queryOrderOnDismiss() {
        // Runs only while needQueryOrder is set. A null response reports failure with code -3 and
        // leaves the flag set. Otherwise the flag is cleared on PayManager's current pay state
        // before the result is read, so it stays cleared even if reading then fails.
        Logger.info("pay dialog dismiss");
        if (payState.needQueryOrder) {
            //查询订单
            ApiResponse orderQueryResult = new OrderService().checkPayResult(payState.payParam.getOrderId());
            if (orderQueryResult == null) {
                PayManager.getInstance().onPayFailed(-3, "微信订单返回为空");
            } else {
                //重置查询标记
                PayManager.getInstance().getPayState().needQueryOrder = false;
                try {
                    // Only code 1 counts as paid and reports success with the order id; any other
                    // value reports failure with the msg from the response.
                    int code = orderQueryResult.data.optInt("code");//code=1表示支付成功
                    String msg = orderQueryResult.data.optString("msg");
                    if (code == 1) {
                        Logger.info("pay dialog dismiss" + code);
                        PayManager.getInstance().onPaySuccess(payState.payParam.getOrderId());
                    } else {
                        PayManager.getInstance().onPayFailed(-3, msg);
                    }
                } catch (Throwable e) {
                    Logger.info("pay dialog dismiss" + e);
                    e.printStackTrace();
                    PayManager.getInstance().onPayFailed(-3, "查询微信支付结果出错");
                }

            }
        }
    }

    /**
     * Handles three kinds of click. The confirm button maps the selected code to a pay task. The
     * close icon closes the UI and reports a cancelled payment. A click on a column child whose
     * position is below channelViews.size() makes that child the selection.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == rechargeButton.getId()) {
            int i = 0;
            //确认充值
            String channel = selectedIndex < tileChannels.size() ? tileChannels.get(selectedIndex) : "";
            // The code is first mapped to a number, then dispatched: 3 and 10 call pay, 6 calls
            // startPay and 4 calls startPayStrict, each given its own code string.
            switch (channel) {
                case "3": {
                    i = 0;
                    break;
                }
                case "10":
                    i = 1;
                    break;
                case "6":
                    i = 2;
                    break;
                case "4":
                    i = 3;
                    break;
                default:
                    i = -1;
                    break;
            }
            switch (i) {
                case 0: {
                    new AliPayTask(cxt).pay("3");
                    break;
                }
                case 1:
                    // When WeChat is not installed only a toast is shown and no task is created.
                    if (PayAppUtils.isWechatInstalled(cxt)) {
                        new WechatPayTask(cxt).pay("10");
                    } else {
                        PayManager.getInstance().showToast("未安装微信");
                    }
                    break;
                case 2:
                    new PlatformPayTask(cxt).startPay("6");
                    break;
                case 3:
                    //淘券的确认充值点击
                    new PlatformPayTask(cxt).startPayStrict("4");
                    break;
            }
        } else {
            // Asks ControlUI to close first, then reports failure code -3 to PayManager.
            if (id == closeButtonId) {//close_button
                ControlUI.getInstance().closeUI();
                PayManager.getInstance().onPayFailed(-3, "支付取消");
            }
            //改变选中支付渠道的item的状态
            int index = channelContainer.indexOfChild(view);
            if (index < channelViews.size()) {
                selectedIndex = index;
                // Only the selected tile is disabled and every other child, filler included, is
                // enabled; for example, selecting index 1 of three tiles disables child 1 and
                // enables 0, 2 and the filler at 3.
                for (int i = 0; i < itemCount; i++) {
                    View child = channelContainer.getChildAt(i);
                    setViewEnabled(child, index != i);
                }
            }
        }
    }

    /**
     * 对话框#初始化大小
     */
    @Override
    public void show() {
        // The window attributes are changed after super.show, so the new size applies to the shown
        // window. cxt must be an Activity or the cast throws. Width and height become the
        // display's pixel size, for example 1920 by 1080, so the dialog covers the screen.
        super.show();
        Logger.debug("PayDialog:show()..." + cxt);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) cxt;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        attr.width = displayMetrics.widthPixels;
        attr.height = displayMetrics.heightPixels;
        Logger.info("dialogWidth = " + attr.width + " , dialogHeight = " + attr.height);

        getWindow().setAttributes(attr);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // FLAG_FULLSCREEN is set on every focus change. The immersive flags need API 19 and are
        // applied again each time focus returns.
        super.onWindowFocusChanged(hasFocus);
        Logger.debug("pay dialog onWindowFocusChanged:" + hasFocus);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,//全屏，隐藏状态栏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY//沉浸式粘性模式

                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE//布局稳定

                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION//布局延伸到导航栏区域

                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN//布局延伸到状态栏区域

                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);//隐藏状态栏
        }
        if (hasFocus) {
            // When focus returns while an order check is pending, the UI is closed first and the
            // order result is then queried on this same call.
            if (payState.needQueryOrder) {
                ControlUI.getInstance().closeUI();
                queryOrderOnDismiss();
            }
        }
    }
}
