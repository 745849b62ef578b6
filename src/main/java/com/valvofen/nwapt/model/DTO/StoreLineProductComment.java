/*
 * Holds one product review tied to an order: the review text, an anonymous flag, and three integer
 * scores for logistics speed, product description and service attitude, along with the product and
 * user ids. It is the type of the storeLineProductComment field in
 * StoreLineProductCommentCustomer, and that class comment shows the JSON keys these fields match.
 */
package com.valvofen.nwapt.model.DTO;

import java.io.Serializable;

public class StoreLineProductComment implements Serializable {

    /**
     * Stored as an int code rather than a boolean, and this class accepts any value.
     */
    private int anonymous;
    private String content;
    /**
     * This score and the other two score fields take any int, because no range is enforced here.
     */
    private int logisticsSpeedScore;
    private int orderId;
    private int productDescribeScore;
    private int productId;
    private int serviceAttitudeScore;
    /**
     * Reads 0 when never set, just like orderId and productId.
     */
    private int userId;

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLogisticsSpeedScore() {
        return logisticsSpeedScore;
    }

    public void setLogisticsSpeedScore(int logisticsSpeedScore) {
        this.logisticsSpeedScore = logisticsSpeedScore;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getProductDescribeScore() {
        return productDescribeScore;
    }

    public void setProductDescribeScore(int productDescribeScore) {
        this.productDescribeScore = productDescribeScore;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getServiceAttitudeScore() {
        return serviceAttitudeScore;
    }

    public void setServiceAttitudeScore(int serviceAttitudeScore) {
        this.serviceAttitudeScore = serviceAttitudeScore;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


}
