/*
 * Holds the result of opening a shop. venderInfo lists ShopInfo entries, each joining a
 * salesperson's account and contact details with the store's id, name, area, address and picture.
 * The list starts empty rather than null.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户开店结果
 *
 */

public class ShopResult extends BaseResult {
    /** 解析后的信息 */
    public List<ShopInfo> venderInfo = new ArrayList<ShopInfo>();

    /**
     * eid and areaId are ints that read 0 when unset. picUrl and picVersion together identify the
     * store picture.
     */
    public static class ShopInfo {
        /** 业务员索引ID */
        public int userId;

        /** 业务员登陆名称 */
        public String loginName;

        /** 业务员真实名称 */
        public String contact;

        /** 业务员手机号码 */
        public String mobilePhone;

        /** 业务员电话号码 */
        public String contactTele;

        /** 业务员邮箱 */
        public String email;

        /** 所在门店ID */
        public int eid;

        /** 门店名称 */
        public String venderName;

        /** 门店所在区域名称 */
        public String areaName;

        /** 门店所在区域ID */
        public int areaId;

        /** 门店地址信息 */
        public String address;

        /** 门店图片ID */
        public String picUrl;

        /** 门店图片版本号 */
        public int picVersion;
    }
}
