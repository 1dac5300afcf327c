/*
 * Sends a form request whose body holds the caller's parameters as one JSON string under "param",
 * then passes the raw response text to the subclass through comRequest. requestParaObj runs
 * handleStoreParas to add the user ids and encode the map, and request then builds the URL.
 * getPath handles plain command calls, while getSpringMVCPath is used when an "active" entry is
 * present and moves that entry from the form into the query string. HttpEngine.sendNativeRequest
 * sends the request with the stored Context, and the listener wraps the reply in JsonStrSerial for
 * comRequest.
 */
package com.torvodor.yoop.request;

import android.content.Context;
import android.content.Intent;

import com.torvodor.fpf.act.LoadingAct;
import com.torvodor.fpf.network.HttpEngine;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.model.User;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.GsonUtil;
import com.torvodor.freshorder.util.JsonStrSerial;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class PlugHttpRequest {

    private Context mContext;
    private final String TAG = PlugHttpRequest.class.getName();
    private int styleRid;
    private boolean isShowLoad;
    private boolean ISTEST = false;

    public PlugHttpRequest(Context context, boolean isShowLoad, int styleRid) {
        this.mContext = context;
        this.isShowLoad = isShowLoad;
        // -1 means no custom layout; e.g. new PlugHttpRequest(ctx) passes -1 and gets the default
        // loading layout with isShowLoad true.
        this.styleRid = styleRid == -1 ? R.layout.dlg_mangocity_loading2 : styleRid;
    }

    public PlugHttpRequest(Context context) {
        this(context, true, -1);
    }

    /**
     * Receives each response; anything it throws is caught and logged by the listener in request,
     * so it never reaches HttpEngine or the caller.
     */
    protected abstract void comRequest(JsonStrSerial responseJsonSerial) throws Exception;

    /** 以对象方式请求 */
    public void requestParaObj(String path, Map<String, Object> paras) {
        Map<String, String> newParas = handleStoreParas(paras);
        if (ISTEST) {
            request(0, path, newParas);
        } else {
            request(1, path, newParas);
        }
    }

    /**
     * 处理session公共参数
     */
    private Map<String, String> handleStoreParas(Map<String, Object> paras) {
        // A null map is replaced by an empty one, so a call with no parameters still sends param,
        // as "{}" when no user is logged in.
        if (paras == null) {
            paras = new HashMap<String, Object>();
        }
        // With no logged-in user the ids are skipped, and a map containing "active" is sent
        // without eid and coEid.
        User user = Session.getInstance().getUser();
        if (user != null) {
            // When the caller passed a map, these puts and the removes below change that map
            // itself.
            paras.put("eid", String.valueOf(user.getEid()));
            paras.put("userId", String.valueOf(user.getUserId()));
        }

        Object activeObj = paras.get("active");
        Map<String, String> newParas = new HashMap<String, String>();
        if (activeObj != null) {// 走SpringMVC
            newParas.put("active", String.valueOf(activeObj));
            paras.remove("active");
            paras.remove("eid");
            paras.remove("userId");
            if (user != null) {
                paras.put("eid", String.valueOf(user.getEid()));
                paras.put("coEid", String.valueOf(user.getEid()));
            }
        }

        // e.g. input {goodsId=5}, no active, and a user with eid 7 and userId 9 give param as JSON
        // with goodsId 5, eid "7" and userId "9"; the key order follows the HashMap.
        newParas.put("param", GsonUtil.getInstance().toJson(paras));
        return newParas;
    }

    protected void beforeSend() {
        // Shows LoadingAct unless the stored LOADING_STATE is 10; the state is reset to 0 before
        // the activity starts.
        int flag = PreferManagerUtil.getPreferInt("LOADING_STATE", 0);
        if (flag != 10) {
            PreferManagerUtil.setPreferString("LOADING_STATE", 0);
            Intent intent = new Intent(mContext, LoadingAct.class);
            mContext.startActivity(intent);
            LogUtil.dBug(TAG, "openLoadLayer 打开加载层=="
                    + PreferManagerUtil.getPreferInt("LOADING_STATE", 0));
        }
    }

    private void closeLoadDialog() {
        PreferManagerUtil.setPreferString("LOADING_STATE", 99);
        LogUtil.dBug(TAG, "closeLoadLayer 关闭加载层=="
                + PreferManagerUtil.getPreferInt("LOADING_STATE", 0));
    }

    private String getPath(String _url) {
        String url = _url.startsWith("http://") ? _url : Constant.URL + "?cmd=" + _url;
        return ISTEST ? "http://203.0.113.10:9002/zdb-gx/" + _url + ".json" : url;
    }

    /**
     * 获取SpringMVC方式请求地址
     */
    private String getSpringMVCPath(String _url, Map<String, String> paras) {

        String url = _url;
        if (_url.startsWith("http://")) {
            url = _url;
        } else {
            String active = paras.get("active");

            String preUrl = PreferManagerUtil.getPreferString("PREFERENCE_SERVER_URL", Constant.URL)
                    .replace("/jsonsrv", "");

            // No separator is added: with a stored server URL of X/jsonsrv, _url "/order" and
            // active "save", the result is X/order?session_pre=fpf&active=save.
            url = preUrl + _url + "?session_pre=" + "fpf" + "&active=" + active;

        }
        paras.remove("active");
        return url;
    }

    private void request(int method, String _path, Map<String, String> paras) {
        String path;
        if (paras.get("active") == null) {
            path = getPath(_path);
        } else {
            // Everything from the last "/" on is dropped, e.g. "/order/save" becomes "/order"; a
            // path with no "/" makes substring throw here, outside the try below.
            String mPath = _path.substring(0, _path.lastIndexOf("/"));
            path = getSpringMVCPath(mPath, paras);
        }
        try {
            HttpEngine.sendNativeRequest(mContext, path, paras, new HttpEngine.ResponseListener<String>() {

                @Override
                public void onResponse(String result) {
                    try {
                        PlugHttpRequest.this.comRequest(new JsonStrSerial(result));
                    } catch (Exception e) {
                        LogUtil.e(TAG, e, "返回数据序列化失败");
                    }
                }

            });
        } catch (Exception e) {
            // Send failures are logged with the URL and the form's JSON and are not rethrown to
            // the caller.
            CodeUtil.e(TAG, e, path + GsonUtil.getInstance().toJson(paras));
        }

    }
}
