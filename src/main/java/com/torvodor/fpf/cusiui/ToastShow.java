/*
 * Shows centred toasts whose lifetime is set by a timer: each show posts a runnable that cancels
 * the toast after the requested milliseconds. Two separate sets of static state exist. mToast,
 * mHandler and r serve plain toasts, and the same toast is reused. myToast, myHandler and mr serve
 * custom-layout toasts, which MyToast.makeText builds anew on every call. Each show first removes
 * its own pending cancel, so only the latest request's timer runs.
 */
package com.torvodor.fpf.cusiui;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

/*
 * Toast实现定提示时间和设置显示位置
 *
 */
public class ToastShow {

  /**
   * Created by the first showToast call and afterwards only given new text, so contexts passed
   * later are not used to build it.
   */
  private static Toast mToast;  
  /**
   * The no-argument Handler binds to the looper of the thread that first initializes this class.
   */
  private static Handler mHandler = new Handler();  
  private static Runnable r = new Runnable() {  
      public void run() {  
          mToast.cancel();  
      }  
  };  


    /** 
     * Toast提示消息 居中显示 
     * @param mContext 
     * @param text 消息内容
     * @param showtime 显示时长：Toast.LENGTH_SHORT、Toast.LENGTH_LONG 或毫秒数
     * */  
    public static void showToast(Context mContext,String text,int showtime) {  
    	// Toast.LENGTH_SHORT and LENGTH_LONG are 0 and 1, so those values are read as constants.
    	// LENGTH_LONG gives 3500 ms, LENGTH_SHORT gives 2000 ms, and 500 stays 500 ms.
    	if(showtime==Toast.LENGTH_LONG){
    		showtime =3500;
    	}else if(showtime==Toast.LENGTH_SHORT){
    		showtime =2000;
    	}
        // Drops the cancel left by an earlier call so it cannot close this toast before its own
        // time.
        mHandler.removeCallbacks(r);   
        if (mToast != null)  
            mToast.setText(text);  
        else  
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);  
       
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mHandler.postDelayed(r, showtime);  
        mToast.show();  
    } 
    
    /** 
     * Toast提示消息居中显示 
     * @param mContext
     * @param resource
     * @param showtime
     */
    public static void showToast(Context mContext,int resource,int showtime){
    	showToast(mContext,mContext.getResources().getString(resource),showtime);
    }
    
    private static Toast myToast;  
    private static Handler myHandler = new Handler();  
    private static Runnable mr = new Runnable() {  
        public void run() {  
        	myToast.cancel();  
        }  
    };  
    /**3秒钟 提示（自定义布局实现）
     * @param mContext
     * @param text
     */
    public static void showMyToast(Context mContext,String text){
    	showMyToast(mContext,text,3000);
    }
    
    /**自定义布局Toast提示
     * @param mContext
     * @param text
     * @param showtime 时间（单位毫秒）
     */
    public static void showMyToast(Context mContext,String text, int showtime){    	
    	try{
    		myHandler.removeCallbacks(mr); 
    		// Replaces myToast, so the cancel posted next closes only this newest toast.
    		myToast = MyToast.makeText(mContext, text, Toast.LENGTH_SHORT);
    		myHandler.postDelayed(mr, showtime);    
    		myToast.show(); 
    	}catch (Exception e) {
    		System.out.println(e.toString());
		}
    }
    /**自定义布局Toast提示
     * @param mContext
     * @param resource 内容资源ID
     * @param showtime 时间（单位毫秒）
     */
    public static void showMyToast(Context mContext,int resource,int showtime){
    	showMyToast(mContext,mContext.getResources().getString(resource),showtime);
    }
    
}
