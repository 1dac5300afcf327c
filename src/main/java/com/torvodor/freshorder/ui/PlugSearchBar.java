/*
 * Wires a search header so that the fragment passed in can start a keyword search or a barcode
 * scan. Depending on scanBtnType, an image button, a text button or neither starts the scan intent
 * through the fragment with request code 1000, and pressing Enter in the text box starts a keyword
 * search. Both routes end in goToSearchResultPage, which opens SupplierQeueryResultAct either
 * through the hosting BaseAct or by a fragment-switch command into HomeActivity. For scan results
 * to arrive, the fragment has to pass its onActivityResult arguments on to onAfterScan.
 */
package com.torvodor.freshorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvodor.fpf.common.BaseAct;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.fragment.BaseFragment;
import com.torvodor.freshorder.fragment.SupplierQeueryResultAct;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.ElementUtil;
import com.torvodor.freshorder.util.GsonUtil;

import framework.utils.controller.Command;
import framework.utils.controller.Operation;

import java.util.HashMap;
import java.util.Map;

public class PlugSearchBar {

	private EditText search_bar_txt_name;
	private ImageView search_bar_img_icon;
	private ImageView search_bar_right_img;
	private TextView search_bar_right_scan;
	/**
	 * 0 hides both scan controls, 1 shows only the image button, and any other value shows only
	 * the text button.
	 */
	private int scanBtnType;
	private BaseFragment curFragment;

	public PlugSearchBar(final BaseFragment curFragment, ImageView search_bar_img_icon, ImageView search_bar_right_img, EditText search_bar_txt_name, TextView search_bar_right_scan,
			int scanBtnType) {
		this.search_bar_img_icon = search_bar_img_icon;
		this.search_bar_right_img = search_bar_right_img;
		this.search_bar_txt_name = search_bar_txt_name;
		this.search_bar_right_scan = search_bar_right_scan;
		this.scanBtnType = scanBtnType;
		this.curFragment = curFragment;

		initHeaderSearchBar(curFragment);
	}

	private void initHeaderSearchBar(final BaseFragment curFragment) {

		// 处理搜索界面的顶部搜索栏
		if (scanBtnType == 0) {
			search_bar_right_img.setVisibility(View.GONE);
			search_bar_right_scan.setVisibility(View.GONE);
		}
		else if (scanBtnType == 1) {
			search_bar_right_img.setVisibility(View.VISIBLE);
			search_bar_right_scan.setVisibility(View.GONE);
			// Both button variants call the same onScan, so which one is shown changes only the
			// look.
			search_bar_right_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onScan(curFragment);
				}
			});
		}
		else {
			search_bar_right_img.setVisibility(View.GONE);
			search_bar_right_scan.setVisibility(View.VISIBLE);
			search_bar_right_scan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onScan(curFragment);
				}
			});
		}

		search_bar_txt_name.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN counts, so one Enter press searches once and not again on key
				// up; returning false lets the EditText still handle the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					doQuickSearchGoods();
				}
				return false;
			}
		});
	}

	private void onScan(BaseFragment curFragment) {
		// setPackage limits the scan intent to the Constant.PACKAGENAME app; request code 1000
		// must match the check in onAfterScan.
		Intent intentScan = new Intent("com.phonegap.plugins.barcodescanner.SCAN");
		intentScan.addCategory(Intent.CATEGORY_DEFAULT);
		intentScan.setPackage(Constant.PACKAGENAME);
		curFragment.startActivityForResult(intentScan, 1000);// 启动一个扫描条形码窗口
	}

	private void doQuickSearchGoods() {
		String key = ElementUtil.getVal(search_bar_txt_name);
		// An empty or null box still opens the result page, with an empty key.
		if (key == null)
			key = "";
		goToSearchResultPage("search", key);
	}

	/**
	 * Sends comeFrom ("search" or "scan") and the item as JSON to the result screen,
	 * SupplierQeueryResultAct, which reads it as "key" or "barcodeId".
	 */
	private void goToSearchResultPage(String stype, Object item) {
		Command cmd = new Command(0);
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("comeFrom", stype);
		datas.put("item", item);
		// The item is also stored under a key that depends on the source, e.g. ("search", "milk")
		// gives {comeFrom: search, item: milk, key: milk} and ("scan", "12345") gives barcodeId
		// instead of key.
		datas.put("search".equals(stype) ? "key" : "barcodeId", item);
		// HomeOrderAct的首页(CategoryFragment)不在HomeActivity里: 由所在的Activity打开结果页
		if (curFragment.getActivity() instanceof BaseAct) {
			((BaseAct) curFragment.getActivity()).goToActivity(SupplierQeueryResultAct.class, datas, null);
			// Without this return, the fragment-switch command below would open the result page a
			// second time.
			return;
		}
		// Outside a BaseAct the map travels as JSON in the command, and the target fragment is
		// named by its class path.
		cmd.getTransfer()._param = GsonUtil.getInstance().toJson(datas);
		cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment.SupplierQeueryResultAct";
		// The HomeActivity content container is set as the handler before the command is sent, so
		// the result fragment replaces that container.
		Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance(), R.id.act_hm_main_content, true);
		Operation.getInstance().sendTurnFragmentCmd(cmd);
	}

	public void onAfterScan(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			// A barcode shorter than 3 characters, or a missing one, is dropped without any
			// message.
			String barcodeId = intent.getStringExtra("MULTI_BARCODEID");
			if (barcodeId != null && barcodeId.length() >= 3)// 字符长度最少3个
				goToSearchResultPage("scan", barcodeId);
		}
	}
}
