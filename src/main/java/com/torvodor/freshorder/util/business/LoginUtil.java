/*
 * Logs in against the server with Volley and, on success, sets up the logged-in session.
 * doAutoLogin shows a progress dialog, posts a login command carrying enterprise id, name and
 * password, then closes the dialog and parses the JSON reply into a LoginResponse. On success it
 * stores the user in Session, saves the avatar URL and the credentials in preferences, switches
 * HomeActivity's content area to the home fragment, registers the device for messages, binds the
 * message service and queries the unread count. On failure it shows the server's message in a
 * centered toast. CheckLogin reads the same Session user.
 */
package com.torvodor.freshorder.util.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.LoginResponse;
import com.torvodor.freshorder.message.sqlite.MessageService;
import com.torvodor.freshorder.model.User;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;

import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class LoginUtil {
	/**
	 * An instance field, so the static methods here log with a literal tag.
	 */
	public final String TAG = "LoginUtil";
	
	
	public static   void doAutoLogin(final Context context,final String username,final String password,final String eid){
		Base.getInstance().showProgressDialog();
		
		 com.torvodor.freshorder.analysis.request.LoginBean lb = new com.torvodor.freshorder.analysis.request.LoginBean();
		 lb.setEid(eid);
		 lb.setLoginName(username);
		 lb.setPassword(password);
		 
		 // The request body is this prefix followed by the login bean, as built by
		 // createRequestParam.
		 String requestparam=Constant.createRequestParam("cmd=login&param=",lb);
		 StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam,
				 new Response.Listener<String>(){

			@Override
            public void onResponse(String response) {
				// The dialog is closed first, so it goes away even if parsing or a later step
				// throws.
				Base.getInstance().closeProgressDialog();
                try
                {
                	String json = response;
                	LoginResponse lr = new Gson().fromJson(json, new TypeToken<LoginResponse>(){}.getType());
                	
                	if( lr.isSuccess() ){
                		// Must come before the steps below, which read the user back from Session;
                		// MessageSetUtil needs its eid and userId.
                		Session.getInstance().setUser(lr.getUser());
                		
                		String  loginImgUrl = FileServiceUtil.getImgUrl(lr.getUser().getPicUrl(),null,0);
                		PreferManagerUtil.setPreferString("user_headview", loginImgUrl);
                		// Overrides the user's eid with the one passed in; a non-numeric eid
                		// throws NumberFormatException, which the catch below logs.
                		Session.getInstance().getUser().setEid(Integer.valueOf(eid));
                		// Mode 0 is MODE_PRIVATE; name, eid and password go into the "user"
                		// preference file.
                		SharedPreferences sp = HomeActivity.getInstance_2().getSharedPreferences("user", 0);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("username", username);
						editor.putString("eid", eid);
						editor.putString("password", password);
						editor.commit();
                		
                		// setHandlerFragmentParam must run before the command is sent, so the
                		// fragment switch lands in act_hm_main_content of HomeActivity.
                		Command cmd = new Command(0);
               	        cmd.getTransfer()._target_fragment_name =Constant.PACKAGENAME+".fragment.HomeGeneralFragment";
               	        
               	        Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(),
               	        		R.id.act_hm_main_content,false);
               	        
        			    Operation.getInstance().sendTurnFragmentCmd(cmd);
        			    
        			    // Relies on the Session user set above for the registration's eid and
        			    // userId.
        			    MessageSetUtil.sendMessageYoopRPCRequest(context);
        			    ((TempletApplication)context.getApplicationContext()).bindMessageService();
        			    
        			    MessageService mst = new MessageService(HomeActivity.getInstance_2());
        			    mst.getUnreadMessageInfoCount();
                		
                	}else{
               		 Toast toast = Toast.makeText(HomeActivity.getInstance_2(), lr.getMessage(),Toast.LENGTH_SHORT);
					    toast.setGravity(Gravity.CENTER, 0, 0);
 					    toast.show();
                	}
                } catch (Exception e){
                	// Any failure here, such as malformed JSON or a null user, stops the remaining
                	// steps; the dialog is already closed by then.
                	Log.e("LoginUtil", "login response handling failed", e);
                }
            }
        },
        new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error){
            	// On a network error only the dialog closes; no message is shown.
            	Base.getInstance().closeProgressDialog();
            }
        });
		
		// Nothing is sent until the request is queued; the listeners run when Volley delivers the
		// result.
		Base.getInstance().getRequestQueue().add(sr);
	}	
	/***
	 * 判断是否已经登录
	 */
	public static  boolean CheckLogin() {
		// Logged in only when Session holds a user whose eid is not -1; a user with eid -1 counts
		// as logged out.
		boolean isLogin = true ;
		User loginuser = Session.getInstance().getUser();
		if(loginuser == null ){
			isLogin = false ;
		}else{
			if(loginuser.getEid() == -1){
				isLogin = false ;
			}
		}
		return isLogin;
	}
}
