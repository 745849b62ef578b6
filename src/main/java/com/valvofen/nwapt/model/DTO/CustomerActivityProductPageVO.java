/*
 * One product in a welfare activity list, exposed through getters only.
 */
package com.valvofen.nwapt.model.DTO;

import java.io.Serializable;

/**
 * 福利活动商品。
 */
public class CustomerActivityProductPageVO implements Serializable {

    private int productId;
    /**
     * Held apart from productId. Both are primitive ints, so a value absent from the data reads as
     * 0.
     */
    private int activityApplyProductId;
    private String productName;
    private String pic;
    private double groupPrice;

    public int getProductId() {
        return productId;
    }

    public int getActivityApplyProductId() {
        return activityApplyProductId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPic() {
        return pic;
    }

    public double getGroupPrice() {
        return groupPrice;
    }
}
