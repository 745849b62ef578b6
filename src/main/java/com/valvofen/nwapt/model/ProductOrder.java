/*
 * All sixteen values come in through one constructor, and afterwards count is the only value that
 * can change. The object is Serializable. Java serialization also writes the nested productDetail
 * and productSkusBean, so whichever of them is non-null must be serializable too.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 从商品页带到确认订单页的下单信息。from 1 单独购买 / 2 拼单；选了规格时 productSkusBean 有值、
 * productDetail 为 null，反之亦然；specOne / specTwo 是规格名；limit 为单次限购数量。
 */
public class ProductOrder implements Serializable {

    private int productId;
    private String storeLogo;
    private String storeName;
    private int storeId;
    private String productName;
    private String productSku;
    /**
     * spellId and activityApplyProductId are primitives, so a caller with no group or activity
     * must still pass an int; null is not possible here.
     */
    private int spellId;
    private int count;
    private int stock;
    private int from;
    private ProductDetail productDetail;
    private ProductSkusBean productSkusBean;
    private String specOne;
    private String specTwo;
    private int limit;
    private int activityApplyProductId;

    /**
     * Eight parameters are ints and six are Strings, several of them side by side. Swapped
     * arguments, such as count and stock or specOne and specTwo, compile without error, so match
     * the order carefully.
     */
    public ProductOrder(int productId, String storeLogo, String storeName, int storeId, String productName, String productSku, int spellId, int count, int stock, int from, ProductDetail productDetail, ProductSkusBean productSkusBean, String specOne, String specTwo, int limit, int activityApplyProductId) {
        this.productId = productId;
        this.storeLogo = storeLogo;
        this.storeName = storeName;
        this.storeId = storeId;
        this.productName = productName;
        this.productSku = productSku;
        this.spellId = spellId;
        // The count is stored as given, with no check against stock or limit.
        this.count = count;
        this.stock = stock;
        this.from = from;
        this.productDetail = productDetail;
        this.productSkusBean = productSkusBean;
        this.specOne = specOne;
        this.specTwo = specTwo;
        this.limit = limit;
        this.activityApplyProductId = activityApplyProductId;
    }

    public int getProductId() {
        return productId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSku() {
        return productSku;
    }

    public int getSpellId() {
        return spellId;
    }

    public int getCount() {
        return count;
    }
    /**
     * The setter has no bound check either. A caller changing the quantity must enforce both stock
     * and limit itself.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getStock() {
        return stock;
    }

    public int getFrom() {
        return from;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public ProductSkusBean getProductSkusBean() {
        return productSkusBean;
    }

    public String getSpecOne() {
        return specOne;
    }

    public String getSpecTwo() {
        return specTwo;
    }

    public int getLimit() {
        return limit;
    }

    public int getActivityApplyProductId() {
        return activityApplyProductId;
    }
}
