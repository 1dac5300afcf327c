/*
 * Lists the suppliers offered for quick ordering as id and name pairs. The result and its entries
 * both implement Serializable, so the object can go through Java serialization.
 */
package com.torvodor.freshorder.analysis.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述：快速下单供应商
 *
 */
public class QuickOrderCovendersResult extends BaseResult implements Serializable {
    public List<QuickOrderCovendersInfo> venders = new ArrayList<QuickOrderCovendersInfo>();

    /**
     * Must be Serializable as well, because serializing the venders list writes each entry in it.
     */
    public static class QuickOrderCovendersInfo implements Serializable {
        /**厂商索引ID*/
        public int venderId;

        /**厂商名称*/
        public String venderName;
    }
}
