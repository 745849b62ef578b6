/*
 * One spec name with its list of SpecValuesBean options, read-only through getters. The list is
 * null if the data never fills it.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一种规格（如颜色）及其可选值。
 */
public class ProductSpecsBean implements Serializable {

    private String specName;
    private List<SpecValuesBean> specValues;

    public String getSpecName() {
        return specName;
    }

    public List<SpecValuesBean> getSpecValues() {
        return specValues;
    }
}
