/*
 * Search result wrapper holding a list of Product cards, read through a getter.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果。
 */
public class SearchEngineForProductPageVO implements Serializable {

    private List<Product> productList;

    public List<Product> getProductList() {
        return productList;
    }
}
