/*
 * Shapes the upload payload: an outer object pairs the file to store with the storage owner and
 * signature, both as nested static classes. Every class exposes setters only, so the object is
 * built up and then serialized by RPCEngine's file-upload call.
 */
package com.torvodor.freshorder.model;

/**
 * 上传模块上传图片请求数据实体
 *
 */
public class FileUploadRequest {
    private FileDate file;
    private Storage storage;

    public void setFile(FileDate file){
        this.file = file;
    }

    public void setStorage(Storage storage){
        this.storage = storage;
    }

    /**
     * 上传的文件
     */
    public static class FileDate {
        /** 文件内容(hex字符串) */
        private String data;
        /** 内容编码格式 */
        private String format;
        private String name;
        /** 是否私有 */
        private boolean privacy;
        /** 需要生成的缩略图规格, 以;分隔 */
        private String thumbnails;

        public void setData(String data){
            this.data = data;
        }

        public void setFormat(String format){
            this.format = format;
        }

        public void setName(String name){
            this.name = name;
        }

        public void setPrivacy(boolean privacy){
            this.privacy = privacy;
        }

        public void setThumbnails(String thumbnails){
            this.thumbnails = thumbnails;
        }
    }

    /**
     * 存储的所有者和签名
     */
    public static class Storage {
        /**
         * owner and sign are sent together as the storage part of the upload request.
         */
        private String owner;
        private String sign;

        public void setOwner(String owner){
            this.owner = owner;
        }

        public void setSign(String sign){
            this.sign = sign;
        }
    }
}
