/*
 * Asks the server for the session user's cart item count and writes it into a TextView once the
 * asynchronous response arrives. The request carries the session user's eid and user id under the
 * querycartcount command. The parsed count is also kept in the static count field.
 */
package com.torvodor.freshorder.util.business;

import android.content.Context;
import android.widget.TextView;

import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.yoop.zdb.common.model.QueryCartCountValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

/**
 * 查询购物车的商品总数
 * 
 *
 */
public class GetCartCountUtil {
	public static String TAG	= "GetCartCountUtil";
	/**
	 * Holds the last count received. It keeps its previous value when a response fails to parse or
	 * carries a nonzero retCode.
	 */
	private static int count=0;
	/**
	 * 获取到购物车的商品总数此方法只适用于，验证了用户已经登陆或者不需要用户登录的情况调用
	 * 
	 * @param context	上下文
	 * @param tv	显示购物车商品总数的文本框
	 * @param type	1时显示"购物车（数量）"，其他数字时只显示数量
	 * @return	固定返回0，数量通过异步请求写入文本框
	 * @throws Exception
	 */
	public static int getCartCount(final Context context,final TextView tv,final int type)throws Exception{
		int result = 0;
		//查询购物车的请求对象
		QueryCartCountValue qccv = new QueryCartCountValue();
		qccv.setEid(Session.getInstance().getUser().getEid());
		qccv.setUserId(Session.getInstance().getUser().getUserId());
		String requestparam= Constant.createRequestParam("cmd=querycartcount&param=", qccv);
		
		CodeUtil.dBug(TAG, requestparam);
		
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam,
				new Response.Listener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResponse(Object response) {
						String json = (String) response;
						try{
							JSONObject jomessage = new JSONObject(json);
							// getString throws when the message key is missing, so such a response
							// goes to the catch block and the text is not changed.
							jomessage.getString("message");
							// 查询成功
							int redcode = jomessage.getInt("retCode");
							if (redcode == 0) {
								count = jomessage.getInt("goodsCount");
									 // With type 1, a count of 3 shows 购物车（3）. Any other type
									 // shows just 3.
									 if(type==1){
										 tv.setText("购物车（"+String.valueOf(count)+"）");
									 }else{
										 tv.setText(String.valueOf(count));
									 }
								
							}
						}catch (Exception e) {
							CodeUtil.dBug(TAG, e + "获取购物车总商品数");
						}
					}
				}, new Response.ErrorListener() {

					// Network errors are ignored, and the text view keeps whatever it showed
					// before.
					@Override
					public void onErrorResponse(VolleyError error) {
					
					}
				});
		Base.getInstance().getRequestQueue().add(sr);
		return result;
	}
	
	
}
