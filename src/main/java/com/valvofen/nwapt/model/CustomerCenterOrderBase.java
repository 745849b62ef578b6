/*
 * Serializable pair of ints, a record count and an order status, each defaulting to 0 so a missing
 * value can't be told from a real zero; the accessors do no checks.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

public class CustomerCenterOrderBase implements Serializable {
    /**
     * 订单数
     */
    private int recordCount;
    /**
     * 订单状态
     */
    private int orderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
