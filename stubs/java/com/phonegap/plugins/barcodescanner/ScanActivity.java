/*
 * Stand-in for the barcode scanner that the app starts with the action
 * com.phonegap.plugins.barcodescanner.SCAN (a camera device, not rebuilt): the user types the
 * code in place of the camera, and it answers RESULT_OK with the code in MULTI_BARCODEID.
 */
package com.phonegap.plugins.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torvodor.freshorder.R;

/**
 * 扫描条码: 输入条码代替摄像头
 */
public class ScanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_capture);
		findViewById(R.id.scan_capture_button_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = ((EditText) findViewById(R.id.scan_capture_edittext_code)).getText().toString().trim();
				setResult(RESULT_OK, new Intent().putExtra("MULTI_BARCODEID", code));
				finish();
			}
		});
	}
}
