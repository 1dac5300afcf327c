/*
 * Holds the reply to an SMS code request. A single Result object, created up front, carries the
 * verification code and the list of stores returned with it.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：获取短信验证码
 *
 */
public class GetMessageResult extends BaseResult {
    /** 解析后的结果 */
    public Result result = new Result();

    /**
     * verifCode is an int and reads 0 until set; storeInfoList starts empty rather than null.
     */
    public static class Result {
        /** 验证码 */
        public int verifCode;

        /** 门店信息 */
        public List<StoreInfo> storeInfoList = new ArrayList<StoreInfo>();
    }

    /**
     * One store entry. areaId is kept beside the areaAddr text as its numeric id.
     */
    public static class StoreInfo {
        /** 门店ID */
        public int eId;

        /** 门店名称 */
        public String eName;

        /** 门店电话 */
        public String mobileNo;

        /** 门店图像Url */
        public String picUrl;

        /** 门店地址 */
        public String address;

        /** 门店所在区域 */
        public String areaAddr;

        /** 门店所在区域ID */
        public int areaId;
    }
}
