package com.mk.sdk.manager.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mk.sdk.MKSDK;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.models.biz.MKPayTypeMenu;
import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.models.respone.MKOrderRespone;
import com.mk.sdk.utils.MKSharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付相关接口；已下单未完成的订单记录在本地，供定时查询订单状态
 */
public class MKPayManager {

    private static final String ORDER_STATUS_KEY = "orderStatusArray";

    public static void getPayWay(final MKCallback.IMKGetPayWayCallback callback) {
        MKUsersManager.request("getPayWay", MKUsersManager.fields(), callback, new MKUsersManager.Answer() {
            @Override
            public void onData(Object data) {
                String payWay = ((JSONObject) data).optString("payWay");
                for (MKPayWay way : MKPayWay.values()) {
                    if (way.name().equals(payWay)) {
                        callback.getPayWaySuccess(way);
                        return;
                    }
                }
                callback.managerFail("不支持的支付方式");
            }
        });
    }

    /**
     * 下单，成功时返回支付页面地址，并记录订单待查询
     */
    public static void createOrder(final MKOrder order, MKPayWay payWay, MKPayTypeMenu payType, final MKCallback.IMKCreateOrderCallback callback) {
        MKUsersManager.request("createOrder", MKUsersManager.fields("productId", order.getProductId(),
                "productName", order.getProductName(), "productDescription", order.getProductDescription(),
                "serverId", order.getServerId(), "serverName", order.getServerName(), "roleId", order.getRoleId(),
                "roleName", order.getRoleName(), "orderId", order.getOrderId(), "customInfo", order.getCustomInfo(),
                "totalFee", String.valueOf(order.getTotalFee()), "payWay", payWay.name(), "payType", payType.name()),
                callback, new MKUsersManager.Answer() {
                    @Override
                    public void onData(Object data) {
                        MKOrderRespone respone = new Gson().fromJson(data.toString(), MKOrderRespone.class);
                        MKOrderIdStatusModel model = new MKOrderIdStatusModel();
                        model.setOrderId(respone.getOrderId());
                        model.setProductName(order.getProductName());
                        model.setTotalFee(order.getTotalFee());
                        model.setTime(System.currentTimeMillis() / 1000);
                        model.setCount(1);
                        model.setStatus(1);
                        saveOrderStatus(model);
                        callback.createOrderSuccess(respone.getOrderInfo());
                    }
                });
    }

    /**
     * @param orderIds 逗号分隔的订单号；应答为 [{orderId, status}]，status 1 支付中，2 成功，3 失败
     */
    public static void getOrderStatus(String orderIds, final MKCallback.IMKgetOrderStatus callback) {
        MKUsersManager.request("getOrderStatus", MKUsersManager.fields("orderIds", orderIds), callback, new MKUsersManager.Answer() {
            @Override
            public void onData(Object data) {
                callback.getOrderStatusSuccess((JSONArray) data);
            }
        });
    }

    /** 本地记录的待查询订单（副本） */
    public static List<MKOrderIdStatusModel> getOrderStatusArray() {
        String json = (String) MKSharedPreferencesUtils.getParam(context(), ORDER_STATUS_KEY, "");
        List<MKOrderIdStatusModel> list = json.isEmpty() ? null
                : new Gson().<List<MKOrderIdStatusModel>>fromJson(json, new TypeToken<List<MKOrderIdStatusModel>>() {}.getType());
        return list == null ? new ArrayList<MKOrderIdStatusModel>() : list;
    }

    public static void saveOrderStatus(MKOrderIdStatusModel model) {
        List<MKOrderIdStatusModel> list = getOrderStatusArray();
        list.add(model);
        MKSharedPreferencesUtils.setParam(context(), ORDER_STATUS_KEY, new Gson().toJson(list));
    }

    public static void deleteOrderStatus(String orderId) {
        List<MKOrderIdStatusModel> list = getOrderStatusArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getOrderId().equals(orderId)) {
                list.remove(i);
            }
        }
        MKSharedPreferencesUtils.setParam(context(), ORDER_STATUS_KEY, new Gson().toJson(list));
    }

    private static Context context() {
        return MKSDK.getInstance().getContext();
    }
}
