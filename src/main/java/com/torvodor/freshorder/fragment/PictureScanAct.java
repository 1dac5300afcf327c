/*
 * Shows a single product picture full screen. onCreate sets the layout, runs init, which reads
 * picUrl, wires the close bar to finish and adds a PhotoView, then passes picUrl to checkLogin.
 * The bitmap is downloaded on a background thread and handed to the view and goodsBitmap on the UI
 * thread, and onDestroy recycles it.
 */
package com.torvodor.freshorder.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.common.TorvoDorType;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.ui.PhotoView;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.R;

import framework.utils.ImageHelperUtils;

/**
 * 
 * 功能描述：商品图片查看界面
 * 
 */
public class PictureScanAct extends OrderBaseAct {
	private static final String TAG = PictureScanAct.class.getName();
	private String picUrl = "";// 图片地址
	@ViewInject(R.id.ll_pic_layout)
	private LinearLayout ll_pic_layout;
	@ViewInject(R.id.ll_pic_close)
	private LinearLayout ll_pic_close;
	/**
	 * Set only on the UI thread once the download finishes; onDestroy recycles it.
	 */
	private Bitmap goodsBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setIsNeedLogin(false);
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.pic_scan_layout,
				ViewGroup.LayoutParams.MATCH_PARENT);
		init();
		// 未登录时登录后重新打开本页只带 map 形式的"datas", init 读出的图片地址随之带过去
		Map<String, String> param = new HashMap<String, String>();
		param.put("picUrl", picUrl);
		checkLogin(param, true);
	}

	@Override
	protected int getModuleId() {
		return 0;
	}

	/**
	 * receiveData must run before initData, which downloads from picUrl. An exception at any step
	 * is logged and skips the remaining steps.
	 */
	private void init() {
		try {
			receiveData();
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

	}

	/**
	 * 
	 * 函数功能描述：初始化监听
	 */
	private void initListener() {
		ll_pic_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 
	 * 函数功能描述：设置数据
	 */
	private void initData() {

		final PhotoView img = new PhotoView(this);// 自定义的ImageView
		img.setBackgroundColor(Color.BLACK);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ll_pic_layout.addView(img);
		// 初始imageview显示的图片: 在后台线程下载, 下载完回到主线程显示
		new Thread() {
			@Override
			public void run() {
				// The network load runs off the main thread, and the UI update is posted back with
				// runOnUiThread.
				final Bitmap bitmap = ImageHelperUtils.loadBitmapFromNet(picUrl,
						450, 450);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						goodsBitmap = bitmap;
						img.setImageBitmap(goodsBitmap);
					}
				});
			}
		}.start();
	}

	/**
	 * 
	 * 函数功能描述：接收数据
	 */
	private void receiveData() {
		ParamResult pr = getActivityParams();
		// picUrl is looked up by type first, then under the key "picUrl" with "" as the default.
		// That key matches the one handed to checkLogin.
		picUrl = pr.get(new TorvoDorType<String>(){});
		if (picUrl == null) {
			picUrl = pr.getStringByKey("picUrl", "");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开本页时回收图片所占用的空间
		if( goodsBitmap != null && !goodsBitmap.isRecycled()) {
			goodsBitmap.recycle();
			goodsBitmap = null;
		}
		System.gc();
	}
}
