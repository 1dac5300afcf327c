/*
 * Plain request bean carrying four values for a file-service call; each setter stores its argument
 * unchanged and each getter returns it.
 */
package com.torvodor.freshorder.model;

/**
 * 上传模块关键接口请求数据实体
 *
 */
public class FileServiceRequest {
    /**
     * An int, so it reads 0 until setEid runs, while the three String fields stay null until set.
     */
    private int eid;
    private String geography;
    private String mobileNo;
    private String useType;

    /**
     * 企业Id
     *
     * @return eid
     */
    public int getEid(){
        return this.eid;
    }

    /**
     * 企业Id
     */
    public void setEid(int eid){
        this.eid = eid;
    }

    /**
     * 地级市编码 只是地级市
     *
     * @return geography
     */
    public String getGeography(){
        return this.geography;
    }

    /**
     * 地级市编码  只是地级市
     */
    public void setGeography(String geography){
        this.geography = geography;
    }

    /**
     * 手机号
     *
     * @return mobileNo
     */
    public String getMobileNo(){
        return this.mobileNo;
    }

    /**
     * 手机号
     */
    public void setMobileNo(String mobileNo){
        this.mobileNo = mobileNo;
    }

    /**
     * 使用场境
     *
     * @return useType
     */
    public String getUseType(){
        return this.useType;
    }

    /**
     * 使用场境
     */
    public void setUseType(String useType){
        this.useType = useType;
    }

}
