/*
 * Registers this device with the server's message center and stores the connection settings it
 * returns. sendMessageYoopRPCRequest builds the request from the installation id, the "ANDROID"
 * type and the Session user's eid and userId. It sends that request through RPCEngine to
 * Constant.URL and hands the cast reply to onMessageYoopResponse. That method writes host, port,
 * login, passcode, channel and app token into the private "messagesetting" preferences.
 */
package com.torvodor.freshorder.util.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.proto.YoopResponse;
import com.torvodor.fpf.proto.common.request.MessageCenterRegisterRequest;
import com.torvodor.fpf.proto.common.response.MessageCenterRegisterResponse;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.rpc.RPCEngine;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.Installation;

public class MessageSetUtil {
	
	public static void sendMessageYoopRPCRequest(Context context){
	
		final Context con = context;
		
		final MessageCenterRegisterRequest request =  new MessageCenterRegisterRequest();
		String dno = Installation.id(context);
		request.setDeviceNo(dno);
		request.setDeviceType("ANDROID");
		// Session must already hold a user, as set by a successful login.
		request.setEid(Session.getInstance().getUser().getEid());
		request.setUserId(Session.getInstance().getUser().getUserId());
		
		RPCEngine.getInstance().sendRPCRequest(context, request,
				new RPCEngine.YoopResponseListener() {
			
					@Override
					public void onResponse(YoopResponse response) {

						// The cast assumes RPCEngine answers this request with a
						// MessageCenterRegisterResponse.
						MessageCenterRegisterResponse messageCenterRegisterResponse = (MessageCenterRegisterResponse) response;
						
						onMessageYoopResponse(con,messageCenterRegisterResponse);
						
					}
				}, false, Constant.URL);
	}
	
	public static void onMessageYoopResponse(Context context, MessageCenterRegisterResponse response){
		
		// A null or failed response writes nothing, so any previously stored settings stay in
		// place.
		if (response != null && response.isSuccess()) {
			
			String AppToken = response.getAppToken();
			String channelId = response.getChannelId();
			String mqUser = response.getMqUser();
			String mqPassword = response.getMqPassword();
			String mqServiceHost = response.getMqServiceHost();
			int mqServicePort = response.getMqServicePort();
			
			final SharedPreferences SharedPref = context.getSharedPreferences("messagesetting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = SharedPref.edit();
			editor.putString("host", mqServiceHost);
			editor.putInt("port", mqServicePort);
			editor.putString("login", mqUser);
			editor.putString("passcode", mqPassword);
			// The channel id is stored under the key "destination".
			editor.putString("destination", channelId);
			editor.putString("appToken", AppToken);
			editor.commit();
		}
	}
}
