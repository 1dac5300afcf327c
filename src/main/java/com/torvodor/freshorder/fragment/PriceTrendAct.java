/*
 * Shows a product's price-history chart in a WebView. onCreate sets the layout and runs init:
 * initUI adds a header whose back button walks WebView history before finishing and enables
 * JavaScript, initListener keeps link loads inside the WebView, and initData builds the chart URL
 * and loads it. onCreate then passes the product to checkLogin as JSON. The hardware back key also
 * steps back through WebView history first.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.model.User;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.yoop.zdb.common.model.ParamValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 功能描述：价格趋势界面
 * 
 */
public class PriceTrendAct extends OrderBaseAct {
	private static final String TAG = PriceTrendAct.class.getName();

	@ViewInject(R.id.wv_price_trend)
	private WebView wv_price_trend;

	/**
	 * Read by receiveData from the intent extra "param"; it stays null when the intent has no
	 * extras.
	 */
	private ParamValue pv;// 商品信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setIsNeedLogin(false);
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.frm_price_trend,
				ViewGroup.LayoutParams.MATCH_PARENT);
		init();
		// 未登录时登录后重新打开本页只带"datas", init 读出的商品信息随之带过去
		Map<String, String> param = new HashMap<String, String>();
		// Serialized under "param", the same key that receiveData's fallback lookup reads.
		param.put("param", JsonUtil.javaBeanToJson(pv));
		checkLogin(param, true);
	}

	@Override
	protected int getModuleId() {
		return 0;
	}

	/**
	 * initUI enables JavaScript before initData loads the page. Any exception is logged and skips
	 * the later steps.
	 */
	private void init() {
		try {
			initUI();
			initListener();
			initData();
		} catch (Exception e) {
			LogUtil.e(TAG, e, "初始化异常");
		}
	}

	/**
	 * 
	 * 函数功能描述：初始化页面控件
	 */
	private void initUI() {
		// 头部公共部分
		Base.getInstance().initHeadView(this, "价格趋势", false, true,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Back first steps through pages opened inside the WebView and finishes
						// the activity only when there is no history left.
						if (wv_price_trend.canGoBack()) {
							wv_price_trend.goBack();
						} else {
							finish();
						}
					}
				}, null);
		WebSettings settings = wv_price_trend.getSettings();
		settings.setJavaScriptEnabled(true);
	}

	/**
	 * 
	 * 函数功能描述：初始化监听
	 */
	private void initListener() {
		wv_price_trend.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	/**
	 * 
	 * 函数功能描述：初始化界面数据
	 */
	private void initData() {
		receiveData();
		User user = Session.getInstance().getUser();
		String path = Constant.URL;
		// Every occurrence of "jsonsrv" is removed from the base URL before the chart page path
		// and query are appended.
		if(path.contains("jsonsrv")) {
			path = path.replace("jsonsrv", "");
		}
		// pv is only set when the intent carries it ("param", or "datas" after a login); without it
		// this line throws, and init's catch logs the error so no page loads.
		path = path
				+ "pages/mobile/history_price_chart.html?eid="+pv.getEid()+"&coEid="+user.getEid()+"&goodsId="
				+ pv.getGoodsId() + "&bulkprice=" + pv.getBulkPrice()
				+ "&userId=" + user.getUserId();
		wv_price_trend.loadUrl(path);
	}

	/**
	 * 
	 * 函数功能描述：接收数据
	 */
	private void receiveData() {
		// getExtras can return null, and then pv is left null.
		Bundle bundle = (this.getIntent()).getExtras();
		if (bundle != null) {
			pv = (ParamValue) bundle.getSerializable("param");
			// When the serialized extra is absent, the product is parsed from the activity params
			// under the same "param" key.
			if (pv == null) {
				pv = (ParamValue) getActivityParams().getObjByKey("param", ParamValue.class);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = false;
		// Back with WebView history goes back one page and returns true to consume the key; any
		// other key, or back with no history, gets the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_price_trend.canGoBack()) {
			wv_price_trend.goBack();
			bool = true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

}
