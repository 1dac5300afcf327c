/*
 * Holds a file-upload reply: a return code, a message and a nested result with two string values.
 * splitProto builds it from JSON text, reading the top-level retCode and retMsg, then the nested
 * obj object's pickCode and storageName, and it always returns an instance rather than null.
 */
package com.torvodor.freshorder.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传模块订单图片获取接口数据实体
 *
 */
public class FileUploadResponse {
    private String retCode;
    private String retMsg;
    private FileUploadResult obj;

    public String getRetCode(){
        return this.retCode;
    }

    public void setRetCode(String retCode){
        this.retCode = retCode;
    }

    public String getRetMsg(){
        return this.retMsg;
    }

    public void setRetMsg(String retMsg){
        this.retMsg = retMsg;
    }

    public FileUploadResult getObj(){
        return this.obj;
    }

    public void setObj(FileUploadResult obj){
        this.obj = obj;
    }

    public static class FileUploadResult {
        private String pickCode;
        private String storageName;

        public String getPickCode(){
            return this.pickCode;
        }

        public void setPickCode(String pickCode){
            this.pickCode = pickCode;
        }

        public String getStorageName(){
            return this.storageName;
        }

        public void setStorageName(String storageName){
            this.storageName = storageName;
        }
    }

    /**
     * json解析
     * @param response 服务器返回数据
     * @return 解析结果，解析失败时只含已读取的字段
     */
    public static FileUploadResponse splitProto(String response) {
        FileUploadResponse fileUploadResponse = new FileUploadResponse();
        try {
            // Each getString or getJSONObject below throws JSONException when its key is missing,
            // which jumps to the catch and skips every later step.
            JSONObject obj = new JSONObject(response);
            String retCode = obj.getString("retCode");
            String retMsg = obj.getString("retMsg");
            // Both codes are read before either is stored, so a missing retMsg leaves retCode
            // unset too; once past here, a missing obj, pickCode or storageName still leaves
            // retCode and retMsg filled but getObj returning null.
            fileUploadResponse.setRetMsg(retMsg);
            fileUploadResponse.setRetCode(retCode);
            JSONObject obj_child = obj.getJSONObject("obj");
            String pickCode = obj_child.getString("pickCode");
            String storageName = obj_child.getString("storageName");
            FileUploadResult result = new FileUploadResult();
            result.setPickCode(pickCode);
            result.setStorageName(storageName);
            fileUploadResponse.setObj(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fileUploadResponse;
    }

}
