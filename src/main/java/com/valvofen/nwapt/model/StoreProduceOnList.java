/*
 * Holds one product entry in a list, with its id, name, picture, group price and group sales, plus
 * display strings built from the price and sales. getmGroupSales and getmGroupPrice format the
 * number through ViewUtil on first use and then cache the result. After that, later changes to
 * groupSales or groupPrice do not show in the strings unless the matching setm setter first resets
 * the cached value to null.
 */
package com.valvofen.nwapt.model;

import com.valvofen.nwapt.utils.ViewUtil;

import java.io.Serializable;

public class StoreProduceOnList implements Serializable {

    private double groupPrice;
    private int groupSales;
    private int id;
    private String pic;
    private String productName;

    public double getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public int getGroupSales() {
        return groupSales;
    }

    public void setGroupSales(int groupSales) {
        this.groupSales = groupSales;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Cached display text for groupSales, built on the first getmGroupSales call when still null.
     */
    private String mGroupSales;


    public void setmGroupSales(String groupSales) {
        this.mGroupSales = groupSales;
    }

    public String getmGroupSales() {
        // Formats only when no string is cached yet, so a string given through setmGroupSales is
        // returned as it is.
        if (mGroupSales == null) {
            mGroupSales = ViewUtil.Companion.handleCount(getGroupSales());
        }
        return mGroupSales;
    }


    /**
     * Cached display text for groupPrice, built on the first getmGroupPrice call when still null.
     */
    private String mGroupPrice;

    public void setmGroupPrice(String groupPrice) {
        this.mGroupPrice = groupPrice;
    }

    public String getmGroupPrice() {
        if (mGroupPrice == null) {
            // The double is turned into text before formatting; for example, a price of 12 becomes
            // the string "12.0" before deleteZeroAndPoint receives it.
            mGroupPrice = ViewUtil.Companion.deleteZeroAndPoint(String.valueOf(getGroupPrice()));

        }

        return mGroupPrice;
    }

}
