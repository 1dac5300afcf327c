/*
 * Static helpers that keep one toast per method pair on screen, reusing a static Toast and
 * cancelling it through a Handler runnable after a delay. Each call removes the pending cancel
 * before scheduling a new one, so the latest call sets the timeout. showToast updates a centred
 * Android Toast in place, while showMyToast replaces a MyToast with a new instance.
 */
package com.torvodor.freshorder.ui;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.torvodor.fpf.cusiui.MyToast;

@Deprecated
public class ToastShow {
	private static Toast mToast=null;
	private static Handler mHandler=new Handler();
	private static Runnable r=new Runnable() {
		
		@Override
		public void run() {
			mToast.cancel();
		}
	};
	public static void showToast(Context mContext,String text,int duration){
		// 1 becomes 3500 ms, 0 becomes 2000 ms, and any other value is used as milliseconds.
		if(duration==1){
			duration=3500;
		}else if(duration==0){
			duration=2000;
		}
		mHandler.removeCallbacks(r);
		if(mToast!=null){
			// A reused toast keeps the Context it was first made with.
			mToast.setText(text);
		}else{
			mToast=Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		}
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mHandler.postDelayed(r, duration);
		mToast.show();
	}
	public static void showToast(Context mContext, int resId, int duration){
		showToast(mContext,mContext.getResources().getString(resId), duration); 
	}
	private static Toast myToast=null;
	private static Handler myHandler=new Handler();
	private static Runnable mr=new Runnable() {

		@Override
		public void run() {
			myToast.cancel();
		}
	};
	public static void showMyToast(Context mContext,String text,int duration){
		try{
			myHandler.removeCallbacks(mr);
			// Once myToast exists it is cancelled and replaced by a toast carrying the new text.
			if(myToast!=null){
				myToast.cancel();
				myToast=MyToast.makeText(mContext, text, Toast.LENGTH_SHORT);
			}else{
				myToast=MyToast.makeText(mContext, text, Toast.LENGTH_SHORT);
			}

			// Here the duration is used as milliseconds without the 0/1 mapping of showToast.
			myHandler.postDelayed(mr, duration);
			myToast.show();
		}catch (Exception e) {
			// A failure only prints to standard output, and no toast is shown.
			System.out.println(e.toString());
		}
		
	}
	public static void showMyToast(Context mContext, int resId, int duration){
		showMyToast(mContext,mContext.getResources().getString(resId), duration); 
	}
}
