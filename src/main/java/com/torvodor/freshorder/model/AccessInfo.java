/*
 * Plain record of one enterprise's access servers, holding the file and application server
 * addresses keyed by enterprise id and mobile number. Values are set and read without validation.
 */
package com.torvodor.freshorder.model;

/**
 * 企业的接入服务器信息, 由切换服务器返回, 保存在数据库表 AccessInfo 中
 *
 */
public class AccessInfo {
    /** 数据库自增主键 */
    private int id;
    /** 企业Id */
    private int eid;
    /** 手机号码 */
    private String mobileNo;
    /** 企业名称 */
    private String ename;
    /** 文件服务器地址 */
    private String fileServerInfo;
    /** 应用服务器地址 */
    private String appServerInfo;

    /**
     * The id field has no accessor, so only eid, the mobile number, the name and the two server
     * addresses are exposed.
     */
    public int getEid(){
        return this.eid;
    }

    public void setEid(int eid){
        this.eid = eid;
    }

    public String getMobileNo(){
        return this.mobileNo;
    }

    public void setMobileNo(String mobileNo){
        this.mobileNo = mobileNo;
    }

    public String getEname(){
        return this.ename;
    }

    public void setEname(String ename){
        this.ename = ename;
    }

    public String getFileServerInfo(){
        return this.fileServerInfo;
    }

    public void setFileServerInfo(String fileServerInfo){
        this.fileServerInfo = fileServerInfo;
    }

    public String getAppServerInfo(){
        return this.appServerInfo;
    }

    public void setAppServerInfo(String appServerInfo){
        this.appServerInfo = appServerInfo;
    }
}
