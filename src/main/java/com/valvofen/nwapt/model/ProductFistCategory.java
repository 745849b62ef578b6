/*
 * Top-level category with an id and a name. Only the name can change after loading, through
 * setCategory.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 一级分类。
 */
public class ProductFistCategory implements Serializable {

    private int id;
    private String category;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
