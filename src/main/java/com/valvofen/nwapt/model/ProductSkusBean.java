/*
 * Holds one SKU variant: an id, up to two spec values, stock, two prices, a product code, a
 * picture and a list of spec names. The spec-name list is built lazily from the two spec values on
 * first read, unless a list was set before. Once built it is cached, so later changes to the spec
 * values don't reach it.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:商品规格信息
 */
public class ProductSkusBean implements Serializable {

    private int id;
    private String specTypeOne;
    private String specTypeTwo;
    private int stock;
    private double groupPrice;
    private double singlePrice;
    private String productCode;


    private String pic;

    /**
     * Null until set or first read; it acts as the cache behind getGroundSpecNames.
     */
    private List<String> groundSpecNames;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSpecTypeOne() {
        return specTypeOne;
    }

    public void setSpecTypeOne(String specTypeOne) {
        this.specTypeOne = specTypeOne;
    }

    public String getSpecTypeTwo() {
        return specTypeTwo;
    }

    public void setSpecTypeTwo(String specTypeTwo) {
        this.specTypeTwo = specTypeTwo;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }


    /**
     * Replaces the cached list, so getGroundSpecNames returns it instead of building one; setting
     * null makes the next read rebuild it.
     */
    public void setGroundSpecNames(List groundSpecNames) {
        this.groundSpecNames = groundSpecNames;
    }

    public List<String> getGroundSpecNames() {

        // Builds only once. With specTypeOne "Red" and specTypeTwo null the list is ["Red"], and
        // with both null it is empty.
        if (groundSpecNames == null) {

            groundSpecNames = new ArrayList<>();
            if (getSpecTypeOne() != null) {
                groundSpecNames.add(getSpecTypeOne());
            }
            if (getSpecTypeTwo() != null) {
                groundSpecNames.add(getSpecTypeTwo());
            }
        }
        return groundSpecNames;
    }
}
