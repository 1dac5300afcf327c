/*
 * Common base of every response result: a return code and a message, with success derived from the
 * code.
 */
package com.torvodor.freshorder.analysis.result;

/**
 * 返回结果的基类
 *
 */

public class BaseResult {
    /** 返回码, 0为成功 */
    private int retCode;

    /** 返回信息 */
    private String message;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** 是否成功: 返回码为0 */
    public boolean isSuccess() {
        // A result whose retCode was never set keeps the int default 0 and so reports success.
        return retCode == 0;
    }
}
