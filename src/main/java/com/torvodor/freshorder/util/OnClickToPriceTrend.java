/*
 * Click listener that opens the activity class given at construction and passes the stored
 * ParamValue as a serializable extra under the key "param". The context, target class and value
 * are fixed when the listener is built and reused on every click.
 */
package com.torvodor.freshorder.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvodor.yoop.zdb.common.model.ParamValue;

public class OnClickToPriceTrend implements View.OnClickListener {
	
	private Context _context	=null;
	private Class _class		=null;
	
	private ParamValue pv		=null;
	
	public OnClickToPriceTrend(Context _context, Class _class,ParamValue pv) {
		
		this._context 	= _context;
		this._class 	= _class;
		this.pv 		= pv;
	}

	@Override
	public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(_context, _class);
			Bundle bundle =new Bundle();
			bundle.putSerializable("param", pv);
			intent.putExtras(bundle);
			_context.startActivity(intent);
	}

}
