/*
 * One serializable top-level category with its id, its display name and its child categories of
 * type ProductSecondCategory, all read-only here.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分类页左侧分类及其下级分类。
 */
public class StoreLineProductCategory implements Serializable {

    private int id;
    private String category;
    /**
     * Null when never set; no empty list is provided as a default.
     */
    private List<ProductSecondCategory> sonList;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public List<ProductSecondCategory> getSonList() {
        return sonList;
    }
}
