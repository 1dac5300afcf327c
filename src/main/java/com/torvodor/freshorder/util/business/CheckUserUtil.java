/*
 * Checks with the server whether the logged-in user is still valid, and clears the stored session
 * user when it is not. checkUserLogin does nothing unless LoginUtil reports a login. It then reads
 * the SysUser saved under SESSION_USER, builds a request from its eid and user id, and calls
 * validateUser. The outcome is recorded in the static checkFlag, which changes only when an
 * asynchronous response arrives with retCode 0 and a parsed value.
 */
package com.torvodor.freshorder.util.business;

import android.content.Context;

import com.torvodor.fpf.network.HttpEngine;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.analysis.request.BaseBean;
import com.torvodor.freshorder.model.ValidateUserValue;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.sys.entity.SysUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证用户是否有效
 * 
 *
 */
public class CheckUserUtil {

	private static final String TAG	=CheckUserUtil.class.getName();
	
	/**
	 * Stays false until a validation response arrives. It becomes true when the returned status is
	 * nonzero and false when the status is 0.
	 */
	public static boolean checkFlag	=false;
	
	public static void checkUserLogin(Context _context){
		
		boolean isLogin	=LoginUtil.CheckLogin();
		
		if(isLogin){
			/*
			 * 如果用户已登录，验证用户是否有效
			 */
			SysUser sysUser	=(SysUser) PreferManagerUtil.getPreferObj("SESSION_USER", SysUser.class);
			ValidateUserReq req	=new ValidateUserReq();
			req.setEid(sysUser.getId().getEid());
			req.setUserId(sysUser.getId().getUserId());
			
			validateUser(req, _context);
		}
	}
	
	/**
	 * 验证用户是否有效
	 * 
	 * @param request	请求对象
	 */
	private static void validateUser(BaseBean request,Context _context){
		String uPath=Constant.URL;
		// A base URL containing /jsonsrv is rewritten to point at /bas/validateUser.do instead. A
		// URL without /jsonsrv is used unchanged.
		if(uPath.contains("/jsonsrv")){
			uPath=uPath.replace("/jsonsrv", "/bas/validateUser.do");
		}
		uPath=uPath+"?session_pre=fpf&active=doValidate";
		uPath=uPath+"&param="+Constant.createRequestParam("", request);

		// 发送访问请求
		HttpEngine.sendNativeRequest(_context, uPath, null,
				new HttpEngine.ResponseListener<String>() {
					@Override
					public void onResponse(String json){
						try {
							
							JSONObject jomessage = new JSONObject(json);
							int retcode = jomessage.getInt("retCode");
							// Only retCode 0 is acted on. Any other code leaves checkFlag and the
							// stored user as they were.
							if(retcode==0){	//成功
								ValidateUserValue value =(ValidateUserValue) JsonUtil.jsonToJaveBean(jomessage.getString("value"),ValidateUserValue.class);
								if(null!=value){
									/*
									 * 根据返回的status
									 * 信息判断是否清除当前登录的用户数据
									 */
									if(value.getStatus()==0){
										/*
										 * 如果用户已注销，则清除登录用户信息
										 */
										PreferManagerUtil.setPreferString("SESSION_USER", null);
										checkFlag	=false;
									}else{
										checkFlag	=true;
									}
								}
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtil.e(TAG, e, "获取json字符串异常");
						}
					}
				});
	}
}
