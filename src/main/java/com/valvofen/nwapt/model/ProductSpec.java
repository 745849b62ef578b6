/*
 * Spec picker data for one product, read through getters: picture, lowest single and group prices,
 * total stock, per-purchase limit, spec names with their values, and the sku list.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格选择数据：规格名及其取值，和每个 sku。
 */
public class ProductSpec implements Serializable {

    private String pic;
    private double minSinglePrice;
    private double minGroupPrice;
    private int totalStock;
    private int singleLimited;
    private List<ProductSpecsBean> productSpecs;
    /**
     * Specs and skus are separate lists, and nothing in this class links a sku to its spec values.
     */
    private List<ProductSkusBean> productSkus;

    public String getPic() {
        return pic;
    }

    public double getMinSinglePrice() {
        return minSinglePrice;
    }

    public double getMinGroupPrice() {
        return minGroupPrice;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public int getSingleLimited() {
        return singleLimited;
    }

    public List<ProductSpecsBean> getProductSpecs() {
        return productSpecs;
    }

    public List<ProductSkusBean> getProductSkus() {
        return productSkus;
    }
}
