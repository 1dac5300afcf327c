/*
 * Turns a pay type code into display text; null counts as 1 (货到付款), any other code returns its
 * digits, e.g. 3 gives "3".
 */
package com.torvodor.freshorder.util.business;

public class ParaUtil
{

    
    /**
     * 获取支付方式
     */
    public static String getPayTypeName(Integer payType)
    {
        if (payType == null)
            payType = 1;
        String payTypeName;
        switch (payType)
        {
            case 1:
                payTypeName = "货到付款";
                break;
            default:
                payTypeName = (payType + "");
                break;
        }
        return payTypeName;
    }
    
}
