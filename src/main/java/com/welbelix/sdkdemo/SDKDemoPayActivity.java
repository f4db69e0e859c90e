/*
 * Payment test screen that forces landscape and, on the pay button click, reads eight input fields
 * into a JSON order and passes its string form with this activity to FusionSDKUtils.pay. Text
 * fields are sent as typed strings, while gold rate and pay type are parsed as ints. A blank or
 * non-numeric entry in either int field throws NumberFormatException, which is logged, and no pay
 * call is made.
 */
package com.welbelix.sdkdemo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdkdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDemoPayActivity extends Activity {
	private EditText extEditText;
	private EditText orderIDEditText;
	private EditText goodsNameEditText;
	private EditText goodsDescEditText;
	private EditText goodsIDEditText;
	private EditText payTypeEditText;
	private EditText payGoldRateEditText;
	private EditText paymoneyEditText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		setContentView(R.layout.activity_testpay_layout);
		
		setTitle(getString(R.string.app_name) + "：支付测试");
		
		initView();
	}
	
	private void initView() {
		extEditText = this.findViewById(R.id.ext_name_et);
		orderIDEditText = this.findViewById(R.id.ordeid_et);
		goodsNameEditText = this.findViewById(R.id.goods_name);
		goodsDescEditText = this.findViewById(R.id.goods_desc);
		goodsIDEditText = this.findViewById(R.id.goods_id);
		payTypeEditText = this.findViewById(R.id.paytype_et);
		payGoldRateEditText = this.findViewById(R.id.paygoldrate_et);
		paymoneyEditText = this.findViewById(R.id.paymoney_et);
		
		Button testPayButton = this.findViewById(R.id.pay_sdk_btn);
		testPayButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				JSONObject jsObject = new JSONObject();
				try {
					jsObject.put("cp_ext", getEditText(extEditText));
					jsObject.put("cp_order_id", getEditText(orderIDEditText));
					jsObject.put("goods_id", getEditText(goodsIDEditText));
					jsObject.put("goods_name", getEditText(goodsNameEditText));
					jsObject.put("goods_desc", getEditText(goodsDescEditText));
					// These two keys carry ints; pay_money below stays the raw string, so "6.00"
					// is sent unchanged.
					jsObject.put("exchange_gold_rate", getEditInt(payGoldRateEditText));
					jsObject.put("pay_type", getEditInt(payTypeEditText));
					jsObject.put("pay_money", getEditText(paymoneyEditText));
					
					FusionSDKUtils.pay(SDKDemoPayActivity.this, jsObject.toString());
				} catch (JSONException | NumberFormatException e) {
					MkLog.e(e.getMessage(), e);
				}
			}
		});
	}
	
	private String getEditText(EditText ed) {
		return ed.getText().toString();
	}
	
	private int getEditInt(EditText ed) {
		// Integer.parseInt does no trimming: " 1", "" and values beyond the int range all throw
		// NumberFormatException.
		return Integer.parseInt(ed.getText().toString());
	}
}
