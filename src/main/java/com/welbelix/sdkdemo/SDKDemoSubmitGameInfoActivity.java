/*
 * Screen for sending role or BI data: a spinner picks a data type whose index selects a metric
 * name from a parallel array. The submit button builds a JSON object from the role fields and
 * sends it with the current metric. The data goes to sendBiData when the index is 5 and to
 * submitGameRoleInfo otherwise. Number fields are parsed as ints, so bad input aborts the send
 * with a logged NumberFormatException.
 */
package com.welbelix.sdkdemo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdkdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDemoSubmitGameInfoActivity extends Activity {
	private Activity instance;
	private EditText roleidEditText;
	private EditText rolenameEditText;
	private EditText rolelevelEditText;
	private EditText serveridEditText;
	private EditText servernameEditText;
	private EditText familynameEditText;
	private EditText coinnumEditText;
	private EditText extnameEditText;
	private EditText rolecategoryEditText;
	private EditText viplevelEditText;
	
	private Button sumbitButton;
	
	/**
	 * The two arrays are parallel: a spinner position selects both the label and the metric, so
	 * they must keep the same length and order, and position 5 is the BI entry tested in the click
	 * handler.
	 */
	private String[] dataTypeNames = new String[]{"选择服务器", "创建角色", "进入游戏", "角色升级", "退出游戏", "Bi数据转接"};
	private String[] metrics = new String[]{"selectServer", "createRole", "startGame", "levelUp", "logout", "equipment"};
	
	/**
	 * dataType and curMetric change only in onItemSelected, so until it fires they stay 0 and the
	 * empty string.
	 */
	private int dataType = 0;
	private String curMetric = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		instance = this;
		
		setContentView(R.layout.activity_submitgameinfo_layout);
		
		setTitle(getString(R.string.app_name) + "：提交游戏信息");
		
		initView();
	}
	
	private void initView() {
		roleidEditText = this.findViewById(R.id.ext_roleid_et);
		rolenameEditText = this.findViewById(R.id.ext_rolename_et);
		rolelevelEditText = this.findViewById(R.id.ext_rolelevel_et);
		serveridEditText = this.findViewById(R.id.ext_serverid_et);
		servernameEditText = this.findViewById(R.id.ext_servername_et);
		viplevelEditText = this.findViewById(R.id.ext_viplevel_et);
		familynameEditText = this.findViewById(R.id.ext_familyname_et);
		coinnumEditText = this.findViewById(R.id.ext_coinnum_et);
		extnameEditText = this.findViewById(R.id.ext_extname_et);
		rolecategoryEditText = this.findViewById(R.id.ext_rolecategory_et);
		
		sumbitButton = this.findViewById(R.id.sumbit_gameinfo_btn);
		sumbitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Example: choosing the last spinner item sets dataType 5 and curMetric
					// "equipment", giving sendBiData(instance, "equipment", json); any other item
					// goes to submitGameRoleInfo.
					if (dataType == 5) {
						FusionSDKUtils.sendBiData(instance, curMetric, getGameInfo());
					} else {
						FusionSDKUtils.submitGameRoleInfo(instance, curMetric, getGameInfo());
					}
				} catch (NumberFormatException e) {
					MkLog.e(e.getMessage(), e);
				}
			}
		});
		
		Spinner dataTypeSpinner = findViewById(R.id.ext_datatype_spr);
		ArrayAdapter<String> arr_adapter= new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dataTypeNames);
		arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dataTypeSpinner.setAdapter(arr_adapter);
		dataTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
				// The position indexes metrics directly, which relies on the adapter being built
				// from dataTypeNames of the same length.
				dataType = position;
				curMetric = metrics[dataType];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	/**
	 * Builds the role JSON with roleLevel, serverID, vipLevel and coinNum as ints and the rest as
	 * raw strings. A JSONException is logged and the object built so far is returned, while a
	 * NumberFormatException propagates to the caller.
	 */
	private String getGameInfo() {
		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put("roleID", getEditText(roleidEditText));
			jsObject.put("roleName", getEditText(rolenameEditText));
			jsObject.put("roleLevel", getEditInt(rolelevelEditText));
			jsObject.put("serverID", getEditInt(serveridEditText));
			jsObject.put("serverName", getEditText(servernameEditText));
			jsObject.put("vipLevel", getEditInt(viplevelEditText));
			jsObject.put("familyName", getEditText(familynameEditText));
			jsObject.put("coinNum", getEditInt(coinnumEditText));
			jsObject.put("extras", getEditText(extnameEditText));
			jsObject.put("roleCategory", getEditText(rolecategoryEditText));
		} catch (JSONException e) {
			MkLog.e(e.getMessage(), e);
		}
		
		return jsObject.toString();
	}
	
	private String getEditText(EditText ed) {
		return ed.getText().toString();
	}
	
	private int getEditInt(EditText ed) {
		// Empty, padded or out-of-range text throws NumberFormatException, for example "" or
		// "3000000000".
		return Integer.parseInt(ed.getText().toString());
	}
}
