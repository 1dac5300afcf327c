package com.torvodor.freshorder.model;

/**
 * 接口响应
 */
public interface InterfaceFileServiceResponse {
    /**
     * @param resultKey 接口表识 1：文件服务器认证信息接口响应
     */
    void success(boolean success, int resultKey);
}
