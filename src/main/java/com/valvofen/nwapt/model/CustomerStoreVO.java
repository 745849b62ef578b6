/*
 * Store page data read through getters. isCollect is the one value in this class that callers can
 * change after loading.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 店铺信息，isCollect 1 为已关注。
 */
public class CustomerStoreVO implements Serializable {

    private String logo;
    private String name;
    private String description;
    private String customerServiceMobile;
    private int saleProductCount;
    /**
     * Follow flag held as an int, where 1 means followed per the class comment. setIsCollect is
     * the only setter, so every other field keeps its loaded value.
     */
    private int isCollect;
    private int certStatus;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCustomerServiceMobile() {
        return customerServiceMobile;
    }

    public int getSaleProductCount() {
        return saleProductCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getCertStatus() {
        return certStatus;
    }
}
