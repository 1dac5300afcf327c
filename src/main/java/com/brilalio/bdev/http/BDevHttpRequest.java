/*
 * Sends HTTP requests through Volley and hands the response text to a subclass. requestParaObj
 * turns the whole parameter map into JSON under one "param" form field and sends it by POST, or by
 * GET when ISTEST is set. request builds the success and error listeners and calls beforeSend,
 * which can show a loading dialog. It then adds a BDevStringRequest to the shared request queue.
 * Either listener closes the dialog first; success passes the body to comRequest, and failure
 * shows a toast.
 */
package com.brilalio.bdev.http;

import android.content.Context;
import android.widget.Toast;

import com.brilalio.bdev.log.XLog;
import com.brilalio.bdev.ui.BDevBaseDialog;
import com.brilalio.bdev.util.XGsonUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.business.RequestQueueInstance;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BDevHttpRequest {

	private final String TAG = BDevHttpRequest.class.getName();
	private boolean isShowLoad ;
	/**
	 * The Context is held weakly and read with get() at each use: for the dialog, the toast and
	 * the request queue.
	 */
	private WeakReference<Context> mContext;
	/**
	 * Created on the first openLoadDialog and reused by every later request from the same
	 * instance.
	 */
	public BDevBaseDialog _progressDialog = null;
	private int styleRid ;
	private boolean ISTEST = false ;

	public BDevHttpRequest(Context mContext){
		this(mContext, true, -1); 
	}

	public BDevHttpRequest(Context mContext, boolean isShowLoad, int styleRid){
		this.mContext = new WeakReference<Context>(mContext);
		this.isShowLoad = isShowLoad;
		// -1 selects the default loading layout; any other value is used as the dialog's layout
		// resource.
		this.styleRid = (styleRid == -1) ? R.layout.dlg_mangocity_loading2 : styleRid ;
	}

	public void requestParaObj(String path, Map<String, Object> paras){
		// For example, {id=5} becomes a single field "param" whose value is the JSON XGsonUtil
		// produces for the whole map.
		Map<String, String> newParas = handleStoreParas(paras);
		if(ISTEST){
			request(0, path, newParas); // GET
		}else{
			request(1, path, newParas); // POST
		}
	}

	private Map<String, String> handleStoreParas(Map<String, Object> paras){
		Map<String, String> newParas = new HashMap<String, String>();
		newParas.put("param", XGsonUtil.getInstance().toJson(paras));
		return newParas;
	}

	private String getPath(String path){
		return path;
	}
	
	private void request(int method, String _path, final Map<String, String> paras){
		final String path = getPath(_path);
		try {     
			Response.Listener<String> onSuccess = new Response.Listener<String>() {
				@Override 
				public void onResponse(String jsonStr){
					try{
						closeLoadDialog();
						comRequest(jsonStr);
					}catch(Exception e){ 
						XLog.e("bdev:"+TAG, e, "返回数据序列化失败");
					}
				}
			};
			Response.ErrorListener onError = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					try{ 
						closeLoadDialog();
						String mess = "连接服务器失败";
						Toast.makeText(mContext.get(), mess, Toast.LENGTH_SHORT).show();
					}catch(Exception e){
						XLog.e("bdev:"+TAG, e);
					}
				}  
			};
			Map<String, String> params = new HashMap<String, String>();
			// A null or empty map is replaced by the JSON of an empty map under "param", so the
			// form always carries that field.
			if(paras!=null && !paras.isEmpty()){
				params.putAll(paras);
			}else{
				Map<String, String> emp = new HashMap<String,String>();
				params.put("param", XGsonUtil.getInstance().toJson(emp));
			}
			// Runs before the request is queued, so the dialog is open before either listener can
			// dismiss it; subclasses may override this hook.
			beforeSend();
			BDevStringRequest request = new BDevStringRequest(method, path, params, onSuccess, onError);
			// All calls share the application's request queue.
			RequestQueueInstance.getInstance(mContext.get()).getRequestQueue().add(request);
		} catch (Exception e) {
			XLog.e("bdev:"+TAG, e, "初始化HTTP请求异常");
		}
	}

	protected void beforeSend(){ 
		openLoadDialog(null);
	}

	private void closeLoadDialog(){ 
		if(isShowLoad){
			_progressDialog.dismiss();
		}
	}
 
	private void openLoadDialog(String prompt){
		if(isShowLoad){
			if(_progressDialog==null){
				_progressDialog = new BDevBaseDialog(mContext.get(), styleRid,R.style.FullHeightDialog);
			}
			_progressDialog.show();
		} 
	}

	/**
	 * Receives the raw response body; any exception thrown here is caught and logged by the
	 * success listener.
	 */
	protected abstract void comRequest(String jsonStr) throws Exception;
}
