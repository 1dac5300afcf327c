/*
 * Passes a location back to the screen that started it. The coordinates come in and go out
 * unchanged, and only the address text can be edited. Confirming returns all three values with
 * RESULT_OK and closes the screen.
 */
package com.torvodor.fresh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.Base;

import framework.utils.ViewUtils;
import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;

/**
 * 地图标注: 显示传入的门店位置, 填写地址, 确定后交回经纬度和地址 (latitude, longitude, baiduaddress)。
 * 地图SDK在此不可得, 不画地图, 位置照传入的交回
 */
public class StroeMarkActivity extends BaseActivity {

	@ViewInject(R.id.act_storemark_text_position)
	private TextView act_storemark_text_position;// 位置
	@ViewInject(R.id.act_storemark_edittext_address)
	private EditText act_storemark_edittext_address;// 地址

	private double latitude;
	private double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_storemark);
		ViewUtils.inject(this);
		Base.getInstance().initHeadView(this, "地图标注", false, true, null, null);
		// Missing extras default to 0, so confirming then returns 0.0 for both coordinates.
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		act_storemark_text_position.setText("纬度: " + latitude + "  经度: " + longitude);
		act_storemark_edittext_address.setText(getIntent().getStringExtra("baiduaddress"));
	}

	@OnClick(R.id.act_storemark_button_confirm)
	public void confirm(View v) {
		Intent data = new Intent();
		data.putExtra("latitude", latitude);
		data.putExtra("longitude", longitude);
		// The address is trimmed before it is returned; a field holding only spaces comes back as
		// "".
		data.putExtra("baiduaddress", act_storemark_edittext_address.getText().toString().trim());
		setResult(RESULT_OK, data);
		finish();
	}
}
