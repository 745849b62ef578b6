/*
 * Serializable group-buy check result with a single int order id, which reads 0 when never set.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 检查拼单结果：已拼成时的订单 id。
 */
public class SpellModel implements Serializable {

    private int orderId;

    public int getOrderId() {
        return orderId;
    }
}
