/*
 * One after-sale entry in a list: the ids, store and product display data, the order amount, and
 * the status and type codes.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 售后列表项，type 0 仅退款 / 1 退货退款。
 */
public class CustomerSalesReturnVO implements Serializable {

    private int returnId;
    private int storeId;
    private String storeName;
    private String storeLogo;
    private String productName;
    private String productPic;
    private String productModeDesc;
    private double orderAmount;
    /**
     * An int code with no mapping here; it reads 0 when missing.
     */
    private int status;
    /**
     * An absent type also reads as 0, which is refund only, so a missing value can't be told from
     * a real refund-only entry.
     */
    private int type;

    public int getReturnId() {
        return returnId;
    }

    public int getStoreId() {
        return storeId;
    }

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

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
