/*
 * The order summary used when applying for an after-sale: store and product display data, the
 * chosen spec text, the amounts and a status code.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 申请售后时的订单信息。
 */
public class CustomerApplySalesReturnVO implements Serializable {

    private String storeName;
    private String storeLogo;
    private String productName;
    private String productPic;
    private String productModeDesc;
    /**
     * The order amount and the freight are separate doubles. Any total such as 99.0 + 10.0 = 109.0
     * is computed by the caller.
     */
    private double orderAmount;
    private double logisticsFee;
    /**
     * An int code with no mapping here; it reads 0 when missing.
     */
    private int status;

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductModeDesc() {
        return productModeDesc;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public double getLogisticsFee() {
        return logisticsFee;
    }

    public int getStatus() {
        return status;
    }
}
