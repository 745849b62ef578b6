/*
 * Serializable holder for a product's detail. It covers store and customer-service data, prices,
 * stock and sales counts, activity and promotion time strings, status codes, several int flags and
 * two picture lists. Each accessor reads or writes one field, with no validation or copying. Three
 * price fields each have a double setter and an int setter, and both write the same double field.
 * The promotion time fields are declared after their accessors, which Java allows. Only
 * activityApplyProductId is boxed; every other number defaults to 0 or 0.0 when unset.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

public class ProductDetail implements Serializable {

    /**
     * Boxed Integer, unlike the other ids, so null marks an unset value; unboxing null into an int
     * throws NullPointerException.
     */
    private Integer activityApplyProductId;
    /**
     * Status and type values are ints with no constants or checks in this class to give the
     * numbers meaning.
     */
    private int activityStatus;
    private int activityType;
    private int bulkNumber;
    private int categoryId;
    private int collectionId;
    /**
     * Phone kept as text, so leading zeros and symbols survive; there is no format check.
     */
    private String customerServiceMobile;
    private int deliveryTimeType;
    private int freightType;
    private double groupPrice;
    private int groupSales;
    /**
     * hasReminded, isCollect, isCompensate, isReturn and the flags below are ints rather than
     * booleans and accept any number.
     */
    private int hasReminded;
    private int isCollect;
    private int isCompensate;
    private int isReturn;
    private double marketPrice;
    /**
     * productActivityStartTime/EndTime and promotionStartTime/EndTime are two independent pairs of
     * time strings; no accessor parses, compares or syncs them.
     */
    private String productActivityEndTime;
    private String productActivityStartTime;
    /**
     * productCount, saleProductCount and totalStock are stored independently; no code here keeps
     * one consistent with another.
     */
    private int productCount;
    private String productDesc;
    private int productId;
    private String productName;
    private String productSku;
    private int saleProductCount;
    private double singlePrice;
    private int skuStatus;
    private int spellCount;
    private int status;
    private int storeId;
    private String storeLogo;
    private String storeName;
    private int totalStock;
    /**
     * Picture lists are returned as stored and are null if never set; a caller that changes the
     * returned list changes this object's list.
     */
    private List<String> carouselPics;
    private List<String> productDetailPics;
    /**
     * isBuyTwice is a separate flag from isBuySameProduct and is not derived from it.
     */
    private int isBuyTwice;
    private int isBuySameProduct;//是否可以购买相同商品

    public int getIsBuyTwice() {
        return isBuyTwice;
    }

    public void setIsBuyTwice(int isBuyTwice) {
        this.isBuyTwice = isBuyTwice;
    }

    public int getIsBuySameProduct() {
        return isBuySameProduct;
    }

    public void setIsBuySameProduct(int isBuySameProduct) {
        this.isBuySameProduct = isBuySameProduct;
    }

    /**
     * Overloaded with setGroupPrice(int): Java picks this one for double arguments and the int one
     * for int arguments. Both write the same double field, so passing 5 stores 5.0 and passing 5.5
     * stores 5.5.
     */
    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    /**
     * Paired with setMarketPrice(int) in the same way; either overload leaves marketPrice holding
     * a double.
     */
    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPromotionEndTime() {
        return promotionEndTime;
    }

    public void setPromotionEndTime(String promotionEndTime) {
        this.promotionEndTime = promotionEndTime;
    }

    public String getPromotionStartTime() {
        return promotionStartTime;
    }

    public void setPromotionStartTime(String promotionStartTime) {
        this.promotionStartTime = promotionStartTime;
    }

    /**
     * Declared after their accessors; Java resolves fields regardless of order, so moving them
     * changes nothing.
     */
    private String promotionEndTime;
    private String promotionStartTime;



    /**
     * Paired with setSinglePrice(int); an int argument widens exactly, because every int fits in a
     * double without loss.
     */
    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public Integer getActivityApplyProductId() {
        return activityApplyProductId;
    }

    public void setActivityApplyProductId(Integer activityApplyProductId) {
        this.activityApplyProductId = activityApplyProductId;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getBulkNumber() {
        return bulkNumber;
    }

    public void setBulkNumber(int bulkNumber) {
        this.bulkNumber = bulkNumber;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public String getCustomerServiceMobile() {
        return customerServiceMobile;
    }

    public void setCustomerServiceMobile(String customerServiceMobile) {
        this.customerServiceMobile = customerServiceMobile;
    }

    public int getDeliveryTimeType() {
        return deliveryTimeType;
    }

    public void setDeliveryTimeType(int deliveryTimeType) {
        this.deliveryTimeType = deliveryTimeType;
    }

    public int getFreightType() {
        return freightType;
    }

    public void setFreightType(int freightType) {
        this.freightType = freightType;
    }

    /**
     * Returns the double whichever overload set it.
     */
    public double getGroupPrice() {
        return groupPrice;
    }

    /**
     * Int overload of the price setter; passing 7 stores 7.0 in groupPrice.
     */
    public void setGroupPrice(int groupPrice) {
        this.groupPrice = groupPrice;
    }

    public int getGroupSales() {
        return groupSales;
    }

    public void setGroupSales(int groupSales) {
        this.groupSales = groupSales;
    }

    public int getHasReminded() {
        return hasReminded;
    }

    public void setHasReminded(int hasReminded) {
        this.hasReminded = hasReminded;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsCompensate() {
        return isCompensate;
    }

    public void setIsCompensate(int isCompensate) {
        this.isCompensate = isCompensate;
    }

    public int getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(int isReturn) {
        this.isReturn = isReturn;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getProductActivityEndTime() {
        return productActivityEndTime;
    }

    public void setProductActivityEndTime(String productActivityEndTime) {
        this.productActivityEndTime = productActivityEndTime;
    }

    public String getProductActivityStartTime() {
        return productActivityStartTime;
    }

    public void setProductActivityStartTime(String productActivityStartTime) {
        this.productActivityStartTime = productActivityStartTime;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSku() {
        return productSku;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public int getSaleProductCount() {
        return saleProductCount;
    }

    public void setSaleProductCount(int saleProductCount) {
        this.saleProductCount = saleProductCount;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(int singlePrice) {
        this.singlePrice = singlePrice;
    }

    public int getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(int skuStatus) {
        this.skuStatus = skuStatus;
    }

    public int getSpellCount() {
        return spellCount;
    }

    public void setSpellCount(int spellCount) {
        this.spellCount = spellCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public List<String> getCarouselPics() {
        return carouselPics;
    }

    public void setCarouselPics(List<String> carouselPics) {
        this.carouselPics = carouselPics;
    }

    public List<String> getProductDetailPics() {
        return productDetailPics;
    }

    public void setProductDetailPics(List<String> productDetailPics) {
        this.productDetailPics = productDetailPics;
    }
}
