/*
 * Serializable holder for one product entry in an activity listing. It holds ids linking the entry
 * to its activity, application and product, prices and a percent as doubles, stock and completed
 * counts, a reminder flag and a pic string. Accessors pass values through unchanged. Every numeric
 * field is primitive, so one missing in the source reads as 0 or 0.0.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

public class CustomerKillProductBean implements Serializable {
    private int activityApplyId;
    private int activityApplyProductId;
    private int activityId;
    /**
     * Stored as an int, not a boolean; no values are checked or named here.
     */
    private int hasReminded;
    /**
     * killPercent and killPrice are plain doubles with no range check and no link to marketPrice;
     * nothing here recomputes one from another.
     */
    private double killPercent;
    private double killPrice;
    private int killStatus;
    private double marketPrice;
    private int pageId;
    private String pic;
    private int productId;
    private String productName;
    /**
     * No check ties transactionCompletedNumber to totalStock, so a count above stock or a negative
     * value is stored as given.
     */
    private int totalStock;
    private int  transactionCompletedNumber;

    public int getActivityApplyId() {
        return activityApplyId;
    }

    public void setActivityApplyId(int activityApplyId) {
        this.activityApplyId = activityApplyId;
    }

    public int getActivityApplyProductId() {
        return activityApplyProductId;
    }

    public void setActivityApplyProductId(int activityApplyProductId) {
        this.activityApplyProductId = activityApplyProductId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getHasReminded() {
        return hasReminded;
    }

    public void setHasReminded(int hasReminded) {
        this.hasReminded = hasReminded;
    }

    public double getKillPercent() {
        return killPercent;
    }

    public void setKillPercent(double killPercent) {
        this.killPercent = killPercent;
    }

    public double getKillPrice() {
        return killPrice;
    }

    public void setKillPrice(double killPrice) {
        this.killPrice = killPrice;
    }

    public int getKillStatus() {
        return killStatus;
    }

    public void setKillStatus(int killStatus) {
        this.killStatus = killStatus;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public int getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public int getTransactionCompletedNumber() {
        return transactionCompletedNumber;
    }

    public void setTransactionCompletedNumber(int transactionCompletedNumber) {
        this.transactionCompletedNumber = transactionCompletedNumber;
    }
}
