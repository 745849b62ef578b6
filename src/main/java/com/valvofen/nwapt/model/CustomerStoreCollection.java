/*
 * Read-only data for one followed store in a list: its id, logo, name and count of products on
 * sale. No setter or constructor assigns these fields in this class.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 关注的店铺。
 */
public class CustomerStoreCollection implements Serializable {

    private int storeId;
    private String logo;
    private String name;
    private int saleProductCount;

    public int getStoreId() {
        return storeId;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getSaleProductCount() {
        return saleProductCount;
    }
}
