/*
 * Looks up per-enterprise server addresses from a switcher service, keeps them in static fields
 * and a local SQLite table, and uploads pictures to the file server. A lookup builds a GET URL
 * from the JSON-encoded request and queues it on Volley. The response goes through an analysis
 * method to setAccessInfo, which rewrites the upload and load paths and then saves an AccessInfo
 * row keyed by eid. The upload and image-URL methods read those static paths, so they only point
 * somewhere after a successful lookup. All of this state is static and mutable, and every caller
 * shares it.
 */
package com.torvodor.freshorder.util;

import android.content.Context;

import com.google.gson.Gson;
import com.torvodor.fpf.order.common.Config;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fresh.BaseActivity;
import com.torvodor.freshorder.model.AccessInfo;
import com.torvodor.freshorder.model.FileServiceRequest;
import com.torvodor.freshorder.model.FileUploadRequest;
import com.torvodor.freshorder.model.InterfaceFileServiceResponse;
import com.torvodor.freshorder.rpc.RPCEngine;
import com.torvodor.freshorder.ui.ToastShow;

import framework.utils.DbUtils;
import framework.utils.db.sqlite.WhereBuilder;
import framework.utils.exception.DbException;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileServiceUtil {

	/**
	 * setAccessInfo uses these two codes to decide whether ename and the mobile number are stored
	 * as well as the server info.
	 */
	private static final int dataType_eid = 1;
	private static final int dataType_mobileNo = 2;

	/**
	 * Stays empty until setAccessIp_FileServiceIp runs, and upOnePictrueToFileServie posts to
	 * whatever value it holds at call time.
	 */
	public static String FILESERVICE_UP_PATH ="";
	
	public static String SP_SWITCHER_SERVER="switcher_server";
	/**
	 * Built from Config when the class loads; saveAccessInfoUrl_ByMobilenoUrl replaces both URLs
	 * once a switcher server is known.
	 */
	public static String AccessInfoUrl = "http://"+Config.URL_HTTP_FILE+"/zdb_switcher/getAccessInfo.html";
	public static String AccessInfoByMobilenoUrl = "http://"+Config.URL_HTTP_FILE+"/zdb_switcher/getAccessInfoByMobileno.html";
	
	
	/**
	 * Only toURL rebuilds URL from Server_Address, so assigning Server_Address directly leaves URL
	 * pointing at the previous address.
	 */
	public static String Server_Address = "192.168.10.151:9988";
	public static String URL = "http://" + Server_Address + "/zdbvender/jsonsrv";
	public static int TYPE = 17;
	
	/* 将照片上传到FileService
	 * @param baseact 
	 * @param imgFile 图片
	 * @param fileUploadResponseListener 上传照片返回值回调
	 * */
	public static void upOnePictrueToFileServie(BaseActivity baseact,File imgFile , 
			RPCEngine.FileUploadResponseListener fileUploadResponseListener){
		FileUploadRequest.Storage storage =new FileUploadRequest.Storage();
			storage.setOwner("owner@vendor");
			storage.setSign("");
			
		FileUploadRequest.FileDate fileData = new FileUploadRequest.FileDate();
			// The image content comes from ImageUtil.bitmapToString and is labelled hex; the
			// thumbnail list holds three sizes separated by semicolons.
			fileData.setData(ImageUtil.bitmapToString(imgFile.getAbsolutePath()));
			fileData.setFormat("hex");
			fileData.setName(imgFile.getName());
			fileData.setPrivacy(false);
			fileData.setThumbnails("1080x1080;240x240;450x450");
			
		FileUploadRequest fileUploadRequest = new FileUploadRequest();
			fileUploadRequest.setFile(fileData);
			fileUploadRequest.setStorage(storage);
			
		// The result arrives asynchronously through fileUploadResponseListener, and the target is
		// the current FILESERVICE_UP_PATH.
		RPCEngine.getInstance().sendRPCRequest(baseact, fileUploadRequest, 
				fileUploadResponseListener , FILESERVICE_UP_PATH);
		
		
	}
	
	/**
	 * A blank path gives "". Otherwise the load prefix is prepended even when getSpecsImgUrl
	 * returns "" (no dot in the path), so the result is then the bare prefix.
	 */
	public static String getImgUrl(String fileserviceRelPath,String specs,int type){
		String alladrr = "";
		if (!StringUtil.isBlank(fileserviceRelPath)) 
		alladrr = Config.FILESERVICE_LOAD_PATH + getSpecsImgUrl(fileserviceRelPath, specs, type);
		return alladrr;
	}
	
	/**
	 * Inserts the size before the last dot. For example, "a/b.jpg" with specs "450x450" gives
	 * "a/b(450x450).jpg", blank specs give "a/b(240x240).jpg", and "x.tar.gz" gives
	 * "x.tar(240x240).gz". A path with no dot gives "". The type parameter is not read.
	 */
	public static String getSpecsImgUrl(String fileserviceRelPath,String specs,int type){
		String path = "";
		if (StringUtil.isBlank(fileserviceRelPath)) return path;
		int index = fileserviceRelPath.lastIndexOf(".");
        if(index>-1){
        	if (StringUtil.isBlank(specs)) {
        		String ep = fileserviceRelPath.substring(index);
        		path = fileserviceRelPath.substring(0,index) + "(240x240)" + ep;
			}else{
				String ep = fileserviceRelPath.substring(index);
				path = fileserviceRelPath.substring(0,index) + "(" + specs + ")" + ep;
			}
        }   
		return path;
	}

	/**
	 * Returns true after a retCode of "S0000" (case ignored) whose "obj" is an object; it then
	 * stores that object's server info under the given eid. Every other outcome shows the same
	 * toast, including a missing retCode, which is caught as a JSONException.
	 */
	public static boolean analysisJSONObject(Context context,String jsString, int eid) {
		boolean is = false;
		if (jsString != null) {
			try {
				JSONObject jsobject = new JSONObject(jsString);
				if (jsobject != null && jsobject.getString("retCode").equalsIgnoreCase("S0000")) {
					JSONObject obj_child = jsobject.getJSONObject("obj");
					if (obj_child == null) {
						return is;
					}
					is = true;
					setAccessInfo(context,obj_child,eid,"",dataType_eid);
				}
			} catch (JSONException e) {
				ToastShow.showToast(context, "没有获取到地址!", 1000);
				e.printStackTrace();
				return is;
			}
		}
		if (!is) {
			ToastShow.showToast(context, "没有获取到地址!", 1000);
		}
		return is;
	}
	
	/**
	 * Reads element 0 of the "obj" array as a string and parses it again as an object. The "eid"
	 * field is read as a string and converted to int, and that value becomes the return value. The
	 * result stays -1 when retCode is not "S0000" or parsing fails, and the caller treats -1 as
	 * failure.
	 */
	public static int analysisMobileJSONObject(Context context,String jsString, String mobileNo) {
		int eid = -1;
		if (jsString != null) {
			try {
				JSONObject jsobject = new JSONObject(jsString);
				if (jsobject != null && jsobject.getString("retCode").equalsIgnoreCase("S0000")) {
					String obj = jsobject.getJSONArray("obj").getString(0);
					JSONObject obj_child = new JSONObject(obj);
					String teid = obj_child.getString("eid");
					eid = Integer.valueOf(teid);
					if (obj_child != null) {
						setAccessInfo(context,obj_child,eid,mobileNo,dataType_mobileNo);
					}
				}
			} catch (JSONException e) {
				ToastShow.showToast(context, "没有获取到地址!", 1000);
				e.printStackTrace();
				return eid;
			}
		}
		if (eid == -1) {
			ToastShow.showToast(context, "没有获取到地址!", 1000);
		}
		return eid;
	}
	
	/**
	 * The static server paths are always updated first, even when eid is -1, but a row is
	 * persisted only for a real eid. A missing appServerInfo, fileServerInfo or, for mobile
	 * lookups, ename key throws JSONException to the caller.
	 */
	public static void setAccessInfo(Context context,JSONObject obj_child, int eid,String mobileNo,int datatype) throws JSONException {
		AccessInfo accessInfo =new AccessInfo();
		String appServerInfo = obj_child.getString("appServerInfo");
		String fileServerInfo = obj_child.getString("fileServerInfo");
		accessInfo.setAppServerInfo(appServerInfo);
		accessInfo.setFileServerInfo(fileServerInfo);
		setAccessIp_FileServiceIp(appServerInfo,fileServerInfo);
		
		if (datatype == dataType_mobileNo) {
			String ename = obj_child.getString("ename");
			accessInfo.setMobileNo(mobileNo);
			accessInfo.setEname(ename);
		}
		if (eid != -1) {
			accessInfo.setEid(eid);
			saveAccessInfoToDB(context, accessInfo);
		}
	}
	
	/**
	 * A blank argument leaves its current URL unchanged. A non-blank one rebuilds the URL and
	 * saves the raw address to preferences, and failures while saving are only logged.
	 */
	public static void saveAccessInfoUrl_ByMobilenoUrl(String switcher_server,String wsc_server_address) {
		if (!StringUtil.isBlank(switcher_server)) {
			AccessInfoUrl = "http://"+switcher_server+"/zdb_switcher/getAccessInfo.html";
			AccessInfoByMobilenoUrl = "http://"+switcher_server+"/zdb_switcher/getAccessInfoByMobileno.html";
			try {
				PreferManagerUtil.setPreferString(SP_SWITCHER_SERVER, switcher_server);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!StringUtil.isBlank(wsc_server_address)) {
			Constant.WSC_URL = "http://" + wsc_server_address + "/micromall/jsonsrv";
			try {
				PreferManagerUtil.setPreferString(Constant.SP_WSC_Server_Address, wsc_server_address);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * For fileServerInfo "X", uploads go to "X/hobby_fileserver/upload/uploadFile.html" and images
	 * load from "X/". Constant.URL is reloaded from preferences and keeps its current value when
	 * nothing is stored.
	 */
	public static void setAccessIp_FileServiceIp(String appServerInfo,String fileServerInfo){
		FILESERVICE_UP_PATH = fileServerInfo + "/hobby_fileserver/upload/uploadFile.html";
		Config.FILESERVICE_LOAD_PATH = fileServerInfo + "/";
		
		Constant.URL = PreferManagerUtil.getPreferString("PREFERENCE_SERVER_URL", Constant.URL);
		Constant.WSC_URL = "http://" + Constant.WSC_Server_Address + "/micromall/jsonsrv";
		
	}
	
	/**
	 * Nothing is returned here, because the request only runs once Volley processes the queue.
	 */
	public static void getAccessInfoFromNet(final Context context,FileServiceRequest request, 
			final InterfaceFileServiceResponse responseListener){
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (response != null) {
					// The eid comes from the request and is -1 when there is none. The listener
					// gets the analysis result with that eid. A null response never reaches the
					// listener.
					int eid = -1;
					if (request != null) {
						eid = request.getEid();
					}
					boolean is = analysisJSONObject(context,response,eid);
					if (responseListener != null) {
						responseListener.success(is,eid);
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors go only to Base's handler, so responseListener is never told
				// about them.
				Base.getInstance().onErrorResponse("sendRPCRequest", error);
			}
		};
		
		Gson gson = new Gson();
		String gsonRequest = "";
		if (request != null) {
			// Without a request the URL has no query string; with one, the whole request is sent
			// as a single "request" parameter holding its JSON.
			gsonRequest = "?request="+ gson.toJson(request);
		}
		String accessInfoUrl = AccessInfoUrl + gsonRequest;
		CodeUtil.dBug("accessInfoUrl", accessInfoUrl);
		StringRequest srequest = new StringRequest(accessInfoUrl, listener, errorListener);
        Base.getInstance().getRequestQueue().add(srequest);
    	
	}
	
	public static void getAccessInfoByMobilenoFromNet(final Context context,final String mobileNo,FileServiceRequest request, 
			final InterfaceFileServiceResponse responseListener) {
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (response != null) {
					int eid = analysisMobileJSONObject(context,response,mobileNo);
					// Unlike the eid lookup, failures never reach the listener, which is called
					// only with true and a valid eid.
					if (responseListener != null && eid != -1) {
						responseListener.success(true,eid);
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Base.getInstance().onErrorResponse("sendRPCRequest", error);
			}
		};
		
		Gson gson = new Gson();
		String gsonRequest = "";
		if (request != null) {
			gsonRequest = "?request="+ gson.toJson(request);
		}
		String accessInfoByMobilenoUrl = AccessInfoByMobilenoUrl + gsonRequest;
		CodeUtil.dBug("accessInfoByMobilenoUrl", accessInfoByMobilenoUrl);
		StringRequest srequest = new StringRequest(accessInfoByMobilenoUrl, listener, errorListener);
        Base.getInstance().getRequestQueue().add(srequest);
    	
	}
	
	/**
	 * Works as an upsert by eid. A new eid is inserted, and an existing one has only ename,
	 * mobileNo, fileServerInfo and appServerInfo overwritten. Database errors are logged and
	 * swallowed.
	 */
	public static void saveAccessInfoToDB(Context context,AccessInfo info) {
		DbUtils db = DbUtils.create(context, "zdbvender.db");
		AccessInfo temInfo = getEidAccessInfo(context, info.getEid());
		try {
			if (temInfo == null) {
				db.save(info);
			}else {
				db.update(info,WhereBuilder.b("eid", "=",info.getEid()),"ename","mobileNo", "fileServerInfo","appServerInfo");
			}
		} catch (DbException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Removes every stored AccessInfo row regardless of eid, and logs any failure.
	 */
	public static void delAllAccessInfo(Context context) {
		DbUtils db = DbUtils.create(context, "zdbvender.db");
		try {
			db.deleteAll(AccessInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scans every stored row without stopping early, so with duplicate eids the last match wins.
	 * Returns null when no row matches or the table is empty.
	 */
	public static AccessInfo getEidAccessInfo(Context context, int eid) {
		List<AccessInfo> infos =  getAccessInfoFromDB(context);
		AccessInfo ainfo = null;
		if (infos != null && infos.size() > 0) {
			for (int i = 0; i < infos.size(); i++) {
				AccessInfo info = infos.get(i);
				if (eid == info.getEid()) {
					ainfo = info;
				}
			}
		}
		return ainfo;
	}
	
	/**
	 * Returns an empty list if the query throws.
	 */
	public static List<AccessInfo> getAccessInfoFromDB(Context context) {
		DbUtils db = DbUtils.create(context, "zdbvender.db");
		List<AccessInfo> infos = new ArrayList<AccessInfo>();
		try {
			infos = db.findAll(AccessInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	/**
	 * Maps a numeric environment code to a fixed host and port. Unlisted codes fall back to the
	 * same address as code 13. The jsonsrv URL is always rebuilt afterwards.
	 */
	public static void toURL(int type) {
		if (type == 0) {
			Server_Address = "192.168.10.152:8080";
		} else if (type == 1) {
			Server_Address = "192.168.10.151:8080";
		} else if (type == 2) {
			Server_Address = "192.168.10.240:9988";
		} else if (type == 3) {
			Server_Address = "192.168.10.47:8080";
		} else if (type == 4) {
			Server_Address = "192.168.10.69:8080";
		} else if (type == 7) {
			Server_Address = "203.0.113.10:8099";
		} else if (type == 8) {
			Server_Address = "192.168.10.10:8080";
		} else if (type == 9) {
			Server_Address = "192.168.10.244:8080";
		} else if (type == 13) {
			Server_Address = "192.168.10.242:8099";
		}else if (type == 14) {
			Server_Address = "v3.server.example:8080";
		}else if (type == 15) {
			Server_Address = "v3.server.example:8081";
		} else if (type == 16) {
			Server_Address = "203.0.113.20:8080";
		} else if (type == 17) {
			Server_Address = "203.0.113.20:8090";
		} else {
			Server_Address = "192.168.10.242:8099";
		}
		URL = "http://" + Server_Address + "/zdbvender/jsonsrv";
	}
}
