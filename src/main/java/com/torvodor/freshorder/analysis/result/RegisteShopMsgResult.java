/*
 * Response of the step that fetches a registering store's basic data: the base code and message
 * plus a public store field of nested type RegisteShopInfo. RegisteShopInfo is a plain bean of
 * store id, phone, name, address, contact, area id and area name, each with a getter and setter,
 * so it can be filled from one response and handed on to later registration steps.
 */
package com.torvodor.freshorder.analysis.result;

/**
 * 门店注册: 获取门店基本信息
 *
 */

public class RegisteShopMsgResult extends BaseResult {
    /** 门店信息 */
    public RegisteShopInfo store;

    /**
     * 注册中的门店, 在注册的各步之间以json传递
     */
    public static class RegisteShopInfo {
        /** 门店ID */
        private int eid;

        /** 手机号码 */
        private String mobilePhone;

        /** 门店名称 */
        private String ename;

        /** 详细地址 */
        private String address;

        /** 联系人 */
        private String contact;

        /** 区域ID */
        private int areaId;

        /** 区域名称 */
        private String areaName;

        /**
         * eid is a primitive int, so a missing value reads as 0 rather than null.
         */
        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        /**
         * areaName sits beside areaId, but nothing here keeps the two consistent; setting one
         * leaves the other unchanged.
         */
        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
