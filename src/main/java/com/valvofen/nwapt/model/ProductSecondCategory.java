/*
 * Second or third level category with an id, a name and an icon address. Only the name has a
 * setter, so id and icon keep their loaded values.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 二级 / 三级分类，icon 为图标地址。
 */
public class ProductSecondCategory implements Serializable {

    private int id;
    private String category;
    private String icon;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIcon() {
        return icon;
    }
}
