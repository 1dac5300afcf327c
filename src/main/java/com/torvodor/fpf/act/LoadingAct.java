/*
 * Shows a loading screen that coordinates with other code through the "LOADING_STATE" preference.
 * If the stored value is 99 it closes at once. Otherwise it writes 10 and starts a 35000 ms
 * countdown ticking every 500 ms. Each tick shows the remaining time and the current state, and
 * closes the screen once the state reads 100 or 99. Closing for any reason writes 100 and cancels
 * the timer.
 */
package com.torvodor.fpf.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fpf.util.TorvoDorCountDownTimer;
import com.torvodor.fpflib.R;

public class LoadingAct extends Activity {
	private final String TAG = LoadingAct.class.getName();
	private TextView load_info_text; 
	private int totalTimes ;
	private int intervalTime ;
	private MyCount myCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dlg_mangocity_loading2);
		init();
	}
	
	private void init(){ 
		try{
			int curFlag = PreferManagerUtil.getPreferInt("LOADING_STATE", 0);
			if(curFlag==99){
				finish();
			}else{
				PreferManagerUtil.setPreferString("LOADING_STATE", 10);
				LogUtil.dBug(TAG, "显示加载层=="+PreferManagerUtil.getPreferInt("LOADING_STATE", 0));
				load_info_text = (TextView) findViewById(R.id.load_info_text);
				totalTimes = 35000;
				intervalTime = 500;
				myCount = new MyCount(totalTimes, intervalTime);
				myCount.start();
			}
		}catch(Exception e){
			LogUtil.e(TAG, e, "初始化异常");
		}
	}
	
	@Override
	public void finish() { 
		super.finish();
		// Written on every close, so a 99 that caused the early exit is replaced by 100.
		PreferManagerUtil.setPreferString("LOADING_STATE", 100);
		LogUtil.dBug(TAG, "结束加载层=="+PreferManagerUtil.getPreferInt("LOADING_STATE", 0));
		if(myCount!=null){
			myCount.cancel();
		}
	}
	
	class MyCount extends TorvoDorCountDownTimer{
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		} 
		@Override
		public void onFinish() {
			finish();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			int loadInt = PreferManagerUtil.getPreferInt("LOADING_STATE", 0);
			load_info_text.setText("请等待"+totalTimes+"毫秒("+millisUntilFinished+"毫秒)...+==="+loadInt);  
			// Lets other code end the wait early by storing 100 or 99. onFinish then calls finish,
			// which stores 100.
			if(loadInt==100 || loadInt==99){  
				onFinish();
			}
		}
	}
}
