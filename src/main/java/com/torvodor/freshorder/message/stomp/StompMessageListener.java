/*
 * Callback pair: message text arrives with an Android Context, header text arrives alone.
 */
package com.torvodor.freshorder.message.stomp;

import android.content.Context;

public interface StompMessageListener {
	
	public void onReadMessage(Context context, String newMessage) ;
	
	public void onReadHeader(String newMessage) ;
	
}
