/*
 * Carries one status code returned by user validation; a new instance starts at 0.
 */
package com.torvodor.freshorder.model;

/**
 * 用户验证结果
 *
 */
public class ValidateUserValue {
    /** 用户状态, 0为已注销 */
    private int status;

    public int getStatus(){
        return this.status;
    }

    public void setStatus(int status){
        this.status = status;
    }
}
