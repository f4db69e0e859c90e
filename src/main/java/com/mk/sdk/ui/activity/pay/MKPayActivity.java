package com.mk.sdk.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mk.sdk.manager.api.MKPayManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKPayType;
import com.mk.sdk.models.biz.MKPayTypeMenu;
import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.ui.views.MKPayAdapter;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.ui.MKUIUtils;
import com.welbelix.fusionsdk.util.MkDemeterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付页（威富通）：订单信息（mk_payheadview_layout）、支付类型列表、支付按钮（mk_payfootview_layout），下单后进入网页支付
 */
public class MKPayActivity extends MKBaseActivity {
    private final List<MKPayType> _payTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(id(MKResourceHelper.ResourceType.LAYOUT, "mk_list_layout"));
        final MKOrder order = new Gson().fromJson(getIntent().getStringExtra("order"), MKOrder.class);
        ((TextView) findViewById(id(MKResourceHelper.ResourceType.ID, "mk_titlebar_title"))).setText("支付");
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(id(MKResourceHelper.ResourceType.ID, "mk_titlebar_back_btn")).setOnClickListener(close);
        findViewById(id(MKResourceHelper.ResourceType.ID, "mk_titlebar_close_btn")).setOnClickListener(close);

        MKPayType wechat = new MKPayType();
        wechat.setPayName("微信支付");
        wechat.setPayImage(id(MKResourceHelper.ResourceType.DRAWABLE, "mk_recharge_wechatpay"));
        wechat.setPayTypeMenu(MKPayTypeMenu.WECHATPAY);
        wechat.setSelect(true);
        _payTypes.add(wechat);

        ((TextView) findViewById(id(MKResourceHelper.ResourceType.ID, "mk_order_textview"))).setText(order.getOrderId());
        ((TextView) findViewById(id(MKResourceHelper.ResourceType.ID, "mk_role_name_textview"))).setText(order.getRoleName());
        ((TextView) findViewById(id(MKResourceHelper.ResourceType.ID, "mk_product_name_textview"))).setText(order.getProductName());
        ((TextView) findViewById(id(MKResourceHelper.ResourceType.ID, "mk_price_textview"))).setText(order.getTotalFee() / 100.0 + "元");

        final ListView listView = findViewById(id(MKResourceHelper.ResourceType.ID, "mk_listview"));
        final MKPayAdapter adapter = new MKPayAdapter(this, _payTypes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                for (int i = 0; i < _payTypes.size(); i++) {
                    _payTypes.get(i).setSelect(i == rowId);
                }
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(id(MKResourceHelper.ResourceType.ID, "mk_pay_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View payButton) {
                MKPayType selected = _payTypes.get(0);
                for (MKPayType payType : _payTypes) {
                    if (payType.isSelect()) {
                        selected = payType;
                    }
                }
                payButton.setEnabled(false);
                MKPayManager.createOrder(order, MKPayWay.PayWayByWFT, selected.getPayTypeMenu(), new MKCallback.IMKCreateOrderCallback() {
                    @Override
                    public void createOrderSuccess(String orderString) {
                        Intent intent = new Intent(MKPayActivity.this, MkDemeterActivity.class);
                        intent.putExtra("orderString", orderString);
                        intent.putExtra("showback", false);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void managerFail(String errorString) {
                        payButton.setEnabled(true);
                        MKUIUtils.showToast(MKPayActivity.this, errorString);
                    }
                });
            }
        });
    }

    private int id(String type, String name) {
        return MKResourceHelper.getResourcesByIdentifier(this, type, name);
    }
}
