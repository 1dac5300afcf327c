/*
 * Shows the company's "about" page in a WebView. onCreate sets the layout, then init runs initUI,
 * initListener and initData in that order inside one try block. The page address is built from
 * Constant.URL, with a timestamp added to each load.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;

public class AboutEnterPriseAct extends OrderBaseAct{
	private static final String TAG = AboutEnterPriseAct.class.getName();

	@ViewInject(R.id.wv_about_enterprise)
	private WebView wv_about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTorvoDorContentView(R.layout.frm_about_enterprise, -1);
        
        init();
    }
    
    private void init(){
        // One try covers all three steps, so an exception in initUI also skips the listener and
        // the page load; it is only logged, not rethrown.
        try {
            initUI();
            
            initListener();
            
            initData();
        } catch (Exception e) {
            LogUtil.e(TAG, e, "初始化异常");
        }
    }

    
    /**
     * 初始化控件
     */
    private void initUI() {
        String title = getResources().getString(R.string.app_name);
        Base.getInstance().initHeadView(this, title, false, true, null, null);
        WebSettings setting = wv_about .getSettings();
        setting.setJavaScriptEnabled(true);
    }
    
    /**
     * 为控件设置监听事件
     */
    private void initListener() {
    	// Every link the page follows is loaded into this same WebView; returning true marks the
    	// navigation as handled here.
    	wv_about.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
    	});
    }

    /**
     * 为控件设置数据
     */
    private void initData() {
    	String url = Constant.URL;
    	String replaceStr = "pages/mobile/aboutus_ch.html";
		// Turns the service endpoint into the page address, e.g. "base/jsonsrv" becomes
		// "base/pages/mobile/aboutus_ch.html"; replace swaps every occurrence, and a URL without
		// "jsonsrv" is loaded unchanged.
		if(url.contains("jsonsrv")){
			url = url.replace("jsonsrv", replaceStr);
		}
    	// The t parameter differs on every load, so a cached copy of the page cannot be reused.
    	wv_about.loadUrl(url+"?t="+System.currentTimeMillis());
    }
    
    
    @Override
    protected int getModuleId() {
        return 0;
    }
}
