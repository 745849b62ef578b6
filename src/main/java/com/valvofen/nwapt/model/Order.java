/*
 * One order row in the order list. It combines order, store and product fields so that a row can
 * be drawn from a single object. Only the order id and the product id, picture and name have
 * setters; all other values stay as loaded.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表项，orderStatus 0-8。
 */
public class Order implements Serializable {

    /**
     * orderId, orderStatus and spellId are boxed and can be null, unlike the primitive ids below,
     * which default to 0.
     */
    private Integer orderId;
    private Integer orderStatus;
    private Integer spellId;
    private String orderNo;
    private int productId;
    private String productPic;
    private String productName;
    private int storeId;
    private String storeLogo;
    private String storeName;
    private int count;
    /**
     * The money fields are doubles, and this class does no rounding or summing of price, fee and
     * amount.
     */
    private double orderProductPrice;
    private double logisticsFee;
    private double productAmount;
    /**
     * Nothing in this class assigns this list, so it is null whenever the data leaves it out.
     */
    private List<String> productSpecValueList;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getSpellId() {
        return spellId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getCount() {
        return count;
    }

    public double getOrderProductPrice() {
        return orderProductPrice;
    }

    public double getLogisticsFee() {
        return logisticsFee;
    }

    public double getProductAmount() {
        return productAmount;
    }

    public List<String> getProductSpecValueList() {
        return productSpecValueList;
    }
}
