/*
 * Serializable holder for one user's product comment. It holds the comment text and time, the
 * product's id, name, price, description text and picture, and three integer scores. Accessors
 * copy values in and out directly, without validation.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

public class PersonalProductCommentVO implements Serializable {
    /**
     * The time is kept as unparsed text with no format check, and its accessors are named getCTime
     * and setCTime.
     */
    private String cTime;
    private int commentId;
    private String content;
    /**
     * The three score fields (logistics speed, product description, service attitude) are ints
     * with no range check and default to 0 when unset.
     */
    private int logisticsSpeedScore;
    /**
     * A single picture string per comment, not a list.
     */
    private String pic;
    /**
     * Binary double, so decimal amounts such as 0.1 are held only approximately.
     */
    private double price;
    private int productDescribeScore;
    private int productId;
    private String productModeDesc;
    private String productName;
    private int serviceAttitudeScore;
    private int userId;

    public String getCTime() {
        return cTime;
    }

    public void setCTime(String cTime) {
        this.cTime = cTime;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public String getProductModeDesc() {
        return productModeDesc;
    }

    public void setProductModeDesc(String productModeDesc) {
        this.productModeDesc = productModeDesc;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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
