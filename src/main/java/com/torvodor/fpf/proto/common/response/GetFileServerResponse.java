/*
 * Reply naming a file server, with a sign value and an owner string, each kept as a plain string.
 */
package com.torvodor.fpf.proto.common.response;

import com.lib.proto.YoopResponse;

public class GetFileServerResponse extends YoopResponse {

    /**
     fileServer: 服务器IP地址:端口
     sign: 签名
     owner: 根据客户端设备类型识别
     */

    private String fileServer;
    private String owner ;
    private String sign;

    /**
     * All three fields are null until set, and the getters return them without checks or parsing.
     */
    public String getFileServer() {
        return fileServer;
    }

    public String getOwner() {
        return owner;
    }

    public String getSign() {
        return sign;
    }

    public void setFileServer(String fileServer) {
        this.fileServer = fileServer;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
